/*
 * Resolves and caches the current process name through the same three-step lookup as the
 * notification helper, and restarts the app by starting its launch intent in a fresh task. After
 * starting the new activity, restartApp either ends the current process, or keeps it alive and
 * clears all of the app's notifications.
 */
package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.foundation.getApplication
import com.blankj.utilcode.util.IntentUtils
import kotlin.system.exitProcess

/**
 * 获取application当前进程名称
 */
object ProcessRestarter {
    /**
     * Cache for the resolved name; it stays empty until a lookup succeeds.
     */
    private var currentProcessName = ""

    private fun setCurrentProcessName(name: String) {
        this.currentProcessName = name
        Log.i("tag", "currentProcessName=$name")
    }

    /**
     * 获取当前进程名
     */
    fun getCurrentProcessName(context: Context): String {
        // Unlike in the notification helper, this lookup is public, so other code can read the
        // cached name.
        if (currentProcessName.isNotEmpty()) return currentProcessName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            setCurrentProcessName(processName)
            return processName
        }

        var processName = findProcessNameByActivityManager(context)
        if (processName.isNotEmpty()) {
            setCurrentProcessName(processName)
            return processName
        }

        processName = findProcessNameByReflection(context)
        if (processName.isNotEmpty()) {
            setCurrentProcessName(processName)
            return processName
        }
        return ""
    }

    /**
     * Returns the name of the entry whose pid equals this process's pid. It returns empty when the
     * list is null, is empty or has no match.
     */
    private fun findProcessNameByActivityManager(context: Context): String {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses
            if (processes == null || processes.isEmpty()) {
                return ""
            }

            val pid = Process.myPid()
            for (process in processes) {
                if ((process.pid == pid) && (process.processName != null)) {
                    return process.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 通过反射获取当前进程名字
     */
    private fun findProcessNameByReflection(context: Context): String {
        try {
            val application = context.applicationContext as Application
            // Follows mLoadedApk, then mActivityThread, then getProcessName; a failure at any step
            // is caught and gives an empty string.
            application.javaClass.getField("mLoadedApk").let { field ->
                field.isAccessible = true
                val loadedApk = field[application]
                loadedApk.javaClass.getDeclaredField("mActivityThread").let { fieldLoadedApk ->
                    fieldLoadedApk.isAccessible = true
                    val activityThread = fieldLoadedApk[loadedApk]
                    activityThread.javaClass.getDeclaredMethod("getProcessName").let { fieldActivityThread ->
                        return fieldActivityThread.invoke(activityThread) as String
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 判断是否为Application主进程
     */
    fun isMainProcess(context: Context): Boolean {
        // An empty name never equals the package name, so a failed lookup reports not main.
        return context.packageName == getCurrentProcessName(context)
    }

    /**
     * 重启应用
     * @param killProcess true=杀死当前进程；false=仅重启页面并清除通知
     * @param extras 携带的参数（如重启后跳转到指定页面）
     */
    fun restartApp(
        killProcess: Boolean = false,
        extras: Bundle? = null,
    ) {
        // 1. 获取启动App的 Intent（核心：获取主Activity的启动Intent）
        val launchIntent = IntentUtils.getLaunchAppIntent(getApplication().packageName)
        // Without a launch intent nothing is started, killed or cleared.
        if (launchIntent == null) {
            return
        }

        // 2. 携带参数（可选）
        extras?.let { launchIntent.putExtras(it) }

        // 3. 关键Flag：新任务栈启动并清空旧任务栈
        launchIntent.apply {
            // 新任务栈启动（配合CLEAR_TASK，保证栈纯净）
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 清空旧任务栈（避免旧进程页面残留）
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // 4. 执行启动Intent，重启App
        getApplication().startActivity(launchIntent)

        // 杀死当前进程，否则清除所有通知
        if (killProcess) {
            // The new activity is requested before this process is killed. exitProcess(0) then
            // ends the VM if execution continues after the kill signal.
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } else {
            // Without killing, the old process keeps running and only its posted notifications are
            // cancelled.
            NotificationManagerCompat.from(getApplication()).cancelAll()
        }
    }
}
