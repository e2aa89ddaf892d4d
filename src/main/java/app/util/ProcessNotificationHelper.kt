/*
 * Resolves the name of the running process to tell whether it is the app's main process, and shows
 * a dialog that sends the user to the system notification settings. The name is looked up once and
 * cached in currentProcessName, and later calls return the cache. The lookup tries
 * Application.getProcessName on Android P and above, then the ActivityManager process list matched
 * by pid, then reflection into framework fields, and stops at the first non-empty result. The
 * dialog is dismissed with the given lifecycle, and its open button leads to
 * openNotificationSettings.
 */
package app.util

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import log.Logger
import com.dalsato.base.utils.ext.dismissOnDestroy
import com.dalsato.base.utils.ext.isActivityAtLeastCreated
import com.dalsato.res.R

/**
 * 获取application当前进程名称
 */
object ProcessNotificationHelper{
    /**
     * Empty means not yet resolved; a failed lookup leaves it empty, so the next call tries again.
     */
    private var currentProcessName = ""

    private fun setCurrentProcessName(name:String){
        this.currentProcessName = name
        Log.i("tag", "currentProcessName=$name")
    }

    /**
     * 获取当前进程名
     */
    private fun getCurrentProcessName(context: Context): String {
        if (currentProcessName.isNotEmpty())return currentProcessName
        // On P and above the platform call is used directly, and its result is cached without an
        // emptiness check.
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

    private fun findProcessNameByActivityManager(context: Context): String {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses
            if (processes == null || processes.isEmpty()) {
                return ""
            }

            val pid = android.os.Process.myPid()
            for (process in processes) {
                // Matches this process by pid and skips entries with a null name.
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
            // Reads the application's mLoadedApk field, then its mActivityThread, then calls
            // getProcessName on that. Any missing member or access failure falls into the catch
            // and yields an empty string.
            application.javaClass.getField("mLoadedApk").let {
                field->
                field.isAccessible = true
                val loadedApk = field[application]
                loadedApk.javaClass.getDeclaredField("mActivityThread").let {
                    fieldLoadedApk->
                    fieldLoadedApk.isAccessible = true
                    val activityThread = fieldLoadedApk[loadedApk]
                    activityThread.javaClass.getDeclaredMethod("getProcessName").let {
                        fieldActivityThread->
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
    fun isMainProcess(context:Context): Boolean {
        // The main process is named after the package. An unresolved empty name never matches, so
        // it counts as not main.
        return context.packageName == getCurrentProcessName(context)
    }

    fun showOpenNotificationDialog(activity: FragmentActivity, lifecycle: Lifecycle? = activity.lifecycle) {
        // Returns early with a warning, without showing anything, when isActivityAtLeastCreated is
        // false.
        if(!activity.isActivityAtLeastCreated()){
            Logger.w("showOpenNotificationDialog cancel: activity lifecycle invalid")
            return
        }
        val dialog = activity.let {
            AlertDialog.Builder(it)
                .setTitle(ResourceUtils.getString2(R.string.text_notification_dialog_title))
                .setMessage(ResourceUtils.getString2(R.string.text_notification_dialog_message))
                .setPositiveButton(ResourceUtils.getString2(R.string.text_notification_dialog_open)){
                        dialogInterface:DialogInterface, which:Int ->
                    onOpenClick(activity, dialogInterface, which)
                }
                .setNegativeButton(ResourceUtils.getString2(R.string.text_notification_dialog_cancel)){
                        dialogInterface:DialogInterface, which:Int ->
                    onCancelClick(dialogInterface, which)
                }
                .show()
        }
        // Ties the shown dialog to the lifecycle passed in, which defaults to the activity's own;
        // a null lifecycle is passed on as it is.
        dialog.dismissOnDestroy(lifecycle)
    }

    private fun onOpenClick(activity: FragmentActivity, dialogInterface: DialogInterface, which: Int){
        // The dialog is dismissed before the settings screen is opened.
        dialogInterface.dismiss()
        openNotificationSettings(activity)
    }

    private fun onCancelClick(dialogInterface: DialogInterface, which: Int){
        dialogInterface.dismiss()
    }

    fun openNotificationSettings(context: Context) {
        // From O on, the app notification page is opened for this package; older versions fall
        // back to the general app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            context.startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            context.startActivity(intent)
        }
    }
}
