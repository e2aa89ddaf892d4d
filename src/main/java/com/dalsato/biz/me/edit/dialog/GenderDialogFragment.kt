/*
 * Shows a bottom dialog for choosing female, male or, if allowed, a secret gender, and reports the
 * choice through listener. show() sets listener before adding the fragment and commits at once, so
 * the dialog is attached when show() returns. The window is sized by defaultWindowParams.
 * configureWindow makes the system bars transparent and pads the content so it clears the
 * navigation bar. Each choice dismisses the dialog and then invokes listener, while cancel only
 * dismisses.
 */
package com.dalsato.biz.me.edit.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.account.UserSession
import gender.Gender
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutGenderDialogFragmentBinding
import com.gyf.immersionbar.ImmersionBar

class GenderDialogFragment : AbsBaseDialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager, onGenderSelected: (gender: Gender) -> Unit): GenderDialogFragment {
            return GenderDialogFragment()
                .apply {
                    listener = onGenderSelected
                }.also {
                    // Commits synchronously, unlike a plain commit, so the fragment is added
                    // before the call returns.
                    fragmentManager.beginTransaction().add(it, GenderDialogFragment::class.java.name)
                        .commitNowAllowingStateLoss()
                }
        }
    }

    var listener: ((Gender) -> Unit)? = null

    lateinit var binding: LayoutGenderDialogFragmentBinding

    /**
     * The getter runs on every access, so the screen width is read fresh each time; the width
     * leaves a dp_32 total margin.
     */
    override val defaultWindowParams: AbsBaseDialogFragment.WindowParams
        get() = AbsBaseDialogFragment.WindowParams(
            width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset(com.dalsato.res.R.dimen.dp_32),
            height = WindowManager.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.BOTTOM,
        )

    private fun configureWindow() {
        // Holds the navigation bar height, which is later used as bottom padding.
        val statusBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity())
        ImmersionBar.with(this).apply {
            statusBarColorInt(0)
            statusBarDarkFont(false)
            navigationBarColorInt(0)
            navigationBarDarkIcon(true)
            fullScreen(true)
            fitsSystemWindows(false)
            init()
        }
        // A height of 0 means there is no navigation bar, so dp_24 is used instead. dp_16 is
        // always added on top, so a 48 px bar gives 48 px plus dp_16.
        val paddingBottom = if (statusBarHeight == 0) {
            ResourceUtils.getDimensionPixelOffset(com.dalsato.res.R.dimen.dp_24)
        } else {
            statusBarHeight
        }
        binding.root.setPadding(
            0,
            0,
            0,
            paddingBottom + ResourceUtils.getDimensionPixelOffset(com.dalsato.res.R.dimen.dp_16)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutGenderDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView, because it sets padding on binding.root.
        configureWindow()
        binding.femaleView.setOnClickListener(DebouncedClickListener {
            // listener is still called after dismiss, because the lambda keeps the fragment
            // reference.
            dismissAllowingStateLoss()
            listener?.invoke(Gender.Female)
        })
        binding.maleView.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            listener?.invoke(Gender.Male)
        })
        binding.stvSecret.run {
            // Hidden when the session says so; when shown, it reports Gender.Unknown.
            isVisible = !UserSession.shouldHideSecretGender()
            setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                listener?.invoke(Gender.Unknown)
            })
        }
        binding.cancelView.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
    }
}
