/*
 * Bottom-anchored dialog for choosing between FPS_720 and FPS_540 that reports the choice through
 * onFpsSelected. show() passes the current value in the arguments, and onCreate reads it into fps,
 * defaulting to FPS_720. onViewCreated marks the matching icon and wires the rows, and onStart
 * stretches the window to full width at the bottom. Tapping a row or the back button dismisses
 * first and then reports fps; the close button dismisses without reporting anything.
 */
package com.dalsato.biz.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.DialogChooseFpsBinding
import video.VideoFps

internal class ChooseFpsDialogFragment : DialogFragment() {

    /**
     * This is not kept in the arguments, so a recreated fragment has it null and reports nothing
     * until the caller sets it again.
     */
    var onFpsSelected: ((VideoFps) -> Unit)? = null

    private var fps: VideoFps = VideoFps.FPS_720

    private lateinit var binding: DialogChooseFpsBinding

    override fun getTheme() = com.dalsato.base.R.style.CommonDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fps = arguments?.getSerializable(KEY_FPS) as? VideoFps ?: VideoFps.FPS_720
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogChooseFpsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, which is why this work is done
        // in onStart and skipped when the window is null.
        val window = dialog?.window ?: return

        window.setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)

        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setThrottledClickListener {
            dismissAllowingStateLoss()
        }

        binding.backButton.setThrottledClickListener {
            // Back reports fps unchanged, which is the value passed to show() if no row was
            // tapped.
            dismissAllowingStateLoss()
            onFpsSelected?.invoke(fps)
        }

        when (fps) {
            VideoFps.FPS_720 -> {
                binding.choose1Icon.isSelected = true
                binding.choose2Icon.isSelected = false
            }

            VideoFps.FPS_540 -> {
                binding.choose1Icon.isSelected = false
                binding.choose2Icon.isSelected = true
            }

            else -> Unit
        }

        // Both icons and fps are updated before dismissing, so the callback receives the new
        // value.
        binding.option720Layout.setThrottledClickListener {
            binding.choose1Icon.isSelected = true
            binding.choose2Icon.isSelected = false
            fps = VideoFps.FPS_720
            dismissAllowingStateLoss()
            onFpsSelected?.invoke(fps)
        }

        binding.option540Layout.setThrottledClickListener {
            binding.choose2Icon.isSelected = true
            binding.choose1Icon.isSelected = false
            fps = VideoFps.FPS_540
            dismissAllowingStateLoss()
            onFpsSelected?.invoke(fps)
        }
    }


    companion object {

        private const val KEY_FPS = "choose_fps"

        /**
         * The callback is read only at click time, so assigning onFpsSelected on the returned
         * instance after the add has been committed still takes effect.
         */
        fun show(fm: FragmentManager, choose: VideoFps): ChooseFpsDialogFragment {
            val args = bundleOf(KEY_FPS to choose)
            return ChooseFpsDialogFragment().apply {
                arguments = args
                fm.beginTransaction().add(this, ChooseFpsDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }
}
