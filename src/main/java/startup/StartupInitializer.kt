package startup

import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer

/**
 * 系统组件初始化：通过 androidx.startup 初始化进程生命周期（ProcessLifecycleOwner），
 * 供前后台监听（AppActiveHelper、StatisticsCenter）使用。重复调用无副作用。
 */
object StartupInitializer {
    @JvmStatic
    fun init(context: Context) {
        androidx.startup.AppInitializer.getInstance(context)
            .initializeComponent(ProcessLifecycleInitializer::class.java)
    }
}
