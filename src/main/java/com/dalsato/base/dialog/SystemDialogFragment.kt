/*
 * Shows a two-button confirm/cancel dialog whose text, colours, gravity, size style and
 * cancel-button visibility travel in the fragment's arguments Bundle. The companion's show packs
 * those values into the Bundle, stores the two callbacks and cancelability on the new instance,
 * and adds it under a tag. dismissByTag later finds the dialog by that tag. The instance's getters
 * read each value back from the arguments on every access. onCreateView inflates the binding,
 * onViewCreated fills the views from those getters, and onStart sizes the dialog window from the
 * chosen DialogStyle.
 */
package com.dalsato.base.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.databinding.LayoutSystemDialogFragmentBinding
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.res.R
import app.util.ResourceUtils
import style.DialogStyle

class SystemDialogFragment : DialogFragment() {

    companion object {

        const val TAG = "SystemDialogFragment"

        const val KEY_TITLE = "key_title"

        const val KEY_TITLE_COLOR = "key_title_color"

        const val KEY_MESSAGE = "key_message"

        const val KEY_MESSAGE_COLOR = "key_message_color"

        const val KEY_MESSAGE_TEXT_SIZE = "key_message_text_size"

        const val KEY_CANCEL_TEXT = "key_cancel_text"

        const val KEY_CANCEL_TEXT_COLOR = "key_cancel_text_color"

        const val KEY_CANCEL_ENABLED = "key_cancel_enabled"

        const val KEY_CONFIRM_TEXT = "key_confirm_text"

        const val KEY_CONFIRM_TEXT_COLOR = "key_confirm_text_color"

        const val KEY_TITLE_GRAVITY = "key_title_gravity"

        const val KEY_MESSAGE_GRAVITY = "key_message_gravity"

        const val KEY_DIALOG_STYLE = "key_dialog_style"

        /**
         * Default arguments are resolved through ResourceUtils at each call. The fragment is
         * returned as soon as the add is committed, before it is attached, so its views and dialog
         * do not exist yet when the caller gets it.
         */
        fun show(
            fm: FragmentManager,
            title: CharSequence = "",
            titleColor: Int = ResourceUtils.getColor(R.color.black),
            message: CharSequence = "",
            messageColor: Int = ResourceUtils.getColor(R.color.textColor),
            messageTextSize: Float = ResourceUtils.getDimensionPixelSize(R.dimen.dp_16).toFloat(),
            cancelText: CharSequence = ResourceUtils.getString(R.string.text_cancel),
            cancelTextColor: Int = ResourceUtils.getColor(R.color.color_t3),
            cancelCallback: (() -> Unit)? = null,
            cancelEnabled: Boolean = true,
            confirmText: CharSequence = ResourceUtils.getString(R.string.text_confirm),
            confirmTextColor: Int = ResourceUtils.getColor(R.color.colorAccent),
            confirmCallback: (() -> Unit)? = null,
            cancelable: Boolean = true,
            titleGravity: Int = Gravity.CENTER,
            messageGravity: Int = Gravity.CENTER,
            dialogStyle: DialogStyle = DialogStyle.Normal,
            tag: String = TAG,
        ): SystemDialogFragment {
            // Only Bundle-friendly values go in here (CharSequence, Int, Float, Boolean). The
            // lambdas cannot be stored this way, so they are set as plain fields below.
            val args = bundleOf(
                KEY_TITLE to title,
                KEY_TITLE_COLOR to titleColor,
                KEY_MESSAGE to message,
                KEY_MESSAGE_COLOR to messageColor,
                KEY_MESSAGE_TEXT_SIZE to messageTextSize,
                KEY_CANCEL_TEXT to cancelText,
                KEY_CANCEL_TEXT_COLOR to cancelTextColor,
                KEY_CANCEL_ENABLED to cancelEnabled,
                KEY_CONFIRM_TEXT to confirmText,
                KEY_CONFIRM_TEXT_COLOR to confirmTextColor,

                KEY_TITLE_GRAVITY to titleGravity,
                KEY_MESSAGE_GRAVITY to messageGravity,
                // The style is stored by its int value
                KEY_DIALOG_STYLE to dialogStyle.value,
            )
            val fragment = SystemDialogFragment().apply { arguments = args }
            // The callbacks live only in these instance fields, not in the arguments, and are
            // invoked by onCancelClick and onConfirmClick.
            fragment.cancelCallback = cancelCallback
            fragment.confirmCallback = confirmCallback
            fragment.isCancelable = cancelable
            // commitAllowingStateLoss lets the add proceed without throwing even after the host
            // has saved its state. The tag is the key that dismissByTag uses to look the dialog
            // up.
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            return fragment
        }

        /**
         * Passes no title, so show falls back to an empty title, which onViewCreated hides. Its
         * default message size is dp_17, where show defaults to dp_16.
         */
        fun showMessage(
            fm: FragmentManager,
            message: CharSequence = "",
            messageColor: Int = ResourceUtils.getColor(R.color.textColor),
            messageTextSize: Float = ResourceUtils.getDimensionPixelSize(R.dimen.dp_17).toFloat(),
            cancelText: CharSequence = ResourceUtils.getString(R.string.text_cancel),
            cancelTextColor: Int = ResourceUtils.getColor(R.color.color_t3),
            cancelCallback: (() -> Unit)? = null,
            cancelEnabled: Boolean = true,
            confirmText: CharSequence = ResourceUtils.getString(R.string.text_confirm),
            confirmTextColor: Int = ResourceUtils.getColor(R.color.colorAccent),
            confirmCallback: (() -> Unit)? = null,
            cancelable: Boolean = true,
            titleGravity: Int = Gravity.CENTER,
            messageGravity: Int = Gravity.CENTER,
            dialogStyle: DialogStyle = DialogStyle.Normal,
            tag: String = TAG,
        ) {
            show(
                fm = fm,
                message = message,
                messageColor = messageColor,
                messageTextSize = messageTextSize,
                cancelText = cancelText,
                cancelTextColor = cancelTextColor,
                cancelCallback = cancelCallback,
                cancelEnabled = cancelEnabled,
                confirmText = confirmText,
                confirmTextColor = confirmTextColor,
                confirmCallback = confirmCallback,
                cancelable = cancelable,
                titleGravity = titleGravity,
                messageGravity = messageGravity,
                dialogStyle = dialogStyle,
                tag = tag,
            )
        }

        /**
         * The safe cast yields null when the tag is missing or belongs to another fragment type,
         * and then nothing happens. commitNowAllowingStateLoss removes the fragment synchronously
         * rather than queuing the removal.
         */
        fun dismissByTag(
            fm: FragmentManager,
            tag: String = TAG,
        ) {
            val fragment = fm.findFragmentByTag(tag) as? SystemDialogFragment
            if (null != fragment && fragment.isAdded) {
                fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            }
        }

    }

    /**
     * Each getter's fallback after ?: applies only when arguments is null. Bundle.getInt, getFloat
     * and getBoolean return 0, 0f and false for an absent key rather than null, so a Bundle
     * lacking a key yields those values instead of the fallback.
     */
    private val title: CharSequence
        get() = arguments?.getCharSequence(KEY_TITLE) ?: ""

    private val titleColor: Int
        get() = arguments?.getInt(KEY_TITLE_COLOR) ?: ResourceUtils.getColor(R.color.black)

    /**
     * Read in onViewCreated to decide whether the cancel button and its divider are shown.
     */
    val isCancelEnabled: Boolean
        get() = arguments?.getBoolean(KEY_CANCEL_ENABLED) ?: true

    val cancelText: CharSequence
        get() = arguments?.getCharSequence(KEY_CANCEL_TEXT) ?: ResourceUtils.getString(R.string.text_cancel)

    val cancelTextColor: Int
        get() = arguments?.getInt(KEY_CANCEL_TEXT_COLOR) ?: ResourceUtils.getColor(R.color.color_t3)

    val confirmText: CharSequence
        get() = arguments?.getCharSequence(KEY_CONFIRM_TEXT) ?: ResourceUtils.getString(R.string.text_confirm)

    val confirmTextColor: Int
        get() = arguments?.getInt(KEY_CONFIRM_TEXT_COLOR) ?: ResourceUtils.getColor(R.color.colorAccent)

    /**
     * Maps the stored int back to a style. Any value matching neither Small nor Big, or null
     * arguments, gives Normal.
     */
    val dialogStyle: DialogStyle
        get() = when (arguments?.getInt(KEY_DIALOG_STYLE)) {
            DialogStyle.Small.value -> DialogStyle.Small
            DialogStyle.Big.value -> DialogStyle.Big
            else -> DialogStyle.Normal
        }

    val message: CharSequence
        get() = arguments?.getCharSequence(KEY_MESSAGE) ?: ""

    val messageColor: Int
        get() = arguments?.getInt(KEY_MESSAGE_COLOR) ?: ResourceUtils.getColor(R.color.textColor)

    /**
     * The value is in pixels, since show builds it from getDimensionPixelSize, and onViewCreated
     * applies it with COMPLEX_UNIT_PX.
     */
    val messageTextSize: Float
        get() = arguments?.getFloat(KEY_MESSAGE_TEXT_SIZE) ?: ResourceUtils.getDimensionPixelSize(R.dimen.dp_16).toFloat()

    val titleGravity: Int
        get() = arguments?.getInt(KEY_TITLE_GRAVITY) ?: Gravity.CENTER

    val messageGravity: Int
        get() = arguments?.getInt(KEY_MESSAGE_GRAVITY) ?: Gravity.CENTER

    /**
     * Assigned in onCreateView and first read in onViewCreated, which the fragment lifecycle calls
     * afterwards.
     */
    private lateinit var viewBinding: LayoutSystemDialogFragmentBinding

    private var cancelCallback: (() -> Unit)? = null

    private var confirmCallback: (() -> Unit)? = null

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = LayoutSystemDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The window is sized here rather than in onCreateView because dialog and its window are
     * available by onStart.
     */
    override fun onStart() {
        super.onStart()
        // Applies the fragment's cancelable flag to both back-press cancel and outside-touch
        // cancel.
        dialog?.setCancelable(isCancelable)
        dialog?.setCanceledOnTouchOutside(isCancelable)
        val window = dialog?.window ?: return
        val windowParams = window.attributes
        // Worked example for Big: if dp_280 resolves to 840 px and dp_320 to 960 px, a 2400 px
        // wide screen gives max(840, 1440) = 1440. A 1080 px wide screen gives max(840, 120) =
        // 840.
        windowParams.width = when (dialogStyle) {
            DialogStyle.Small, DialogStyle.Normal -> ResourceUtils.getDimensionPixelSize(R.dimen.dp_280)
            // Big is the screen width minus a fixed inset, but never narrower than Normal. Small
            // and Normal share the same fixed width.
            DialogStyle.Big -> maxOf(
                ResourceUtils.getDimensionPixelSize(R.dimen.dp_280),
                ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.dp_320),
            )
        }
        // Wrap content
        windowParams.height = -2
        // The attributes are assigned back to the window so that it applies the new width and
        // height.
        window.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.titleText.text = title
        viewBinding.titleText.gravity = titleGravity
        viewBinding.titleText.setTextColor(titleColor)
        // When the title is empty it is removed from layout, and the message gets the larger dp_24
        // top margin in place of dp_8 so it does not sit against the dialog's top edge.
        if (title.isEmpty()) {
            viewBinding.titleText.visibility = View.GONE
            viewBinding.messageText.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_24))
        } else {
            viewBinding.titleText.visibility = View.VISIBLE
            viewBinding.messageText.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_8))
        }
        viewBinding.messageText.text = message
        viewBinding.messageText.gravity = messageGravity
        viewBinding.messageText.setTextColor(messageColor)
        // COMPLEX_UNIT_PX keeps the pixel value from the arguments from being scaled a second time
        // as sp.
        viewBinding.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize)
        viewBinding.cancelText.text = cancelText
        viewBinding.cancelText.setTextColor(cancelTextColor)
        // The listener is attached even when the cancel button is hidden below, though a GONE view
        // receives no clicks.
        viewBinding.cancelText.setOnClickListener(::onCancelClick)
        // The divider is shown and hidden together with the cancel button, so with cancel disabled
        // only the confirm button remains.
        if (isCancelEnabled) {
            viewBinding.cancelText.visibility = View.VISIBLE
            viewBinding.divider.visibility = View.VISIBLE
        } else {
            viewBinding.cancelText.visibility = View.GONE
            viewBinding.divider.visibility = View.GONE
        }
        viewBinding.confirmText.text = confirmText
        viewBinding.confirmText.setTextColor(confirmTextColor)
        viewBinding.confirmText.setOnClickListener(::onConfirmClick)
    }

    /**
     * Dismisses first and then runs the cancel callback. dismissAllowingStateLoss does not throw
     * if the host has already saved its state.
     */
    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
        cancelCallback?.invoke()
    }

    /**
     * Same order as onCancelClick: the dialog is dismissed and then the confirm callback, if any,
     * is invoked.
     */
    private fun onConfirmClick(view: View) {
        dismissAllowingStateLoss()
        confirmCallback?.invoke()
    }

}
