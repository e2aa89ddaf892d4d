/*
 * Shows a four-column grid of gift-wall slots and lets the user fill, clear and save them.
 * observeViewModel asks GiftWallViewModel for the current settings, and a success result goes
 * through updateSettings, which pads the list with placeholder "add" slots up to the maximum. Slot
 * clicks open SelectGiftFragment, and both selecting and deleting replace one entry in a copy of
 * the adapter's list, then resubmit it with positions renumbered. A StateViewAdapter placed before
 * the gift adapter in a ConcatAdapter shows the loading and error states, and the save button
 * sends every filled slot's giftId and finishCount back through the view model.
 */
package com.dalsato.biz.live.wish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.adapter.StateViewAdapter
import com.dalsato.base.utils.ext.removeFragment
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutGiftWallSettingFragmentBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.wish.adapter.GiftWallSettingAdapter
import com.dalsato.biz.live.wish.model.GiftWallResult
import com.dalsato.biz.live.wish.model.GiftWallSettings
import com.dalsato.biz.live.wish.model.GiftWallUseItemData
import com.dalsato.biz.live.wish.model.GiftWallViewModel
import live.wish.toGiftWallInfo
import app.rtc.LiveFragment
import app.util.ResourceUtils
import toast.ToastUtils

class GiftWallSettingFragment : CustomAnimationFragment(), LiveFragment {

    companion object {
        /**
         * Creates the fragment and also attaches it to containerId under its class name with
         * commitAllowingStateLoss, so the caller needs no transaction of its own.
         */
        fun newInstance(
            fragmentManager: FragmentManager, containerId: Int, chatNumber: String
        ): GiftWallSettingFragment = GiftWallSettingFragment().apply {
            arguments = bundleOf(
                "chatNumber" to chatNumber,
            )
            fragmentManager.beginTransaction().add(
                containerId, this, GiftWallSettingFragment::class.java.name
            ).commitAllowingStateLoss()
        }
    }

    /**
     * Invoked only after a successful save; closing through ivClose removes the fragment without
     * calling it.
     */
    var dismissCallback: (() -> Unit)? = null

    private lateinit var binding: LayoutGiftWallSettingFragmentBinding
    private val viewModel: GiftWallViewModel by viewModels()

    private val giftAdapter = GiftWallSettingAdapter()
    private val stateAdapter = StateViewAdapter(true)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LayoutGiftWallSettingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    private fun initView() {
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The state adapter comes first in the ConcatAdapter, so while it holds an item,
                // position 0 is that state view and takes the full row of 4 columns.
                override fun getSpanSize(position: Int) =
                    if (position == 0 && stateAdapter.itemCount > 0) 4 else 1
            }
        }
        binding.rv.adapter = ConcatAdapter(stateAdapter, giftAdapter)

        // excludedList holds the gift ids already placed so the selector can leave them out. A
        // filled slot is replaced where it is, but tapping a placeholder fills the first
        // placeholder instead: with [A, add, add], tapping position 2 writes to index 1.
        giftAdapter.itemClickListener = { position, item ->
            val excludedList =
                giftAdapter.currentList.filterNot { it.isAdd }.mapNotNull { it.giftInfo?.giftId }
            val index = if (!giftAdapter.currentList[position].isAdd) {
                position
            } else {
                giftAdapter.currentList.indexOfFirst { it.isAdd }
            }
            SelectGiftFragment.newInstance(
                childFragmentManager,
                R.id.fl_fragment_container,
                item?.giftInfo?.giftId,
                item?.finishCount,
                excludedList,
                2
            ).apply {
                listener = object : SelectGiftFragment.OnGiftSelectedListener {
                    override fun onGiftSelected(gift: Gift, categoryIndex: Int, giftIndex: Int) {
                        // count carries over only when the same gift is picked again and otherwise
                        // restarts at 0; position is set to categoryIndex here but assignPositions
                        // overwrites it with the slot index.
                        GiftWallUseItemData(
                            giftInfo = gift.toGiftWallInfo(),
                            count = if (item?.giftInfo?.giftId == gift.id) item.count else 0,
                            position = categoryIndex,
                            isAdd = false,
                        ).also {
                            // currentList cannot be edited, so the replacement goes into a mutable
                            // copy that is renumbered and submitted.
                            giftAdapter.submitList(giftAdapter.currentList.toMutableList()
                                .apply { set(index, it) }.assignPositions())
                        }
                    }
                }
            }
        }

        // Deleting turns the slot back into a placeholder instead of removing it, so the grid
        // keeps its size.
        giftAdapter.deleteClickListener = { position, item ->
            GiftWallUseItemData(isAdd = true).also {
                giftAdapter.submitList(giftAdapter.currentList.toMutableList()
                    .apply { set(position, it) }.assignPositions())
            }
        }

        // Consume clicks on the background so they don't reach the views underneath
        binding.root.setOnClickListener { }

        // Placeholders and slots without a gift id are left out of the request. If settings or
        // giftWallId is null, nothing is sent and no loading dialog appears.
        binding.tvSave.setThrottledClickListener {
            val giftWallSet =
                giftAdapter.currentList.filterNot { it.isAdd }.mapNotNull {
                    it.giftInfo?.giftId?.let { id ->
                        mapOf(
                            "giftId" to id, "finishCount" to it.finishCount
                        )
                    }
                }
            viewModel.settings?.giftWallId?.let {
                LoadingDialogFragment.show(childFragmentManager)
                // On success the fragment removes itself; on failure the loading dialog is
                // dismissed and the error message is shown as a toast.
                viewModel.saveSetting(it, giftWallSet, {
                    dismissCallback?.invoke()
                    this.removeFragment()
                }, { err ->
                    LoadingDialogFragment.dismiss(childFragmentManager)
                    ToastUtils.show(err.requireMessage())
                })
            }
        }

        binding.ivClose.setOnClickListener(
            DebouncedClickListener(onClickAction = {
                this.removeFragment()
            })
        )
    }

    private fun updateSettings(settings: GiftWallSettings?) {
        // The header is formatted with the configured count and the maximum, with 0 standing in
        // for any null value.
        binding.tvName.text = ResourceUtils.getString(
            R.string.text_set_giftwall,
            settings?.list?.size ?: 0,
            settings?.giftWallMaxCount ?: 0
        )
        mutableListOf<GiftWallUseItemData>().apply {
            settings?.list?.let { addAll(it) }
            // With 2 configured gifts and a maximum of 5, three placeholders are added; a list
            // longer than the maximum is neither padded nor trimmed.
            val addSize = (settings?.giftWallMaxCount ?: 0) - this.size
            if (addSize > 0) {
                repeat(addSize) {
                    add(GiftWallUseItemData(isAdd = true))
                }
            }
        }.also {
            giftAdapter.submitList(it.assignPositions())
        }
    }

    /**
     * Changes each item in place so that its position matches its grid index, and returns the same
     * list so it can be chained.
     */
    private fun MutableList<GiftWallUseItemData>.assignPositions(): MutableList<GiftWallUseItemData> {
        forEachIndexed { index, item ->
            item.position = index
        }
        return this
    }

    /**
     * Loading is shown before the request and is cleared only by a success result. If the success
     * data is not GiftWallSettings, updateSettings receives null and shows an empty grid. A
     * failure clears the grid and shows the error message, or the network-error text when there is
     * none.
     */
    fun observeViewModel() {
        stateAdapter.showLoading()
        viewModel.getSetting()
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            val settings = it.data
            when {
                settings is GiftWallResult.GiftWallSuccess<*> -> {
                    stateAdapter.hide()
                    updateSettings(settings.data as? GiftWallSettings)
                }

                settings is GiftWallResult.GiftWallFailure -> {
                    binding.tvName.text = ResourceUtils.getString(R.string.text_set_giftwall, 0, 0)
                    giftAdapter.submitList(null)
                    stateAdapter.showState(titleText = settings.err?.message
                        ?: ResourceUtils.getString(com.dalsato.res.R.string.toast_network_error))
                }
            }
        }
    }
}
