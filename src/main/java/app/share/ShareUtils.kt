/*
 * Opens the system share chooser for either an image URI or plain text, starting it from the
 * application context. Both methods build an ACTION_SEND intent and wrap it in a chooser with no
 * title. They add FLAG_ACTIVITY_NEW_TASK, which a non-activity context requires to start an
 * activity. Any exception is logged under TAG and reported to the user with a share-failure toast.
 */
package app.share

import android.content.Intent
import android.net.Uri
import app.foundation.getApplication
import log.Logger
import app.toast.ToastUtils2
import com.blankj.utilcode.util.AppUtils
import com.dalsato.res.R

object ShareUtils {
    const val TAG = "ShareUtils"

    fun shareImage(uri: Uri, text: String?) {
        try {

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.setType("image/*")
            shareIntent.let {
                getApplication().startActivity(Intent.createChooser(it, null).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        } catch (e: Exception) {
            Logger.e(TAG, "shareText fail", e)
            ToastUtils2.showToastRes(R.string.toast_share_fail)
        }

    }

    /**
     * The title defaults to the app name, and a null content leaves EXTRA_TEXT null.
     */
    fun shareText(title: String? = AppUtils.getAppName(), content: String? = null) {
        try {

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TITLE, title)
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareIntent.setType("text/plain")

            shareIntent.let {
                getApplication().startActivity(Intent.createChooser(it, null).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })


            }
        } catch (e: Exception) {
            Logger.e(TAG, "shareText fail", e)
            ToastUtils2.showToastRes(R.string.toast_share_fail)
        }

    }

}
