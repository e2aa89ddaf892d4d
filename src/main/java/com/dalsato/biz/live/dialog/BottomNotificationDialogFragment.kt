/*
 * Shows a bottom prompt asking the user to turn on notification permission, in one of two layouts
 * chosen by the DialogStyle stored in the arguments. The companion show() checks permission, login
 * state and a last-shown time kept per style before adding the fragment to a container under its
 * class-name tag, then logs an impression event. The style decides the theme, which binding
 * onCreateView inflates, and therefore which click handlers setupViews wires. onResume closes the
 * prompt once permission is granted.
 */
package com.dalsato.biz.live.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.account.UserSession
import app.common.Persistent
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.TimeUtils
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutBottomChatDialogNotificationBinding
import com.dalsato.biz.databinding.LayoutBottomLiveDialogNotificationBinding
import model.DialogStyle

class BottomNotificationDialogFragment : DialogFragment() {

    val avatar: String? get() = arguments?.getString(KEY_AVATAR)

    val scene: String get() = arguments?.getString(KEY_SCENE) ?: ""

    /**
     * A missing or unexpected argument falls back to Live, so the theme, the layout and the back
     * handling all take the Live path.
     */
    val style: DialogStyle
        get() = arguments?.getSerializable(KEY_STYLE) as? DialogStyle ?: DialogStyle.Live

    private var liveBinding: LayoutBottomLiveDialogNotificationBinding? = null
    private var chatBinding: LayoutBottomChatDialogNotificationBinding? = null

    /**
     * show() sets this only for Chat. It is invoked only from the close icon, so the chat time is
     * recorded when the user closes the prompt that way, not when the open button is tapped or the
     * prompt closes for another reason.
     */
    var dismissCallback: (() -> Unit)? = null

    private fun setupViews() {
        // Only the binding for the current style is inflated, so exactly one of these two blocks
        // runs.
        chatBinding?.apply {
            closeImage.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                dismissCallback?.invoke()
            })

            openButton.setOnClickListener(DebouncedClickListener {
                PermissionLite.requestNotificationsPermission(activity)
                StatisticsCenter.addEvent(
                    "request_notification_guide_click", mapOf(
                        "scene" to scene
                    )
                )
                dismissAllowingStateLoss()
            })
        }

        liveBinding?.apply {
            // The qualified this is needed because inside apply, avatar resolves to the binding's
            // image view rather than this fragment's argument.
            avatar.loadImage(
                this@BottomNotificationDialogFragment.avatar,
                com.dalsato.res.R.drawable.icon_placeholder,
                ImageLoadOptions.M,
            )
            notificationSwitch.setOnClickListener(DebouncedClickListener {
                PermissionLite.requestNotificationsPermission(activity)
                StatisticsCenter.addEvent(
                    "request_notification_guide_click", mapOf(
                        "scene" to scene
                    )
                )
                dismissAllowingStateLoss()
            })
        }
    }

    override fun getTheme(): Int = when (style) {
        DialogStyle.Live -> com.dalsato.base.R.style.CommonDialog
        DialogStyle.Chat -> com.dalsato.base.R.style.CommonDialogWithoutDim
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses are intercepted only for Live. The callback is tied to this fragment's
        // lifecycle, so it stops applying once the fragment is destroyed.
        if (style == DialogStyle.Live) {
            requireActivity().onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        dismissAllowingStateLoss()
                    }
                })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return when (style) {
            DialogStyle.Live -> {
                liveBinding = LayoutBottomLiveDialogNotificationBinding.inflate(layoutInflater)
                liveBinding!!.root
            }

            DialogStyle.Chat -> {
                chatBinding = LayoutBottomChatDialogNotificationBinding.inflate(layoutInflater)
                chatBinding!!.root
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so a grant made while the prompt was open closes it
        // when the user comes back.
        if (PermissionLite.isNotificationPermissionGranted(requireContext())) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        private const val KEY_AVATAR = "avatar"
        private const val KEY_STYLE = "style"
        private const val KEY_SCENE = "scene"

        /**
         * Looks up the same class-name tag that show() uses and removes that fragment only if it
         * is currently added; otherwise it does nothing.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            fragmentManager.findFragmentByTag(BottomNotificationDialogFragment::class.java.name)?.let {
                if (it is BottomNotificationDialogFragment && it.isAdded) {
                    fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
        }

        /**
         * 显示通知引导对话框。
         * - 若该类型当日已显示且 skipIfShownToday=true，则不再显示。
         */
        fun show(
            activity: FragmentActivity,
            fragmentManager: FragmentManager = activity.supportFragmentManager,
            containerId: Int,
            style: DialogStyle,
            scene: String,
            avatar: String? = null,
            skipIfShownToday: Boolean = false,
        ) {
            // When permission is already granted or the user is logged out, any prompt already
            // showing is removed instead of a new one being added.
            if (PermissionLite.isNotificationPermissionGranted(activity)) {
                dismiss(fragmentManager)
                return
            }
            if (!UserSession.isLoggedIn()) {
                dismiss(fragmentManager)
                return
            }
            // Each style has its own stored time. skipIfShownToday suppresses the prompt only when
            // that stored time falls on the current day.
            val liveShowedTime = Persistent.getLiveNotificationTime()
            if (style == DialogStyle.Live && skipIfShownToday && TimeUtils.isSameDay(liveShowedTime)) return
            val showedTime = Persistent.getChatListNotificationTime()
            if (style == DialogStyle.Chat && skipIfShownToday && TimeUtils.isSameDay(showedTime)) return
            val existing = fragmentManager.findFragmentByTag(BottomNotificationDialogFragment::class.java.name)
            // A Chat prompt is never stacked on an existing Chat prompt, but a Live request still
            // adds another instance under the same tag.
            if (style == DialogStyle.Chat && (existing as? BottomNotificationDialogFragment)?.style == DialogStyle.Chat) return
            BottomNotificationDialogFragment().apply {
                arguments = bundleOf(
                    KEY_STYLE to style,
                    KEY_AVATAR to avatar,
                    KEY_SCENE to scene,
                )
                when (style) {
                    DialogStyle.Live -> {
                        // Live records its time as soon as the instance is built, before the
                        // transaction commits, so a later skipIfShownToday call on the same day
                        // returns early.
                        Persistent.setLiveNotificationTime(System.currentTimeMillis())
                    }

                    DialogStyle.Chat -> {
                        dismissCallback = {
                            Persistent.setChatListNotificationTime(System.currentTimeMillis())
                        }
                    }
                }
            }.also {
                // The fragment is added to containerId through a plain transaction; the class-name
                // tag is what dismiss() and the duplicate check look up.
                fragmentManager.beginTransaction()
                    .add(containerId, it, BottomNotificationDialogFragment::class.java.name)
                    .commitAllowingStateLoss()

                StatisticsCenter.addEvent(
                    "request_notification_guide_impr", mapOf(
                        "scene" to scene
                    )
                )
            }
        }
    }
}
