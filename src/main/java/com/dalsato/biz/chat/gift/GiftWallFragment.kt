/*
 * Shows one user's gift wall as a four-column grid in a panel added over a container. show passes
 * the user and anchor id as arguments; onViewCreated hands the user to the activity-scoped
 * GiftWallViewModel, requests data and fills the grid and description from each posted state.
 * Help, settings and gift details open as child fragments inside this panel's fragmentContainer.
 */
package com.dalsato.biz.chat.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.account.UserSession
import app.rtc.LiveFragment
import com.dalsato.account.model.UserInfo
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.chat.vm.GiftWallViewModel
import com.dalsato.biz.databinding.LayoutGiftWallFragmentBinding
import com.dalsato.biz.live.wish.fragment.CustomAnimationFragment
import com.dalsato.biz.live.wish.fragment.GiftWallHelpFragment
import com.dalsato.biz.live.wish.fragment.GiftWallSettingFragment

/**
 * 礼物墙：一个用户已点亮/未点亮的礼物，点开礼物看它的详情页 [GiftWallItemFragment]
 */
class GiftWallFragment : CustomAnimationFragment(), LiveFragment {
    /**
     * Shared with other fragments of the same activity, and it outlives this fragment's view.
     */
    private val giftWallViewModel by activityViewModels<GiftWallViewModel>()
    private lateinit var binding: LayoutGiftWallFragmentBinding
    private val adapter = GiftWallAdapter()

    /**
     * Gives the CustomAnimationFragment base binding.contentLayout, not the root; valid only after
     * onCreateView has set binding.
     */
    override fun getContentView(): View = binding.contentLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutGiftWallFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either argument may be null; a null userInfo leaves the name blank and hides the
        // settings icon.
        val userInfo: UserInfo? = arguments?.getParcelable(KEY_USER_INFO)
        val currentUserId = arguments?.getString(KEY_CURRENT_USER_ID)
        binding.nameText.text = userInfo?.nickNameEx
        binding.closeButton.setThrottledClickListener { dismissWithAnimation() }
        binding.helpIcon.setThrottledClickListener {
            GiftWallHelpFragment.show(childFragmentManager, binding.fragmentContainer.id)
        }
        // Only the wall's own host picks its gifts.
        binding.settingIcon.isVisible = userInfo != null && userInfo.userId == UserSession.currentUserId()
        binding.settingIcon.setThrottledClickListener {
            // The callback is set on the instance newInstance returns, so closing the settings
            // page reloads the wall through getData.
            GiftWallSettingFragment.newInstance(childFragmentManager, binding.fragmentContainer.id, userInfo?.userId.orEmpty())
                .dismissCallback = { giftWallViewModel.getData() }
        }
        // Title rows (itemType 1) take the whole line.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With SPAN_COUNT 4, a type-1 row takes all 4 spans and sits alone on its line;
                // other rows take 1 span, so four gifts share a line.
                override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 1) SPAN_COUNT else 1
            }
        }
        binding.recyclerView.adapter = adapter
        // A row with no giftInfo or giftId ignores the tap; otherwise the view model fetches that
        // gift's detail data, and its callback opens the detail page with the wall user and the
        // anchor id.
        adapter.onItemClick = { item, _ ->
            item.giftInfo?.giftId?.let { giftId ->
                giftWallViewModel.getGiftItemFragment(giftId) { data ->
                    GiftWallItemFragment.show(childFragmentManager, binding.fragmentContainer.id, data, userInfo, currentUserId)
                }
            }
        }
        // Updates stop when the view is destroyed; a state with null giftWallData leaves the grid
        // and description unchanged.
        giftWallViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            state.giftWallData?.let {
                binding.descText.text = it.giftsTitleDesc
                adapter.setItems(it.totalList)
            }
        }
        giftWallViewModel.setUserInfo(userInfo)
        giftWallViewModel.getData()
    }

    companion object {
        private const val SPAN_COUNT = 4
        private const val KEY_USER_INFO = "key_user_info"
        private const val KEY_CURRENT_USER_ID = "currentUserId"

        /** [currentUserId] is the room's anchor, whom gifts sent from the wall go to. */
        fun show(fragmentManager: FragmentManager, containerId: Int, userInfo: UserInfo?, currentUserId: String?): GiftWallFragment {
            val fragment = GiftWallFragment().apply {
                arguments = bundleOf(KEY_USER_INFO to userInfo, KEY_CURRENT_USER_ID to currentUserId)
            }
            // Tagged with the class name; commitAllowingStateLoss allows the add after the host
            // has saved its state, and since the commit runs later, the returned fragment has no
            // view yet.
            fragmentManager.beginTransaction()
                .add(containerId, fragment, GiftWallFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }
}
