/*
 * Shows the chat UI as a bottom dialog that fills the window and whose flContent container swaps
 * between one conversation (ChatFragment) and the conversation list (ChatListFragment). The
 * companion entry points reuse an instance already added under TAG and only switch its page, and
 * otherwise add a new instance synchronously. Once the view exists, the views are set up, close
 * events are observed, and the first page is picked from the arguments: a bundle opens the
 * conversation and no arguments open the list. Both page switches replace the container's content
 * with opposite slide animations.
 */
package com.dalsato.biz.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.live.rtm.GlobalMessageHub
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.biz.databinding.LayoutChatDialogFragmentBinding
import com.gyf.immersionbar.ImmersionBar

class ChatDialogFragment : DialogFragment() {

    companion object {
        /**
         * The fully qualified class name serves as the fragment tag for both the lookup and the
         * add, so both show methods find the same instance.
         */
        private val TAG: String = ChatDialogFragment::class.java.name

        /**
         * 显示聊天对话框
         *
         * @param fm FragmentManager
         * @param bundle 传递给 ChatFragment 的参数
         */
        fun showDialog(fm: FragmentManager, bundle: Bundle): ChatDialogFragment {
            // For an instance that is already attached, the bundle goes straight to showChatPage,
            // so the dialog's stored arguments remain whatever it was first created with.
            val existingDialog = fm.findFragmentByTag(TAG) as? ChatDialogFragment
            if (existingDialog != null && existingDialog.isAdded) {
                existingDialog.showChatPage(bundle)
                return existingDialog
            }

            val dialog = ChatDialogFragment().apply {
                arguments = bundle
            }
            // The commit runs before returning, so a call made right afterwards finds this
            // instance by tag. It also does not fail if the manager's state has already been
            // saved.
            fm.beginTransaction()
                .add(dialog, TAG)
                .commitNowAllowingStateLoss()
            return dialog
        }

        fun showDefaultDialog(fm: FragmentManager): ChatDialogFragment {
            val existingDialog = fm.findFragmentByTag(TAG) as? ChatDialogFragment
            if (existingDialog != null && existingDialog.isAdded) {
                existingDialog.showChatListPage()
                return existingDialog
            }

            // With no arguments set, showInitialContent falls through to the list page.
            val dialog = ChatDialogFragment()
            fm.beginTransaction()
                .add(dialog, TAG)
                .commitNowAllowingStateLoss()
            return dialog
        }
    }

    private lateinit var binding: LayoutChatDialogFragmentBinding

    private fun setupImmersionBar() {
        val immersionType = ImmersionBar.with(this)
        immersionType.statusBarColorInt(0)
        immersionType.navigationBarColorInt(
            ResourceUtils.getColor(com.dalsato.res.R.color.windowBackground)
        )
        immersionType.statusBarDarkFont(false)
        immersionType.navigationBarDarkIcon(false)
        immersionType.fullScreen(false)
        immersionType.fitsSystemWindows(true)
        immersionType.init()
    }

    override fun getTheme(): Int = com.dalsato.base.R.style.CommonDialog


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutChatDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The window is stretched to match its parent in both directions and anchored to the bottom.
     * The visible panel's height is limited separately in setupViews.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
        showInitialContent()
    }

    private fun observeData() {
        // A close event sends the dialog back to the list page rather than dismissing it. The
        // observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        GlobalMessageHub.closeEvents.observe(viewLifecycleOwner) {
            showChatListPage()
        }
    }

    private fun showInitialContent() {
        val args = arguments
        if (args != null) {
            showChatPage(args)
        } else {
            showChatListPage()
        }
    }

    private fun setupViews() {
        setupImmersionBar()
        binding.outsideTouchView.setOnClickListener(DebouncedClickListener {
            // Taps outside the panel dismiss the dialog only while it is cancelable, whereas the
            // close button always dismisses it.
            if (isCancelable) dismissAllowingStateLoss()
        })

        binding.closeButton.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        // 设置高度为屏幕高度的 55%
        val screenHeight = ScreenUtils.getScreenHeight()
        // For example, a screen height of 2400 px gives a panel height of (2400 × 0.55).toInt() =
        // 1320 px.
        val targetHeight = (screenHeight * 0.55f).toInt()
        binding.contentLayout.setHeight(targetHeight)
    }

    /**
     * Each call builds a new ChatFragment and replaces whatever page is in flContent, so the
     * previous page is removed rather than kept on a back stack.
     */
    fun showChatPage(bundle: Bundle) {
        val fragment = ChatFragment().apply {
            arguments = bundle
        }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                com.dalsato.res.R.anim.slide_in_from_right,
                com.dalsato.res.R.anim.slide_out_to_left
            )
            .replace(com.dalsato.biz.R.id.flContent, fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Builds a fresh list page flagged with is_dialog and slides it in from the left, the reverse
     * of the direction used by showChatPage.
     */
    fun showChatListPage() {
        val fragment = ChatListFragment().apply {
            arguments = bundleOf("is_dialog" to true)
        }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                com.dalsato.res.R.anim.slide_in_from_left,
                com.dalsato.res.R.anim.slide_out_to_right
            )
            .replace(com.dalsato.biz.R.id.flContent, fragment)
            .commitNowAllowingStateLoss()
    }

}
