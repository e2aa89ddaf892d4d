/*
 * One page of the gift panel: a four-column grid with the normal gifts first and the noble gifts
 * after them. Both lists come from the activity-scoped GiftViewModel, and a change to either one
 * rebuilds the whole grid. A tap marks one gift as selected and stores it in the view model, where
 * ChatGiftFragment reads it at send time. The companion's helpers take the adapter and binding as
 * arguments, so this fragment passes in its own.
 */
package com.dalsato.biz.chat.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.gift.binder.GiftAdapter
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.databinding.FragmentGiftListBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.GiftItem
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 礼物页：礼物列表，选中的礼物交给面板的 [GiftViewModel] 发送
 */
class GiftFragment : Fragment() {
    private val giftViewModel by activityViewModels<GiftViewModel>()
    private lateinit var binding: FragmentGiftListBinding
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGiftListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.register(GiftItem::class.java, GiftAdapter { position, gift -> selectGift(giftViewModel, adapter, position, gift) })
        binding.giftRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.giftRecycler.adapter = adapter
        giftViewModel.gifts.observe(viewLifecycleOwner) { showPanelGifts() }
        // The noble gifts (ChatGiftFragment loads them) follow the others, marked for their lock.
        giftViewModel.nobleGiftState.observe(viewLifecycleOwner) { showPanelGifts() }
        giftViewModel.loadGifts()
    }

    private fun showPanelGifts() {
        // onEach sets the flag on the Gift objects held in the view model's state, not on copies.
        val noble = giftViewModel.nobleGiftState.value?.giftList.orEmpty().onEach { it.isNobleGift = true }
        showGifts(adapter, binding, giftViewModel.gifts.value.orEmpty() + noble, giftViewModel.selectedGift)
    }

    companion object {
        /**
         * 选中一个礼物：其余礼物取消选中
         */
        internal fun selectGift(giftViewModel: GiftViewModel, adapter: MultiTypeAdapter, position: Int, gift: Gift) {
            // Every item is cast to GiftItem. Only the tapped index ends up selected, and every
            // other item is cleared.
            adapter.items.forEachIndexed { index, item -> (item as GiftItem).isSelected = index == position }
            adapter.notifyDataSetChanged()
            // selectedGift is what ChatGiftFragment sends. pendingGift also publishes the choice
            // as LiveData.
            giftViewModel.selectedGift = gift
            giftViewModel.pendingGift.value = gift
        }

        /** Shows [gifts] in the page, the selected one marked; the empty layout shows when there are none. */
        internal fun showGifts(adapter: MultiTypeAdapter, binding: FragmentGiftListBinding, gifts: List<Gift>?, selected: Gift?) {
            // A gift counts as selected only when both its id and its sendType match, so a
            // selection survives a rebuild. With nothing selected, no gift is marked.
            adapter.items = gifts.orEmpty().map { GiftItem(it.id == selected?.id && it.sendType == selected.sendType, it) }
            adapter.notifyDataSetChanged()
            // The empty layout and the grid are never visible at the same time.
            binding.llNormal.isVisible = adapter.items.isEmpty()
            binding.giftRecycler.isVisible = adapter.items.isNotEmpty()
        }
    }
}
