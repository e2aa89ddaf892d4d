/*
 * Shows a centred placeholder built from a progress bar, icon, title and description inflated from
 * view_state, and switches which parts are visible for loading, empty and message states. Text
 * colour and the starting icon and title come from XML attributes, with white_30 as the default
 * colour. Every show method except showLoading hides the progress bar and shows or hides the other
 * parts depending on which arguments are non-zero or non-blank. showLoading and showIconWithTitle
 * leave the description as it was.
 */
package com.dalsato.base.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalsato.res.R
import app.util.ResourceUtils

class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
                                          , defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var iconView: ImageView
    /**
     * Replaced in init by the attribute value, which falls back to the same colour.
     */
    private var textColor = ResourceUtils.getColor(R.color.white_30, context)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, com.dalsato.base.R.styleable.StateView)
        val iconDrawable = typedArray.getDrawable(com.dalsato.base.R.styleable.StateView_sate_icon)
        val title = typedArray.getString(com.dalsato.base.R.styleable.StateView_sate_title)
        textColor = typedArray.getColor(com.dalsato.base.R.styleable.StateView_sate_textColor,
                ResourceUtils.getColor(R.color.white_30, context))
        typedArray.recycle()

        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER

        // Inflating with this as root attaches the children directly, so the findViewById calls
        // must come after it.
        LayoutInflater.from(context).inflate(com.dalsato.base.R.layout.view_state, this)
        titleView = findViewById(com.dalsato.base.R.id.tvStateTitle)
        progressBar = findViewById(com.dalsato.base.R.id.pb)
        iconView = findViewById(com.dalsato.base.R.id.ivState)
        descView = findViewById(com.dalsato.base.R.id.tvStateDesc)

        titleView.setTextColor(textColor)
        descView.setTextColor(textColor)
        // Applies the XML title and icon with no description; when neither attribute is set, every
        // part ends up hidden.
        this.showMessage(title = title, iconDrawable = iconDrawable)
    }

    /**
     * The icon stays visible even when icon is 0, in which case setImageResource(0) clears the
     * image.
     */
    fun showIconWithTitle(@DrawableRes icon: Int = 0, @StringRes desc: Int = 0) {
        progressBar.visibility = GONE
        iconView.visibility = VISIBLE
        iconView.setImageResource(icon)
        if (desc != 0) {
            titleView.visibility = VISIBLE
            titleView.setText(desc)
        } else {
            titleView.visibility = GONE
        }
    }

    fun showLoading() {
        progressBar.visibility = VISIBLE
        iconView.visibility = GONE
        titleView.visibility = VISIBLE
        titleView.setText(R.string.text_loading)
    }

    /**
     * A value of 0 for any argument hides that part.
     */
    fun showEmpty(@StringRes title: Int, @StringRes desc: Int = 0,
                  @DrawableRes icon: Int = 0) {
        progressBar.visibility = GONE

        if (icon != 0) {
            iconView.visibility = VISIBLE
            iconView.setImageResource(icon)
        } else {
            iconView.visibility = GONE
        }

        if (title != 0) {
            titleView.visibility = VISIBLE
            titleView.setText(title)
        } else {
            titleView.visibility = GONE
        }

        if (desc != 0) {
            descView.visibility = VISIBLE
            descView.setText(desc)
        } else {
            descView.visibility = GONE
        }

    }

    /**
     * When both are given, an icon resource takes priority over iconDrawable; a whitespace-only
     * title or description hides its view.
     */
    fun showMessage(title: String?, desc: String? = null,
                    @DrawableRes icon: Int? = null, iconDrawable: Drawable? = null) {
        progressBar.visibility = GONE
        if (icon == null && iconDrawable == null) {
            iconView.visibility = GONE
        } else {
            iconView.visibility = VISIBLE
            if (icon != null) {
                iconView.setImageResource(icon)
            } else {
                iconView.setImageDrawable(iconDrawable)
            }
        }
        if (title.isNullOrBlank()) {
            titleView.visibility = GONE
        } else {
            titleView.visibility = VISIBLE
            titleView.text = title
        }

        if (desc.isNullOrBlank()) {
            descView.visibility = GONE
        } else {
            descView.visibility = VISIBLE
            descView.text = desc
        }
    }
}
