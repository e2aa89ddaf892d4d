/*
 * Button that replaces its label with a progress spinner while work is running. showLoading saves
 * and blanks the label and shows the ProgressBar; hideLoading restores the saved label and hides
 * the spinner. The click wrapper ignores taps while the button is loading or disabled and spaces
 * accepted taps at least 500 ms apart.
 */
package com.dalsato.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dalsato.base.R
import com.hjq.shape.view.ShapeTextView

class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val lock = Any()
    private var loading = false
    /**
     * Label to restore when loading ends.
     */
    private var text: CharSequence? = null
    /**
     * btn and pb are looked up in the inflated layout on every access.
     */
    private val btn: ShapeTextView
        get() = findViewById(R.id.loadingBtn)
    private val pb: ProgressBar
        get() = findViewById(R.id.pbLoading)

    init {
        inflate(context, R.layout.view_loading_button, this)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.loadingBtn)
        text = arr.getText(R.styleable.loadingBtn_text)
        arr.recycle()
        // Applies the text attribute, which is null when it is not set.
        setText(text)
    }

    fun setText(text: CharSequence?) {
        btn.text = text
        this.text = text
    }

    fun showLoading() {
        if (loading) {
            return
        }
        synchronized(lock) {
            // Captures the label currently shown so hideLoading can put it back.
            text = btn.text
            btn.text = ""
            pb.visibility = View.VISIBLE
            loading = true
        }
    }

    fun hideLoading() {
        if (!loading) {
            return
        }
        synchronized(lock) {
            btn.text = text
            pb.visibility = View.GONE
            loading = false
        }
    }

    /**
     * Passes the enabled state on to the inner text view so it is drawn as disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        btn.isEnabled = enabled

    }

    /**
     * Debounces with a timestamp held by this closure: a click at 1000 ms runs, one at 1400 ms is
     * dropped and one at 1600 ms runs. Each call installs a new listener with its own timestamp.
     */
    fun setOnClickListener(event: () -> Unit) {
        var lastClickAt: Long = 0
        super.setOnClickListener {
            if (!isEnabled || loading) {
                return@setOnClickListener
            }

            if (System.currentTimeMillis() - lastClickAt > 500 && !loading) {
                lastClickAt = System.currentTimeMillis()
                event()
            }
        }
    }
}
