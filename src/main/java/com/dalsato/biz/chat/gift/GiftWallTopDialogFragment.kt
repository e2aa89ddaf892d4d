/*
 * Shows a confirm-or-cancel panel with a title and subtitle, added into a given container of a
 * FragmentManager rather than shown as a dialog window. show builds the fragment, stores the title
 * and subtitle in its arguments and the commit callback in a field, then adds it. onViewCreated
 * reads the arguments back into the views and wires both buttons to close the panel with
 * animation.
 */
package com.dalsato.biz.chat.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.rtc.LiveFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutGiftWallTopDialogBinding
import com.dalsato.biz.live.wish.fragment.CustomAnimationFragment

class GiftWallTopDialogFragment : CustomAnimationFragment(), LiveFragment {

    private var onCommit: (() -> Unit)? = null
    private lateinit var binding : LayoutGiftWallTopDialogBinding

    companion object {
        /**
         * Uses commitAllowingStateLoss, so the add goes through even after the host has saved its
         * state; the class name serves as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, containerId: Int, title: String, subTitle: String, onCommit: () -> Unit) {
            val dialog = GiftWallTopDialogFragment().apply {
                this.onCommit = onCommit
                arguments = bundleOf(
                    "top_title" to title,
                    "top_subtitle" to subTitle,
                )
            }
            fragmentManager.beginTransaction()
                .add(containerId, dialog, GiftWallTopDialogFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutGiftWallTopDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = getTopTitle()
        binding.tvPrice.text = getTopSubtitle()

        binding.btnCancel.setOnClickListener(DebouncedClickListener {
            dismissWithAnimation()
        })
        binding.btnCommit.setOnClickListener(DebouncedClickListener {
            // The callback runs before the dismiss animation starts; if no callback is set, only
            // the dismiss happens.
            onCommit?.invoke()
            dismissWithAnimation()
        })
    }

    private fun getTopSubtitle(): String? {
        // The key must match the one written in show; a missing key or bundle yields null text.
        return arguments?.getString("top_subtitle")
    }

    private fun getTopTitle(): String? {
        return arguments?.getString("top_title")
    }

}
