package app.startup

import android.app.Application
import android.os.SystemClock
import app.common.AppConfig
import log.Logger
import com.alibaba.android.arouter.core.RouteTables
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
    // The generated tables are registered by name, as ARouter's register plugin does in a build:
    // on the JVM host there is no dex for ARouter.init to scan.
    RouteTables.register(
      "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
      "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
      "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
      "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$biz",
      "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$jsbridge",
    )
    ARouter.init(application)
    Logger.d("tag_arouter", "init useTime=" + (SystemClock.uptimeMillis() - startTimeMillis) + "ms")
  }
}
