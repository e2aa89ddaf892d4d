package startup

import app.foundation.getApplication

/** 应用活跃监听启动时，确保进程生命周期已初始化，已添加的观察者能收到前后台事件。 */
object AppInitializer {
    @JvmStatic
    fun start() {
        StartupInitializer.init(getApplication())
    }
}
