/*
 * Shows one album as a single list made of three adapters in order: the header, a chapter title
 * row with the sort control, and the chapter items, all fed from the view model's uiState.
 * onViewCreated wires the clicks, starts observing the state and only then asks for the load. Each
 * state update rebinds all three adapters, and the first update that carries an album may start
 * playback. Subscribing and re-sorting go through the view model with success callbacks. These
 * change the shown entity in place and refresh only the affected adapter with a payload.
 */
package com.dalsato.soda.biz.album

import album.AlbumDetailEntity
import album.AlbumListener
import album.VoiceActionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.playback.AlbumDetailUtils
import app.toast.ToastUtils2
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.biz.album.adapter.AlbumDetailHeaderAdapter
import com.dalsato.soda.biz.album.adapter.AlbumDetailVoiceItemsAdapter
import com.dalsato.soda.biz.album.adapter.AlbumDetailVoicesTitleAdapter
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import com.dalsato.soda.biz.album.viewmodel.AlbumDetailViewModel
import com.dalsato.soda.biz.album.widgets.AlbumPlayListOrderPopWindow
import com.dalsato.soda.databinding.LayoutAlbumDetailFragmentBinding
import event.EntrySource
import sort.AlbumSortType

/**
 * 专辑详情页：头部、章节标题（排序）和章节列表
 */
class AlbumDetailFragment : AbsChildFragment() {

    companion object {
        /**
         * The options are stored in the arguments bundle so they survive the fragment being
         * recreated. albumId is read back through the albumId property, autoPlay in onCreate and
         * isModal in removeSelf.
         */
        fun newInstance(
            albumId: Long,
            autoPlay: Boolean = false,
            entrySource: EntrySource? = null,
            isModal: Boolean = false
        ): AlbumDetailFragment = AlbumDetailFragment().apply {
            arguments = bundleOf(
                "albumId" to albumId,
                "autoPlay" to autoPlay,
                "source" to entrySource,
                "isModal" to isModal
            )
        }
    }

    /**
     * Falls back to 0 when there are no arguments, and that 0 is still passed to loadData and the
     * other view model calls.
     */
    val albumId: Long get() = arguments?.getLong("albumId") ?: 0L

    private lateinit var binding: LayoutAlbumDetailFragmentBinding

    private val viewModel: AlbumDetailViewModel by viewModels()

    private val headerAdapter = AlbumDetailHeaderAdapter()
    private val titleAdapter = AlbumDetailVoicesTitleAdapter()
    private val itemsAdapter = AlbumDetailVoiceItemsAdapter()

    // autoPlay starts the album once, on the first successful load
    private var autoPlayPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh creation arms auto play. After recreation from saved state the flag stays
        // false, so playback is not started a second time.
        autoPlayPending = savedInstanceState == null && arguments?.getBoolean("autoPlay") == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutAlbumDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener(DebouncedClickListener { removeSelf() })
        binding.ivMore.setOnClickListener(DebouncedClickListener { viewModel.reportAlbum(albumId) })
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener { viewModel.loadData(albumId) })
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // ConcatAdapter lays the adapters back to back in this order, so the header is always row
        // 0 and the chapters follow the title row.
        binding.rcvList.adapter = ConcatAdapter(headerAdapter, titleAdapter, itemsAdapter)

        headerAdapter.listener = object : AlbumListener {
            override fun onAlbumClick(itemEntity: AlbumDetailEntity) = changeSubscribe(itemEntity)
        }
        titleAdapter.clickListener = { entity, target -> showSortTypes(entity, target) }
        itemsAdapter.listener = object : VoiceActionListener {
            override fun onVoicePlay(position: Int, itemEntity: VoiceDetailEntity, url: String?) {
                // Playing needs the whole album, so a tap before any album has loaded does
                // nothing.
                val albumDetail = viewModel.uiState.value?.albumDetail ?: return
                AlbumDetailUtils.startPlay(viewLifecycleScope, albumDetail, itemEntity)
            }
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val albumDetail = state.albumDetail
            binding.tvTitle.text = albumDetail?.albumName.orEmpty()
            // The state view covers the list only while no album is present. Once an album is
            // shown, later loading or error states do not bring it back.
            binding.stateView.isVisible = albumDetail == null
            when {
                // Loading takes precedence over failure. The fail view appears only when there is
                // no album and an error type is set; in every other case the state view keeps its
                // previous look.
                state.loading == true -> binding.stateView.setLoadingState()
                albumDetail == null -> state.httpResultErrorType?.let { binding.stateView.setLoadFailState(it) }
            }
            headerAdapter.setAlbumEntity(albumDetail)
            titleAdapter.setItem(albumDetail)
            itemsAdapter.submitList(albumDetail?.chapterList)
            // The flag is cleared before playing, so later updates such as a sort change never
            // replay. The running chapter is preferred over the first chapter. If there is
            // neither, nothing plays but the flag is still used up.
            if (albumDetail != null && autoPlayPending) {
                autoPlayPending = false
                (albumDetail.runningChapter ?: albumDetail.chapterList?.firstOrNull())?.let {
                    AlbumDetailUtils.startPlay(viewLifecycleScope, albumDetail, it)
                }
            }
        }
        viewModel.loadData(albumId)
    }

    /**
     * With isModal true the whole host activity is finished; otherwise the parent class decides
     * how the fragment is removed.
     */
    override fun removeSelf() {
        // Opened by AlbumDetailActivity, the page is the whole activity
        if (arguments?.getBoolean("isModal") == true) requireActivity().finish() else super.removeSelf()
    }

    private fun changeSubscribe(entity: AlbumDetailEntity) {
        // The requested state is the inverse of what the header shows now. The entity is changed
        // only in the success callback, so a failed request leaves the header unchanged and shows
        // the error text as a toast.
        val subscribe = !entity.subscribeFlag
        viewModel.changeSubscribe(viewLifecycleScope, albumId, subscribe, success = {
            entity.subscribeFlag = subscribe
            headerAdapter.setAlbumEntity(entity, AlbumDetailEntity.PAYLOAD_SUBSCRIBE_CHANGE)
        }, fail = ToastUtils2::showToastIfNotBlank)
    }

    /**
     * The pop-up is tied to the view lifecycle and opens with the entity's current sort mode
     * selected. Picking a type asks the view model for the chapters in that order. Only on success
     * are the entity's sort mode and chapter list replaced, the title row rebound with the sort
     * payload and the new list submitted.
     */
    private fun showSortTypes(entity: AlbumDetailEntity, target: View) {
        AlbumPlayListOrderPopWindow.show(
            activity = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            targetView = target,
            sortTypes = AlbumSortType.entries,
            selectedType = entity.sortMode
        ).onSortTypeChanged = { sortType ->
            viewModel.changeSortType(viewLifecycleScope, albumId, sortType, success = { list ->
                entity.sortMode = sortType
                entity.chapterList = list
                titleAdapter.setItem(entity, AlbumDetailEntity.PAYLOAD_SORT_TYPE_CHANGE)
                itemsAdapter.submitList(list)
            }, fail = ToastUtils2::showToastIfNotBlank)
        }
    }
}
