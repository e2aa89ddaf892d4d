/*
 * Shows a centered dialog with an optional title, an optional body text and up to two option
 * buttons, all set up through the companion show function. show puts the four strings into the
 * fragment arguments, copies the size and color choices into plain fields, and adds the fragment
 * through the given FragmentManager. After the view is inflated, onViewCreated calls updateViews.
 * updateViews reads the texts lazily from the arguments, hides any view whose text is empty and
 * applies only the styles that are not -1. onStart sizes the window to 70% of the screen width,
 * and taps go to whatever OptionClickListener is set when the tap happens.
 */
package com.dalsato.soda.widgets

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutCommonDialogBinding
import app.util.ResourceUtils

class CommonCenterDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; updateViews depends on that having run, and onViewCreated makes
     * sure it has.
     */
    private lateinit var viewBinding: LayoutCommonDialogBinding

    /**
     * Each text is read from the arguments on first use and then cached. show always stores all
     * four keys, so the cast finds a String, and an empty string means the view is hidden.
     */
    private val titleLazy = lazy { arguments?.getString(KEY_TITLE) as String }
    private val contentLazy = lazy { arguments?.getString(KEY_CONTENT) as String }
    private val leftTextLazy = lazy { arguments?.getString(KEY_LEFT_TEXT) as String }
    private val rightTextLazy = lazy { arguments?.getString(KEY_RIGHT_TEXT) as String }

    private val title get() = titleLazy.value
    private val content get() = contentLazy.value
    private val leftText get() = leftTextLazy.value
    private val rightText get() = rightTextLazy.value

    /**
     * Read when a button is tapped, not when the click handlers are attached, so a listener set
     * after show still takes effect.
     */
    private var optionClickListener: OptionClickListener? = null

    // -1 means "not set", keep the layout's value
    @ColorRes
    private var titleColor: Int = -1

    /**
     * Size in sp, where -1f keeps the layout's size; the other size fields use the same sentinel.
     */
    private var titleSize: Float = -1f

    @ColorRes
    private var contentColor: Int = -1

    private var contentSize: Float = -1f

    @ColorRes
    private var leftTextColor: Int = -1

    private var leftTextSize: Float = -1f

    @ColorRes
    private var rightTextColor: Int = -1

    private var rightTextSize: Float = -1f

    /**
     * Each of the four views follows the same rule. An empty text sets GONE and skips styling.
     * Otherwise the view is shown and its text set, and color or size are applied only when their
     * field is not the -1 sentinel. For example, a call that passes only content and rightText
     * leaves the title and the left button gone.
     */
    private fun updateViews() {
        val binding = viewBinding
        binding.tvTipsTitle.apply {
            if (this@CommonCenterDialogFragment.title.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = this@CommonCenterDialogFragment.title
                if (titleColor != -1) {
                    // The field holds a color resource id, which ResourceUtils turns into a color
                    // value.
                    setTextColor(ResourceUtils.getColor(titleColor))
                }
                if (titleSize != -1f) {
                    // Sizes are taken as sp, so passing 16f gives 16sp text that follows the
                    // user's font scale.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize)
                }
            }
        }
        binding.tvTipsContent.apply {
            if (this@CommonCenterDialogFragment.content.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = this@CommonCenterDialogFragment.content
                if (contentColor != -1) {
                    setTextColor(ResourceUtils.getColor(contentColor))
                }
                if (contentSize != -1f) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize)
                }
            }
        }
        binding.tvLeft.apply {
            if (this@CommonCenterDialogFragment.leftText.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = this@CommonCenterDialogFragment.leftText
                if (leftTextColor != -1) {
                    setTextColor(ResourceUtils.getColor(leftTextColor))
                }
                if (leftTextSize != -1f) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, leftTextSize)
                }
            }
        }
        binding.tvRight.apply {
            if (this@CommonCenterDialogFragment.rightText.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = this@CommonCenterDialogFragment.rightText
                if (rightTextColor != -1) {
                    setTextColor(ResourceUtils.getColor(rightTextColor))
                }
                if (rightTextSize != -1f) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize)
                }
            }
        }
        // The handlers pass this fragment to the listener, so the caller can dismiss it; with no
        // listener set, a tap does nothing.
        viewBinding.tvLeft.setOnClickListener(DebouncedClickListener {
            optionClickListener?.onLeftClick(this)
        })
        viewBinding.tvRight.setOnClickListener(DebouncedClickListener {
            optionClickListener?.onRightClick(this)
        })
    }

    /**
     * Supplies the style resource the dialog window is built with.
     */
    override fun getTheme(): Int {
        return R.style.BaseModuleTransparentDialog
    }

    fun setOnOptionClickListener(onOptionClickListener: OptionClickListener) {
        optionClickListener = onOptionClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with no parent; the window size is set in onStart.
        viewBinding = LayoutCommonDialogBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the size is set again whenever the dialog starts again. On a
        // screen 1080 px wide the width becomes 756 px, while the height wraps the content.
        dialog?.window?.apply {

            // 获取现有布局配置参数
            val layoutParams = attributes
            // 获取宽度
            val width = context.resources.displayMetrics.widthPixels
            // 设置宽度为屏幕宽度的百分比
            layoutParams.width = (width * 0.7).toInt()
            // 设置高度为自适应
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 设置中心显示
            layoutParams.gravity = Gravity.CENTER
            // 启动设置生效
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow onCreateView, which sets viewBinding.
        updateViews()

    }

    /**
     * Both callbacks receive the dialog fragment itself, so the caller decides whether to close
     * it.
     */
    interface OptionClickListener {
        fun onLeftClick(dialog: DialogFragment)
        fun onRightClick(dialog: DialogFragment)
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_CONTENT = "content"
        const val KEY_LEFT_TEXT = "leftText"
        const val KEY_RIGHT_TEXT = "rightText"

        /**
         * Every parameter defaults to an empty string or -1, so callers name only what they need,
         * and the returned instance can take a listener afterwards. Texts travel in the arguments
         * Bundle, while sizes and colors are set directly on the new instance.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String = "",
            content: String = "",
            leftText: String = "",
            rightText: String = "",
            titleSize: Float = -1f,
            @ColorRes titleColor: Int = -1,
            contentSize: Float = -1f,
            @ColorRes contentColor: Int = -1,
            leftTextSize: Float = -1f,
            @ColorRes leftTextColor: Int = -1,
            rightTextSize: Float = -1f,
            @ColorRes rightTextColor: Int = -1
        ): CommonCenterDialogFragment {

            val dialog = CommonCenterDialogFragment().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_CONTENT to content,
                    KEY_LEFT_TEXT to leftText,
                    KEY_RIGHT_TEXT to rightText,
                )
                this.titleSize = titleSize
                this.titleColor = titleColor
                this.contentSize = contentSize
                this.contentColor = contentColor
                this.leftTextSize = leftTextSize
                this.leftTextColor = leftTextColor
                this.rightTextSize = rightTextSize
                this.rightTextColor = rightTextColor
            }

            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, where commit would throw.
            fragmentManager.beginTransaction()
                .add(dialog, CommonCenterDialogFragment::class.java.name)
                .commitAllowingStateLoss()

            return dialog
        }
    }
}
