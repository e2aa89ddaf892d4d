/*
 * Shows a half-screen dialog that lists the chapters of an album's play list and lets the user
 * play one of them. On view creation it reads a play list from the arguments. If that list belongs
 * to another album, it asks the view model for the album info; the result arrives through the play
 * list live data and replaces playListEntity. Rendering loads the cover and title, then submits
 * the chapters in the order of the shared AudioSettings.isReverse flag, with the currently playing
 * chapter marked selected. A chapter click starts playback from that chapter and moves the
 * selection. The album header closes the dialog and posts an event that opens the album detail
 * page.
 */
package com.dalsato.soda.biz.audio.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.AudioPlayerController
import app.audio.AudioSettings
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setBottomMargin
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.adapter.AudioPlayListAdapter
import com.dalsato.soda.biz.audio.entity.ChapterListInfoEntity
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.audio.viewmodel.AudioDetailInfoViewModel
import com.dalsato.soda.biz.main.find.helper.VoiceExposureHelper
import com.dalsato.soda.databinding.FragmentAudioPlayListDialogBinding
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EntrySource
import event.ToAlbumDetailPageEvent
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import http.HttpErrorType
import kotlinx.coroutines.launch
import playlist.PlayListOrderChoosePopWindow
import stat.StatAction
import stat.StatPageSource
import app.util.ResourceUtils

/**
 * 音频播放列表弹窗
 */
class AudioPlayListDialogFragment : AbsBaseDialogFragment() {
    /**
     * Set in onCreateView, so every method that touches views must run after that.
     */
    private lateinit var viewBinding: FragmentAudioPlayListDialogBinding

    private val viewModel: AudioDetailInfoViewModel by viewModels()

    /**
     * Created on the first tap of the order control and reused for later taps.
     */
    private var orderPopWindow: PlayListOrderChoosePopWindow? = null
    /**
     * The click callback receives the tapped item and the exposure event id that the adapter
     * reports for it.
     */
    private val adapter by lazy {
        AudioPlayListAdapter().apply {
            itemClickListener = { item, exposureEventId ->
                onChapterItemClick(item, exposureEventId)
            }
        }
    }

    /**
     * Assigned in setupViews; while it is still null, the safe call in submitChapters does
     * nothing.
     */
    private var voiceExposureHelper: VoiceExposureHelper? = null

    /**
     * If the argument is missing, the id is 0.
     */
    private val albumId by lazy {
        arguments?.getLong("key_album_id") ?: 0L
    }
    private val chapterId by lazy {
        arguments?.getLong("key_chapter_id") ?: 0L
    }
    /**
     * Compared with "MAIN" when the detail page event is posted.
     */
    private val source by lazy { arguments?.getString("key_source") ?: "" }

    /**
     * Starts from the arguments in loadPlayList and is replaced by each play list emission from
     * the view model.
     */
    private var playListEntity: PlayListEntity? = null

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonFullDialog
    }

    override fun getWindowAnimation(): Int {
        return com.dalsato.base.R.style.HalfDialogWindowAnimation
    }

    override fun getSecondaryWindowAnimation(): Int {
        return com.dalsato.base.R.style.HalfDialogWindowAnimation_Secondary
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentAudioPlayListDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        val windowParam = dialog?.window?.attributes
        // The attributes are read, changed and written back, because the new dim value only takes
        // effect once they are assigned again.
        windowParam?.dimAmount = 0.2f  //设置对话框外部透明度
        dialog?.window?.attributes = windowParam
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews calls refreshOrder before loadPlayList sets playListEntity, so that first
        // call only sets the order label; loadPlayList fills the list afterwards.
        setupStatusBar()
        setupViews()
        loadPlayList()
        observeViewModel()
    }

    private fun setupViews() {
        val binding = viewBinding
        // Each selection change submits a new list, and with no animator those updates redraw
        // without item animations.
        binding.rcvList.itemAnimator = null
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        binding.rcvList.adapter = adapter

        voiceExposureHelper = VoiceExposureHelper.attach(
            StatPageSource.PlayList,
            null, binding.rcvList
        )

        binding.tvAlbumTitle.isSelected = true
        val sort = AudioSettings.isReverse
        refreshOrder(sort)
        // Posting waits until layout, so spaceEmpty has a measured width; before layout its width
        // would be 0.
        binding.spaceEmpty.post {
            adjustAlbumTitleWidth(binding)
        }

        binding.imgPlayListClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        binding.viewAlbumInfo.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            jumpToDetail()
        })
        binding.viewListOrder.setOnClickListener(DebouncedClickListener {
            showOrderPopup()
        })
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            // Repeats the same request that loadPlayList makes when the passed list belongs to
            // another album.
            viewModel.requestAudioAlbumInfo(chapterId, albumId, 4)
        })
    }

    private fun adjustAlbumTitleWidth(binding: FragmentAudioPlayListDialogBinding) {
        val params = binding.tvAlbumTitle.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintMaxWidth = binding.spaceEmpty.width
        binding.tvAlbumTitle.layoutParams = params
    }

    private fun observeViewModel() {
        viewModel.getPlayListData().observe(viewLifecycleOwner) {
            // In the pair, the second value is the play list and the first is an error type, or
            // null.
            playListEntity = it.second
            showPlayListInfo(it.first)
        }
    }

    private fun loadPlayList() {
        playListEntity = arguments?.getParcelable<PlayListEntity>("key_play_list") ?: PlayListEntity()
        val entity = playListEntity
        // 传入的播放列表不属于当前专辑时，重新请求章节列表
        if (entity?.albumId != albumId) {
            viewModel.requestAudioAlbumInfo(chapterId, albumId, 4)
        } else {
            showPlayListInfo(null)
        }
    }

    private fun showPlayListInfo(httpResultErrorType: HttpErrorType?) {
        playListEntity?.let { entity ->
            val binding = viewBinding
            binding.imgAlbumCover.loadImage(
                entity.albumCoverUrl,
                R.drawable.icon_placeholder_shape,
                ImageLoadOptions.S,
                cacheStrategy = DiskCacheStrategy.ALL
            )
            binding.tvAlbumTitle.text = entity.albumName
            // With items present, the state view is hidden. With no items, a failure state is
            // shown when an error came back; otherwise an empty state is shown.
            if (entity.items.isNotEmpty()) {
                binding.stateView.visibility = View.GONE
                // 高亮当前播放的条目
                submitChapters(entity.items, AudioPlayerController.currentEntityId ?: 0L)
            } else {
                if (null != httpResultErrorType) {
                    showLoadFailed(httpResultErrorType)
                } else {
                    showEmptyState()
                }
            }
            // The submission above uses the original order; this call submits again in the chosen
            // order and scrolls to the current chapter.
            refreshOrder(AudioSettings.isReverse)
        } ?: if (null != httpResultErrorType) {
            showLoadFailed(httpResultErrorType)
        } else {
            showEmptyState()
        }
    }

    private fun showOrderPopup() {
        if (orderPopWindow != null) {
            orderPopWindow?.showAt(AudioSettings.isReverse, viewBinding.tvPlayListOrder)
        } else {
            PlayListOrderChoosePopWindow(requireContext()).apply {
                listener = object : PlayListOrderChoosePopWindow.OrderChangeListener {
                    override fun onOrderChanged(descending: Boolean) {
                        // Stored in the shared setting, so it also drives later renders and popup
                        // openings.
                        AudioSettings.isReverse = descending
                        refreshOrder(descending)
                    }
                }
            }.run {
                showAt(AudioSettings.isReverse, viewBinding.tvPlayListOrder)
                orderPopWindow = this
            }
        }
    }

    private fun jumpToDetail() {
        StatisticsCenter.trackClickShow(
            albumId,
            null,
            StatAction.ViewDetail.value,
            StatPageSource.PlayList.value,
            null
        )
        // The event uses the play list's album id, not the album id from the arguments.
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).post(
            ToAlbumDetailPageEvent(
                EntrySource.PlayList,
                playListEntity?.albumId ?: 0L, source == "MAIN"
            )
        )
    }

    private fun setupStatusBar() {
        ImmersionBar.with(this).run {
            statusBarColorInt(Color.TRANSPARENT)
            statusBarDarkFont(false)
            navigationBarColorInt(Color.TRANSPARENT)
            navigationBarDarkIcon(true)
            fullScreen(true)
            fitsSystemWindows(false)
            init()
        }
        val dialogBinding = viewBinding
        val bottom = ImmersionBar.getNavigationBarHeight(requireActivity())
        // If the navigation bar height is reported as 0, a fixed 44dp spacing is used below the
        // list instead.
        val bottomSpace = if (bottom == 0) {
            ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_44)
        } else {
            bottom
        }
        dialogBinding.rcvList.setBottomMargin(bottomSpace)
    }

    /**
     * Does nothing without a play list. If the tapped chapter is already the current entity,
     * playback is not restarted.
     */
    private fun playChapter(listInfoEntity: ChapterListInfoEntity) {
        playListEntity?.let { playList ->
            val currentEntityId = AudioPlayerController.currentEntityId
            if (currentEntityId == null || currentEntityId != listInfoEntity.id) {
                AudioClientManager.startPlayList(
                    playList,
                    chapterId = listInfoEntity.id
                )
            }
        }
    }

    /**
     * The chapterId parameter shadows the field of the same name. For example, with ids [5, 6, 7]
     * and chapterId 6, only the second copy is selected; an id of 0 that matches nothing leaves
     * every copy unselected.
     */
    private fun submitChapters(
        listInfoEntity: List<ChapterListInfoEntity>,
        chapterId: Long,
    ) {
        val res = mutableListOf<ChapterListInfoEntity>()
        listInfoEntity.forEach {
            res.add(it.copy(selected = it.id == chapterId))
        }
        // 换一套新数据，清除曝光事件集合
        voiceExposureHelper?.clearExposedIds()
        adapter.submitList(res)
    }

    private fun refreshOrder(isReverse: Boolean) {
        val binding = viewBinding
        binding.tvPlayListOrder.text = getString(
            if (isReverse) R.string.string_play_in_desc else R.string.string_play_in_sequence
        )
        playListEntity?.let { playList ->
            viewLifecycleScope.launch {
                val currentId = AudioPlayerController.currentEntityId ?: 0L
                val items = if (isReverse) playList.items.reversed() else playList.items
                submitChapters(items, currentId)
                // The position is looked up in the displayed order. With 10 items and the current
                // chapter at index 2, the reversed list puts it at index 7.
                val position = items.indexOfFirst { item -> item.id == currentId }
                if (position >= 0) {
                    binding.rcvList.scrollToPosition(position)
                }
            }
        }
    }

    private fun showEmptyState() {
        viewBinding.stateView.run {
            visibility = View.VISIBLE
            setNoResultState(getString(R.string.string_play_list_null))
        }
    }

    private fun showLoadFailed(httpResultErrorType: HttpErrorType) {
        viewBinding.stateView.run {
            visibility = View.VISIBLE
            setLoadFailState(httpResultErrorType)
        }
    }

    /**
     * The click is tracked with the exposure id first, then playback is started, then the
     * selection is moved.
     */
    private fun onChapterItemClick(listInfoEntity: ChapterListInfoEntity, exposureEventId: String?) {
        StatisticsCenter.trackClickEpisode(
            listInfoEntity.id,
            exposureEventId,
            StatAction.ListPlay.value,
            StatPageSource.PlayList.value,
            null
        )
        playChapter(listInfoEntity)
        // The adapter's current list is already in display order, so the order is kept while the
        // selection moves to the tapped chapter.
        submitChapters(adapter.currentList, listInfoEntity.id)
    }
}
