/*
 * Shows a top-anchored, non-cancelable dialog without a dim layer that displays a user's tags,
 * display name and content from an EntranceData, then dismisses itself when the entrance view
 * reports play end. The companion show() packs the margin and data into the arguments bundle, adds
 * the fragment through a state-loss-tolerant commit and hooks a lifecycle observer that runs the
 * caller's onPlayEnd once, when this instance is destroyed. The window is made non-focusable and
 * non-touch-modal, so touches outside its bounds reach the windows beneath it.
 */
package com.dalsato.biz.live.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.biz.databinding.LayoutEntranceDialogFragmentBinding
import com.gyf.immersionbar.ImmersionBar

class EntranceDialogFragment : AbsBaseDialogFragment() {

    companion object {
        fun show(
            activity: FragmentActivity,
            marginTop: Float,
            entranceData: EntranceData,
            onPlayEnd: (() -> Unit)? = null
        ): EntranceDialogFragment {
            val fragment = EntranceDialogFragment()
            fragment.arguments = bundleOf(
                "marginTop" to marginTop,
                "entranceData" to entranceData
            )
            // Back presses and outside touches do not cancel the dialog, so it is normally closed
            // only by the play-end dismiss below.
            fragment.isCancelable = false
            activity.supportFragmentManager
                .beginTransaction()
                .add(fragment, EntranceDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            // The observer is attached to the fragment's own lifecycle before the queued commit
            // runs, so it sees the destroy even if the transaction executes later; it fires on any
            // destruction of this instance, not only on play end.
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Detaching first guarantees onPlayEnd runs at most once per instance.
                        source.lifecycle.removeObserver(this)
                        onPlayEnd?.invoke()
                    }
                }
            })
            return fragment
        }
    }

    private lateinit var binding: LayoutEntranceDialogFragmentBinding

    private fun configureImmersionBar() {
        ImmersionBar.with(this).apply {
            // A colour int of 0 is fully transparent, so the status and navigation bars show the
            // content behind them.
            statusBarColorInt(0)
            statusBarDarkFont(false)
            navigationBarColorInt(0)
            navigationBarDarkIcon(true)
            fullScreen(true)
            fitsSystemWindows(false)
            init()
        }
    }

    override fun getWindowAnimation(): Int = 0

    /**
     * Example: marginTop 200 on a screen 2000 px tall gives verticalMargin 0.1.
     */
    override val defaultWindowParams: AbsBaseDialogFragment.WindowParams get() {
        // Top-anchored window whose offset is the margin as a fraction of the screen height
        return AbsBaseDialogFragment.WindowParams(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.TOP,
            verticalMargin = marginTop / ScreenUtils.getScreenHeight()
        )
    }

    /**
     * Read from the arguments bundle on every access; requireNotNull throws
     * IllegalArgumentException if the arguments or the parcel are missing.
     */
    private val entranceData: EntranceData
        get() = requireNotNull<EntranceData>(arguments?.getParcelable("entranceData"))

    /**
     * getFloat yields 0f for a missing key, so this only fails when no arguments bundle is set at
     * all.
     */
    private val marginTop: Float
        get() = requireNotNull(arguments?.getFloat("marginTop"))

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonFullDialogWithoutDim
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutEntranceDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Only the back key's ACTION_UP is forwarded to the activity's back handling and consumed;
        // every other key event returns false and is left to default handling.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    requireActivity().onBackPressed()
                    return true
                }
                return false
            }
        })
        dialog?.window?.apply {
            // Together these flags keep key focus off the dialog and pass touches outside its
            // bounds through to the window behind.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureImmersionBar()

        binding.entranceView.showUserTags(
            userTags = entranceData.userTags,
            userName = if (entranceData.platformRole == 2) {
                if (entranceData.accountId.isBlank()) {
                    ResourceUtils.getString(com.dalsato.res.R.string.text_guest_name)
                } else {
                    ResourceUtils.getString(com.dalsato.res.R.string.text_guest_name) + " " + entranceData.accountId
                }
            } else {
                entranceData.userName
            },
            content = entranceData.content
        )
        // Dismissing destroys the fragment, which triggers the observer registered in show() and
        // so invokes onPlayEnd.
        binding.entranceView.onPlayEndClick = {
            dismissAllowingStateLoss()
        }
    }

}
