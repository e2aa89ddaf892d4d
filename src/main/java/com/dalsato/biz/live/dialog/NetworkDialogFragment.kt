/*
 * Runs a bottom-anchored network check before going live: a button starts and stops a last-mile
 * probe on the shared RTC engine, and probe results arriving through LiveCore's LiveData pick a
 * quality tier. One integer state drives both the button handler and refreshUi, which repaints the
 * icon, colours and texts for that state and flips the wifi animation through toggleAnimation.
 * Picking a tier dismisses the dialog and reports the frame rate through onFpsSelected, back
 * reports through onDismiss, and close reports nothing. The last completed probe result is kept so
 * its figures can be copied as text.
 */
package com.dalsato.biz.live.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.DialogNetworkCheckBinding
import com.dalsato.res.R
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.internal.LastmileProbeConfig
import app.live.LiveCore
import log.Logger
import network.NetworkState
import video.VideoFps
import app.toast.ToastUtils2
import app.util.ResourceUtils

class NetworkDialogFragment : DialogFragment() {

    companion object {
        private val TAG = NetworkDialogFragment::class.java.name

        /**
         * Adds a new instance under TAG and commits at once, even after state is saved. Callers
         * attach onFpsSelected and onDismiss to the returned instance; this works because both are
         * read only inside click handlers.
         */
        fun show(fm: FragmentManager): NetworkDialogFragment {
            return NetworkDialogFragment().apply {
                fm.beginTransaction()
                    .add(this, TAG)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    private lateinit var binding: DialogNetworkCheckBinding
    private var wifiAnimation: AnimationDrawable? = null
    /**
     * Latest result whose state was 1; it stays null until one arrives and is read only by
     * buildReportText.
     */
    private var lastmileProbeResult: IRtcEngineEventHandler.LastmileProbeResult? = null
    var onFpsSelected: ((VideoFps) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    private var selectedFps: VideoFps = VideoFps.FPS_720

    /**
     * Holds one of the NetworkState values, offset from what the screen shows. While state is
     * START, refreshUi paints the checking look and the click handler then sets END to mean a
     * probe is running. END in turn paints the idle look before the handler goes back to START.
     */
    private var state = NetworkState.START.value

    private fun observeProbeResult() {
        LiveCore.lastmileProbeLiveData.observe(viewLifecycleOwner) { result ->
            if (result.state.toInt() == 1) {
                lastmileProbeResult = result
                Logger.log(
                    TAG,
                    "上行丢包率 === ${result.uplinkReport.packetLossRate}"
                )
                Logger.log(
                    TAG,
                    "下行丢包率 === ${result.downlinkReport.packetLossRate}"
                )

                val lossRate = result.uplinkReport.packetLossRate
                // Grading uses uplink loss only, and the middle range includes both ends. A loss
                // of 4 gives OPEN_720, 5 and 30 give OPEN_540, and 31 gives BAD.
                when {
                    lossRate < 5 -> {
                        state = NetworkState.OPEN_720.value
                        selectedFps = VideoFps.FPS_720
                        refreshUi()
                    }
                    lossRate in 5..30 -> {
                        state = NetworkState.OPEN_540.value
                        selectedFps = VideoFps.FPS_540
                        refreshUi()
                    }
                    else -> {
                        state = NetworkState.BAD.value
                        refreshUi()
                    }
                }
            } else {
                state = NetworkState.BAD.value
                refreshUi()
            }
        }
    }

    private fun buildReportText(): String {
        // Every field is read through safe calls, so with no result each figure prints as null.
        // trimIndent removes the shared leading spaces and the blank first and last lines.
        return """
            Rtt:${lastmileProbeResult?.rtt}ms
            DownlinkAvailableBandwidth:${lastmileProbeResult?.downlinkReport?.availableBandwidth}Kbps
            DownlinkJitter:${lastmileProbeResult?.downlinkReport?.jitter}ms
            DownlinkLoss:${lastmileProbeResult?.downlinkReport?.packetLossRate}%
            UplinkAvailableBandwidth:${lastmileProbeResult?.uplinkReport?.availableBandwidth}Kbps
            UplinkJitter:${lastmileProbeResult?.uplinkReport?.jitter}ms
            UplinkLoss:${lastmileProbeResult?.uplinkReport?.packetLossRate}%
        """.trimIndent()
    }


    /**
     * Paints the view for the current state. Every branch except RETEST can call toggleAnimation;
     * it starts the wifi animation in START and stops it in the result branches. Stopping clears
     * wifiAnimation, so later calls do nothing.
     */
    private fun refreshUi() {
        when {
            state == NetworkState.START.value -> {
                binding.sivBg.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color_00ffd1_10))
                    intoBackground()
                }
                binding.ivNetwork.setImageResource(com.dalsato.biz.R.drawable.wifi_anim)
                // Setting the image gives a fresh drawable that is not yet running. Capturing it
                // here each time means toggleAnimation starts it rather than stopping it.
                if (binding.ivNetwork.drawable is AnimationDrawable) {
                    wifiAnimation = binding.ivNetwork.drawable as AnimationDrawable
                    toggleAnimation()
                }
                binding.tvCopy.isVisible = false
                binding.tvNotice.setTextColor(ResourceUtils.getColor(R.color.text4))
                binding.tvNotice.text = ResourceUtils.getString(R.string.live_network_check_checking)
                binding.tvAction.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.white_15))
                    intoBackground()
                }
                binding.tvAction.text = ResourceUtils.getString(R.string.live_stop_check_network)
            }
            state == NetworkState.END.value -> {
                binding.tvCopy.isVisible = false
                toggleAnimation()
                binding.tvNotice.setTextColor(ResourceUtils.getColor(R.color.text4))
                binding.sivBg.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.white_5))
                    intoBackground()
                }
                binding.ivNetwork.setImageResource(R.drawable.ic_wifi_normal)
                binding.tvAction.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color4))
                    intoBackground()
                }
                binding.tvAction.text = ResourceUtils.getString(R.string.live_start_check_network)
                binding.tvNotice.text = ResourceUtils.getString(R.string.live_network_check_normal)
            }
            state == NetworkState.OPEN_720.value -> {
                binding.tvCopy.isVisible = true
                toggleAnimation()
                binding.tvNotice.setTextColor(ResourceUtils.getColor(R.color.color_00ffd1))
                binding.sivBg.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color_00ffd1_10))
                    intoBackground()
                }
                binding.ivNetwork.setImageResource(R.drawable.ic_wifi_complete1)
                binding.tvAction.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color4))
                    intoBackground()
                }
                binding.tvAction.text = ResourceUtils.getString(R.string.live_start_live_hd)
                binding.tvNotice.text = ResourceUtils.getString(R.string.live_network_check_good)
            }
            state == NetworkState.OPEN_540.value -> {
                toggleAnimation()
                binding.tvCopy.isVisible = true
                binding.sivBg.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.confirm_fff157_10))
                    intoBackground()
                }
                binding.tvNotice.setTextColor(ResourceUtils.getColor(R.color.confirm_fff157))
                binding.ivNetwork.setImageResource(R.drawable.ic_wifi_complete2)
                binding.tvAction.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color4))
                    intoBackground()
                }
                binding.tvAction.text = ResourceUtils.getString(R.string.live_start_live_medium)
                binding.tvNotice.text = ResourceUtils.getString(R.string.live_network_check_medium)
            }
            state == NetworkState.RETEST.value -> {}
            state == NetworkState.BAD.value -> {
                toggleAnimation()
                binding.tvCopy.isVisible = true
                binding.sivBg.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color4_10))
                    intoBackground()
                }
                binding.tvNotice.setTextColor(ResourceUtils.getColor(R.color.color4))
                binding.ivNetwork.setImageResource(R.drawable.ic_wifi_complete3)
                binding.tvAction.shapeDrawableBuilder.apply {
                    setSolidColor(ResourceUtils.getColor(R.color.color4))
                    intoBackground()
                }
                binding.tvAction.text = ResourceUtils.getString(R.string.live_restart_check_network)
                binding.tvNotice.text = ResourceUtils.getString(R.string.live_network_check_wrong)
            }
        }
    }

    private fun toggleAnimation() {
        wifiAnimation?.let {
            // Stopping also drops the reference, so a repaint that calls this again is a no-op
            // until the START branch captures a drawable again.
            if (it.isRunning) {
                it.stop()
                wifiAnimation = null
                binding.cpProgressbar.isVisible = false
                binding.cpProgressbar.hide()
            } else {
                it.start()
                // The progress bar is shown and hidden together with the animation, so it marks a
                // probe in progress.
                binding.cpProgressbar.isVisible = true
                binding.cpProgressbar.show()
            }
        }
    }

    override fun getTheme(): Int = com.dalsato.base.R.style.CommonDialog

    private fun startLastmileProbe() {
        // Both directions are probed, each with an expected bitrate of 2_000_000.
        val config = LastmileProbeConfig().apply {
            probeUplink = true
            probeDownlink = true
            expectedUplinkBitrate = 2_000_000
            expectedDownlinkBitrate = 2_000_000
        }
        LiveCore.rtcEngine.startLastmileProbeTest(config)
    }

    private fun stopLastmileProbe() {
        LiveCore.rtcEngine.stopLastmileProbeTest()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNetworkCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Lays the window out full width, with height wrapping the content, anchored to the
        // bottom, and with the shared dialog animation.
        dialog?.window?.apply {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)

            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        observeProbeResult()

        // Back and outside taps cannot cancel the dialog, so a running probe is stopped only
        // through the buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.tvAction.setOnClickListener(DebouncedClickListener {
            when (state) {
                // refreshUi runs before the state changes, so it paints the checking look for
                // START. END then marks the running probe.
                NetworkState.START.value -> {
                    refreshUi()
                    startLastmileProbe()
                    state = NetworkState.END.value
                }
                // Stopping mid-check paints the idle look and returns to START, so the next tap
                // starts a fresh probe.
                NetworkState.END.value -> {
                    refreshUi()
                    stopLastmileProbe()
                    state = NetworkState.START.value
                }
                NetworkState.OPEN_720.value -> {
                    // The dialog is dismissed before the callback runs. The tier comes from the
                    // state, not from selectedFps.
                    dismissAllowingStateLoss()
                    onFpsSelected?.invoke(VideoFps.FPS_720)
                }
                NetworkState.OPEN_540.value -> {
                    dismissAllowingStateLoss()
                    onFpsSelected?.invoke(VideoFps.FPS_540)
                }
                NetworkState.BAD.value -> {
                    // Resetting to START first makes refreshUi paint the checking look and
                    // recapture the animation that the BAD repaint had cleared. The probe then
                    // starts and END marks it as running.
                    state = NetworkState.START.value
                    refreshUi()

                    startLastmileProbe()
                    state = NetworkState.END.value
                }
            }
        })
        binding.ivBack.setOnClickListener(DebouncedClickListener {
            // Only a running probe, marked by END, is stopped. The repaint also stops the
            // animation and hides the progress bar.
            if (state == NetworkState.END.value) {
                refreshUi()
                stopLastmileProbe()
            }
            dismissAllowingStateLoss()
            onDismiss?.invoke()
        })
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            if (state == NetworkState.END.value) {
                refreshUi()
                stopLastmileProbe()
            }
            // Behaves like back, but onDismiss is not called.
            dismissAllowingStateLoss()
        })
        binding.tvCopy.setOnClickListener(DebouncedClickListener {
            // 复制到剪切板
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copy button is visible only in OPEN_720, OPEN_540 and BAD. The text therefore
            // reflects whatever result was last stored, or nulls if none was.
            val clip = ClipData.newPlainText("network_message", buildReportText())
            clipboard.setPrimaryClip(clip)
            ToastUtils2.showToastRes(R.string.copy_success_msg)
        })
    }
}
