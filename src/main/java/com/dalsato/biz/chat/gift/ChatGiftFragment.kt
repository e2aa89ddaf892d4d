/*
 * Gift panel with a gifts page and a backpack page, a count picker, the wallet balance and a send
 * button. The pages and this fragment share the activity-scoped GiftViewModel. A page stores the
 * picked gift there, and sendSelectedGift reads it back. A send goes to the host's GiftCallback
 * when one is set; otherwise the panel sends it itself with its scene's sceneType and its room
 * number. Closing caps the panel at STARTED and hides its container, and the host shows it again
 * to reopen it.
 */
package com.dalsato.biz.chat.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.account.UserSession
import app.chat.RechargeNavigator
import app.gift.binder.GiftNumAdapter
import app.gift.tab.GiftTabAdapter
import app.live.rtm.GlobalMessageHub
import app.live2.GiftNumBean
import app.toast.showToastIfNotBlank
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.adapter.GiftChildFragmentAdapter
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.databinding.DialogGiftBinding
import com.dalsato.biz.live.api.model.Gift
import com.drakeet.multitype.MultiTypeAdapter
import http.ErrorInfo2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import wallet.WalletModel

/**
 * 礼物面板：礼物页和背包页（[GiftChildFragmentAdapter]），选中的礼物按场景发送
 */
class ChatGiftFragment : Fragment() {

    /** Where the panel is shown; [sceneType] is the server's "sceneType" for gifts sent from it. */
    enum class Scene(val sceneType: Int) {
        /**
         * LiveClient and LiveHost share the same value, so the server cannot tell those two scenes
         * apart.
         */
        PrivateChat(4),
        LiveClient(1),
        LiveHost(1),
    }

    /** Takes over sending the picked gift; without one the panel sends it itself. */
    fun interface GiftCallback {
        fun onSendGift(gift: Gift, quantity: Int)
    }

    private val giftViewModel by activityViewModels<GiftViewModel>()
    /**
     * Null outside the view's lifetime, so code that can run later reads it with safe calls.
     */
    private var binding: DialogGiftBinding? = null
    internal var scene = Scene.PrivateChat
        private set
    /**
     * Kept as text and read as a number only at send time; text that is not a number becomes 0.
     */
    private var roomId = ""
    private var giftCallback: GiftCallback? = null

    fun setScene(scene: Scene) {
        this.scene = scene
    }

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    fun setGiftCallback(callback: GiftCallback?) {
        giftCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogGiftBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Page order must match GiftChildFragmentAdapter: gifts first, backpack second.
        val tabs = listOf(ResourceUtils.getString2(R.string.text_gift), ResourceUtils.getString2(R.string.chat_package))
        // The tab titles are passed to the page adapter as well as to the tab strip.
        binding.viewPager.adapter = GiftChildFragmentAdapter(tabs, childFragmentManager, viewLifecycleOwner.lifecycle)
        // Tab clicks move the pager, and the callback below moves the tab strip with the pager,
        // keeping the two in step.
        val tabAdapter = GiftTabAdapter(tabs).apply { onTabClickListener = { binding.viewPager.currentItem = it } }
        binding.tabLayout.navigator = CommonNavigator(requireContext()).apply { adapter = tabAdapter }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.tabLayout.onPageScrollStateChanged(state)
            }
        })
        // The count is reset to 1 each time the view is created.
        binding.tvGiftNum.text = "1"
        // The count picker: a picked option becomes the quantity sendSelectedGift reads.
        binding.revGiftNum.layoutManager = LinearLayoutManager(requireContext())
        // The options come from the view model. Picking one writes its number into tvGiftNum and
        // closes the picker.
        binding.revGiftNum.adapter = MultiTypeAdapter(giftViewModel.quickSendOptions()).apply {
            register(GiftNumBean::class.java, GiftNumAdapter { _, item ->
                binding.tvGiftNum.text = item.num.toString()
                binding.revGiftNum.isVisible = false
            })
        }
        binding.revGiftNum.isVisible = false
        binding.llGiftNum.setThrottledClickListener { binding.revGiftNum.isVisible = !binding.revGiftNum.isVisible }
        // The wallet balance, loaded again after each gift the server accepts.
        WalletModel.walletLiveData.observe(viewLifecycleOwner) {
            // For example, 100.0 shows as "100" and 12.50 as "12.5"; toPlainString keeps "100"
            // from appearing as 1E+2.
            binding.tvBalance.text = it.balance.toBigDecimal().stripTrailingZeros().toPlainString()
        }
        // Observers of each panel's own: a lambda that captures nothing is one shared instance, which LiveData
        // refuses under a second panel's lifecycle.
        GlobalMessageHub.refreshEvents.observe(viewLifecycleOwner, object : Observer<Unit> {
            override fun onChanged(value: Unit) {
                WalletModel.loadWallet()
            }
        })
        giftViewModel.sendError.observe(viewLifecycleOwner, object : Observer<ErrorInfo2?> {
            override fun onChanged(value: ErrorInfo2?) {
                showToastIfNotBlank(value?.message)
            }
        })
        binding.tvRecharge.setThrottledClickListener { RechargeNavigator.open() }
        // The balance and the noble gifts load when the view is created. The gifts page shows the
        // noble gifts after its other gifts.
        WalletModel.loadWallet()
        giftViewModel.loadNobleGifts()
        binding.btnSendGift.setThrottledClickListener { sendSelectedGift() }
        binding.ivClose.setThrottledClickListener { hidePanel() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sends the gift picked on either page. A live room's gifts go to its anchor, which in the
     * host's own room is the signed-in user.
     */
    private fun sendSelectedGift() {
        // Does nothing until a page has picked a gift.
        val gift = giftViewModel.selectedGift ?: return
        // A count that cannot be read as a number counts as 1.
        val quantity = binding?.tvGiftNum?.text?.toString()?.toIntOrNull() ?: 1
        giftCallback?.let {
            it.onSendGift(gift, quantity)
            // With a callback set, the panel neither sends the gift nor emits the sent event.
            return
        }
        // A room id that is not a number is sent as room number 0.
        val extras = mapOf<String, Any?>("roomNumber" to (roomId.toIntOrNull() ?: 0))
        giftViewModel.sendGift(UserSession.currentUserId(), gift, quantity, sceneType = scene.sceneType, extras = extras)
        giftViewModel.emitGiftSent(gift, quantity)
    }

    /** Hides the panel the way its host does: capped at STARTED, container gone. */
    private fun hidePanel() {
        // Hides the panel, caps its lifecycle at STARTED and hides its container view.
        // ChatFragment.showGiftPanel undoes all three.
        parentFragmentManager.beginTransaction()
            .hide(this)
            .setMaxLifecycle(this, Lifecycle.State.STARTED)
            .commitNowAllowingStateLoss()
        (view?.parent as? View)?.visibility = View.GONE
    }
}
