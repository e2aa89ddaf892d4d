/*
 * Shows a bottom sheet with the current stream quality, which lets the user open either the fps
 * setting or the network setting. show() stores the VideoFps in the arguments and returns the
 * instance so the caller can register callbacks through the two setters. onCreate reads the fps
 * back and onViewCreated shows its label. Each row dismisses the dialog and then reports "FPS" or
 * "NETWORK" to onSelected, and any dismissal runs onDismissed through onDismiss. The callbacks are
 * plain fields outside the saved state, so a recreated instance keeps the empty defaults.
 */
package com.dalsato.biz.live.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.ResourceUtils
import video.VideoFps
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.LayoutLiveOutPutStreamDialogFragmentBinding

class LiveOutPutStreamingDialogFragment : DialogFragment() {

    /**
     * This default is used until onCreate replaces it with the argument value.
     */
    private var fps: VideoFps = VideoFps.FPS_720
    private var onSelected: (String) -> Unit = {}
    private var onDismissed: () -> Unit = {}

    fun setOnDismissAction(click: () -> Unit) {
        onDismissed = click
    }

    fun setOnItemSelectedAction(click: (String) -> Unit) {
        onSelected = click
    }

    companion object {
        private const val ARGS_CHOOSE_FPS = "choose_fps"

        fun show(fm: FragmentManager, fps: VideoFps): LiveOutPutStreamingDialogFragment {
            val liveSettingDialog = LiveOutPutStreamingDialogFragment()
            liveSettingDialog.arguments = bundleOf(
                ARGS_CHOOSE_FPS to fps
            )
            fm.beginTransaction()
                .add(liveSettingDialog, LiveOutPutStreamingDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return liveSettingDialog
        }
    }

    private lateinit var binding: LayoutLiveOutPutStreamDialogFragmentBinding
    override fun getTheme(): Int = com.dalsato.base.R.style.CommonDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast makes a missing or non-VideoFps argument fall back to FPS_720.
        fps = arguments?.getSerializable(ARGS_CHOOSE_FPS) as? VideoFps ?: VideoFps.FPS_720
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = LayoutLiveOutPutStreamDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is built, so the full-width bottom layout and
        // slide animation are applied here on each start.
        val window = dialog?.window
        window?.let {
            it.setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            it.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only FPS_720, which also shows the recommend tag, and FPS_540 set a label; any other
        // value leaves the layout's defaults.
        when (fps) {
            VideoFps.FPS_720 -> {
                binding.stvRecommend.visibility = View.VISIBLE
                binding.tvFps.text = ResourceUtils.getString(com.dalsato.res.R.string.live_rate_high_defination)
            }

            VideoFps.FPS_540 -> {
                binding.stvRecommend.visibility = View.GONE
                binding.tvFps.text = ResourceUtils.getString(com.dalsato.res.R.string.live_rate_medium_defination)
            }

            else -> {
            }
        }
        // The dialog is dismissed before the callback runs, so the caller gets the choice while
        // the sheet is closing and can open the next screen itself.
        binding.clFps.setThrottledClickListener {
            dismissAllowingStateLoss()
            onSelected("FPS")
        }
        binding.clNetwork.setThrottledClickListener {
            dismissAllowingStateLoss()
            onSelected("NETWORK")
        }
        binding.ivClose.setThrottledClickListener {
            dismissAllowingStateLoss()
        }
    }
}
