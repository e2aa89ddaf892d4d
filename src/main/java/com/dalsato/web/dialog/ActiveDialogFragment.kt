/*
 * Shows a non-cancellable dialog with a title and content that closes itself after a countdown.
 * newInstance packs the values into the argument bundle and commits the fragment at once. onCreate
 * reads the values back, and onViewCreated fills the views. A coroutine in the view lifecycle
 * scope then shows the remaining seconds once per second and dismisses the dialog. Because the
 * coroutine runs in that scope, the countdown stops if the view is destroyed first.
 */
package com.dalsato.web.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalsato.base.R
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.jsbridge.databinding.DialogActiveBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActiveDialogFragment : DialogFragment() {

    private var binding: DialogActiveBinding? = null

    private var title: String = ""
    private var content: String = ""
    /**
     * This default applies when no time argument is present; only the whole-second part is
     * counted.
     */
    private var countdownSeconds: Double = 3.0

    companion object {
        const val TITLE_KEY = "title"
        const val CONTENT_KEY = "content"
        const val TIME_KEY = "time"

        fun newInstance(
            fragmentManager: FragmentManager,
            title: String?,
            content: String?,
            time: Double?,
        ): ActiveDialogFragment {
            val args = bundleOf(
                TITLE_KEY to title,
                CONTENT_KEY to content,
                TIME_KEY to time,
            )
            val fragment = ActiveDialogFragment().apply {
                arguments = args
            }
            // The synchronous commit means the returned fragment is already added; allowing state
            // loss lets the commit go ahead even after the activity's state is saved.
            fragmentManager
                .beginTransaction()
                .add(
                    fragment,
                    ActiveDialogFragment::class.java.name,
                )
                .commitNowAllowingStateLoss()

            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置 Dialog 宽度和高度
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // Neither an outside touch nor back closes the dialog, so the countdown decides when it
        // goes away.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // 设置 Dialog 的主题样式
        setStyle(
            STYLE_NORMAL,
            R.style.HalfDialog,
        )

        // 从 Bundle 中获取数据
        title = arguments?.getString(TITLE_KEY, "") ?: ""
        // getString with a default also returns "" when a null was stored, so a null title or
        // content from newInstance shows as empty text.
        content = arguments?.getString(CONTENT_KEY, "") ?: ""
        // A null time from newInstance reads back as 3.0.
        countdownSeconds = arguments?.getDouble(TIME_KEY, 3.0) ?: 3.0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val viewBinding = DialogActiveBinding.inflate(
            inflater,
            container,
            false,
        )
        binding = viewBinding
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
    }

    private fun updateViews() {
        binding?.tvTitle?.text = title
        binding?.tvContent?.text = content
        startTime()
    }

    private fun startTime() {
        viewLifecycleScope.launch {
            // toInt truncates: 2.9 becomes 2, which shows "2s" then "1s" and dismisses after about
            // two seconds; 0.5 becomes 0, which skips the loop and dismisses at once.
            var totalTime = countdownSeconds.toInt()
            while (totalTime > 0) {
                binding?.tvTime?.text = "${totalTime}s"
                delay(1000) // 睡眠 1 秒
                totalTime--
            }

            // This dismiss does not throw if state has already been saved by the time the
            // countdown ends.
            dismissAllowingStateLoss()
        }
    }
}
