package startup

import android.content.Context
import app.startup.IntentHandler

/**
 * 系统启动初始化：给延迟 DeepLink 入口 [IntentHandler] 设置 context，之后才能读写其存储。
 */
object StartupInitializer {
    @JvmStatic
    fun init(context: Context) {
        IntentHandler.init(context.applicationContext ?: context)
    }
}
