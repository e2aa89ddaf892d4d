/*
 * Settings row view that inflates a layout with a title, description, header image and arrow, then
 * fills them from XML attributes. Each public property writes through to its child view in its
 * setter. desc, imgHeader and setIvHeaderImg share the trailing slot: each one switches it between
 * description text and header image, so whichever is set last decides what shows. The child views
 * must be looked up before any setter runs, because every setter touches them.
 */
package com.dalsato.biz.me.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.dalsato.res.R
import kotlin.jvm.JvmOverloads

class SettingTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Initial values go straight to the backing fields without calling the setters, so the
     * lateinit views are not touched before init assigns them.
     */
    var title: String = ""
        set(value) {
            field = value
            tvTitle.text = value
        }
    var desc: String = ""
        set(value) {
            field = value
            tvDesc.text = value
            // Setting any description, even an empty one, shows the text and hides the header
            // image.
            tvDesc.visibility = View.VISIBLE
            ivHeader.visibility = View.GONE
        }
    var titleColor: Int = 0
        set(value) {
            field = value
            tvTitle.setTextColor(value)
        }
    var descColor: Int = 0
        set(value) {
            field = value
            tvDesc.setTextColor(value)
        }
    var enableGo: Boolean = true
        set(value) {
            field = value
            ivArrow.visibility = if (value) View.VISIBLE else View.GONE
        }
    var imgHeader: Drawable? = null
        set(value) {
            field = value
            ivHeader.setImageDrawable(value)
            ivHeader.visibility = View.VISIBLE
            tvDesc.visibility = View.GONE
        }

    private lateinit var tvTitle: TextView

    private lateinit var tvDesc: TextView

    private lateinit var ivHeader: ImageView

    private lateinit var ivArrow: ImageView


    init {
        // Inflation and lookups must come first, because the attribute block below calls the
        // setters, and they would throw on lateinit views that are not yet assigned.
        LayoutInflater.from(context).inflate(com.dalsato.biz.R.layout.item_setting, this, true)
        tvTitle = findViewById<TextView>(com.dalsato.biz.R.id.tv_title)!!
        tvDesc = findViewById<TextView>(com.dalsato.biz.R.id.tv_desc)!!
        ivHeader = findViewById<ImageView>(com.dalsato.biz.R.id.iv_header)!!
        ivArrow = findViewById<ImageView>(com.dalsato.biz.R.id.iv_arrow)!!
        context.obtainStyledAttributes(attrs, com.dalsato.biz.R.styleable.SettingTabView).apply {
            title = getString(com.dalsato.biz.R.styleable.SettingTabView_stv_title) ?: ""
            desc = getString(com.dalsato.biz.R.styleable.SettingTabView_stv_desc) ?: ""
            titleColor = getColor(
                com.dalsato.biz.R.styleable.SettingTabView_stv_title_color,
                ResourceUtils.getColor(R.color.textColor)
            )
            descColor = getColor(
                com.dalsato.biz.R.styleable.SettingTabView_stv_desc_color,
                ResourceUtils.getColor(R.color.textColor)
            )
            enableGo = getBoolean(com.dalsato.biz.R.styleable.SettingTabView_stv_enable_go, true)
            // Read last, so it overrides the visibility that the desc assignment above just set.
            imgHeader = getDrawable(com.dalsato.biz.R.styleable.SettingTabView_stv_normal_image)
        }.recycle()
        // The imgHeader setter above always makes the header visible, so hide it again and show
        // the description when no drawable was given.
        if (imgHeader == null) {
            ivHeader.visibility = View.GONE
            tvDesc.visibility = View.VISIBLE
        }
    }

    fun setIvHeaderImg(path: String) {
        // Only the view is updated, so imgHeader keeps its previous value and does not reflect the
        // image loaded from path.
        ivHeader.loadImage(path, placeholder = R.drawable.icon_placeholder)
        ivHeader.visibility = View.VISIBLE
        tvDesc.visibility = View.GONE
    }

}
