/*
 * A ComponentDialog that calls optional lambda hooks before cancel, dismiss and touch handling,
 * and leaves each result to the platform code. Dialog.cancel dismisses in turn, so a cancel fires
 * onCancelListener and then onDismissListener.
 */
package com.dalsato.base.dialog

import android.content.Context
import android.view.MotionEvent
import androidx.activity.ComponentDialog
import androidx.annotation.StyleRes

open class MyComponentDialog(context: Context, @StyleRes themeResId: Int = 0) :
    ComponentDialog(context, themeResId) {

    var onCancelListener: (() -> Unit)? = null

    override fun cancel() {
        onCancelListener?.invoke()
        super.cancel()
    }

    var onDismissListener: (() -> Unit)? = null

    override fun dismiss() {
        onDismissListener?.invoke()
        super.dismiss()
    }

    var onTouchListener: ((MotionEvent) -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        onTouchListener?.invoke(event)
        return super.onTouchEvent(event)
    }
}
