/*
 * Shows a help page added straight into a given container. It keeps the default null content view
 * from CustomAnimationFragment, so no enter animation runs and a back press removes the fragment
 * at once. The back icon also removes it without animation.
 */
package com.dalsato.biz.live.wish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.rtc.LiveFragment
import com.dalsato.base.utils.ext.removeFragment
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.LayoutGiftWallHelpFragmentBinding

class GiftWallHelpFragment : CustomAnimationFragment(), LiveFragment {

    private lateinit var binding: LayoutGiftWallHelpFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutGiftWallHelpFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backIcon.setThrottledClickListener {
            this@GiftWallHelpFragment.removeFragment()
        }
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
        ): GiftWallHelpFragment {
            val fragment = GiftWallHelpFragment()
            fragmentManager.beginTransaction()
                .add(containerId, fragment, GiftWallHelpFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

}
