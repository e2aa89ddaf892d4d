/*
 * Sets up Logger at startup. The main threshold is 2 in debug builds or when a test config file
 * exists, otherwise 5. The console threshold is 3 in debug builds, otherwise 4. It also adds a
 * LogWriter for Info and above and a log file, then flushes on another thread.
 */
package app.startup

import android.content.Context
import android.os.StrictMode
import app.common.AppConfig
import log.Logger
import app.log.LoggerConfig
import app.thread.ThreadPools
import app.thread.runOnThread
import com.dalsato.base.test.TestConfigCenter
import java.io.File

/**
 * 第三方 SDK 初始化器。
 *
 * 只负责 SDK 本身（日志）。
 */
object SdkInitializer {
  fun init(context: Context) {
    // 1. 日志，级别数值同 android.util.Log（2=V, 3=D, 4=I, 5=W）
    val level =
        if (AppConfig.isDebug || TestConfigCenter.hasTestConfigFile()) {
          2
        } else {
          5
        }
    val consoleLevel =
        if (AppConfig.isDebug) {
          3
        } else {
          4
        }
    // StrictMode 认为初始化动作在主线程进行文件IO操作。这里我们明确知道在做什么，抑制掉磁盘写入违规。
    val oldPolicy = StrictMode.allowThreadDiskWrites()
    try {
      Logger.init(
          LoggerConfig.Builder(context)
              .level(level)
              .consoleLevel(consoleLevel)
              .executor(ThreadPools.logPool)
              .debug(AppConfig.isDebug)
              .build(),
      )
      Logger.addWriter(LogWriter(4))
      Logger.setLogFile(File(Logger.logDir, "agora"))
    } finally {
      StrictMode.setThreadPolicy(oldPolicy)
    }
    runOnThread {
      // Logger日志初始化完成之后刷新一次日志
      Logger.flush()
    }
  }
}
