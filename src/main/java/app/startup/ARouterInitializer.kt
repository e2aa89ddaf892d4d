package app.startup

import android.app.Application
import android.os.SystemClock
import app.common.AppConfig
import log.Logger
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 初始化器。
 */
object ARouterInitializer {
  fun init(application: Application) {
    // Log and debug mode are opened before ARouter.init so they also cover initialisation.
    if (AppConfig.isDebug) {
      ARouter.openLog()
      ARouter.openDebug()
    }
    val startTimeMillis = SystemClock.uptimeMillis()
    ARouter.init(application)
    Logger.d("tag_arouter", "init useTime=" + (SystemClock.uptimeMillis() - startTimeMillis) + "ms")
  }
}
