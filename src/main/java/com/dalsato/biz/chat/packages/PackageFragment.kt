/*
 * Lists backpack gifts in a four-column grid and sends taps to the activity-shared GiftViewModel
 * through GiftFragment.selectGift. It calls loadPackageGifts(1, 100) once the view exists and
 * redraws through GiftFragment.showGifts, along with the view model's selectedGift, each time
 * packageResult posts.
 */
package com.dalsato.biz.chat.packages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.gift.binder.PackageAdapter
import com.dalsato.biz.chat.gift.GiftFragment
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.databinding.FragmentGiftListBinding
import com.dalsato.biz.live.api.model.GiftItem
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 背包页：背包里的礼物，选中的礼物交给面板的 [GiftViewModel] 发送
 */
class PackageFragment : Fragment() {
    private val giftViewModel by activityViewModels<GiftViewModel>()
    private lateinit var binding: FragmentGiftListBinding
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGiftListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the adapter is attached and before results arrive, since
        // MultiTypeAdapter cannot show a GiftItem with no registered binder.
        adapter.register(GiftItem::class.java, PackageAdapter { position, gift ->
            GiftFragment.selectGift(giftViewModel, adapter, position, gift)
        })
        binding.giftRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.giftRecycler.adapter = adapter
        // A null result gives showGifts a null list; observing on viewLifecycleOwner stops updates
        // when the view is destroyed.
        giftViewModel.packageResult.observe(viewLifecycleOwner) { result ->
            GiftFragment.showGifts(adapter, binding, result?.list, giftViewModel.selectedGift)
        }
        giftViewModel.loadPackageGifts(1, 100)
    }
}
