/*
 * Shows one audio chapter ("voice") of an album: it reads ids and flags from its arguments, asks
 * VoiceDetailViewModel to load once the enter animation ends, and renders whatever
 * VoiceDetailViewState the view model publishes as loading, failed, empty or loaded. Loaded state
 * fills the header, the play control, the collect star and an optional live-room guide whose text
 * bubble appears after a timer. Collect changes flow out through AudioClientManager and come back
 * through its LiveData, which is filtered by chapter id. Back, album-link and auto-play behaviour
 * depend on whether the page was opened from its own Activity or nested inside
 * AlbumDetailFragment.
 */
package com.dalsato.soda.biz.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.finishActivity
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.trimString
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.live.api.model.LiveGuide
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import com.dalsato.soda.biz.album.viewmodel.VoiceDetailViewModel
import com.dalsato.soda.biz.album.widgets.ReportPopWindow
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.databinding.LayoutVoiceDetailFragmentBinding
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.account.AppViewModel
import app.account.LoginHelper
import app.animation.AnimationListenerAdapter
import app.audio.AudioPlayerController
import app.ext.ImageLoadOptions
import app.ext.loadImageWithPlaceholder as blurInto
import app.ext.loadImageWithOptions
import app.live.LiveController
import app.live.LiveRoomSource
import app.anim.playSvga
import app.anim.startOrStop as stopSvga
import app.toast.ToastUtils2
import app.util.ResourceUtils
import app.ui.support.AudioTimeFormatter
import app.ui.support.CountFormatter
import app.ui.support.FooterDimens
import app.album.playback.AlbumDetailUtils
import album.AlbumDetailEntity
import album.toAudioEntity
import report.ReportItem
import event.EntrySource
import event.ToAlbumDetailPageEvent
import http.HttpErrorType
import stat.StatAction
import stat.StatPageSource
import player.state.PlayerStateViewState
import log.Logger
import viewstate.VoiceDetailViewState
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 语音详情页
 *
 * 展示专辑语音详情信息，包括封面、标题、播放控制等
 */
class VoiceDetailFragment : AbsChildFragment() {

    /** 主题色 */
    private val themeColorLazy = lazy { ResourceUtils.getColor(com.dalsato.res.R.color.black) }

    /**
     * Assigned in onCreateView; any view access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutVoiceDetailFragmentBinding

    /** ViewModel委托 */
    private val viewModelLazy = viewModels<VoiceDetailViewModel>()

    /** ViewModel */
    val viewModel get() = viewModelLazy.value

    /** 专辑ID */
    private val albumId get() = arguments?.getLong("key_album_id") ?: 0L

    /** 语音ID */
    val chapterId get() = arguments?.getLong("key_chapter_id") ?: 0L

    /** 是否从Activity启动 */
    private val isFromActivity get() = arguments?.getBoolean("fromActivity") ?: false

    /** 标签页来源 */
    private val tabPageSource: EntrySource
        get() =  arguments?.getSerializable("key_tab_page_source") as? EntrySource ?: EntrySource.Find

    /** 父级专辑ID */
    val parentAlbumId get() = arguments?.getLong("parentAlbumId")

    /** 背景颜色 */
    private val backgroundColor
        get() = themeColorLazy.value

    /** 直播气泡显示任务 */
    private var liveBubbleJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LayoutVoiceDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // 回收播放控件
        binding.listPlayView.unregisterCallback()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 仅首次 onResume 时加载数据
        if (!isFragmentVisible()) {
            setFragmentVisible(true)
            // The load is handed to postOnEnterAnimationEnd instead of being called directly; once
            // the visible flag is set, later resumes skip this block.
            postOnEnterAnimationEnd {
                viewModel.loadData(albumId, chapterId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFromActivity) {
            // Registered only for Activity launches and tied to viewLifecycleOwner, so the
            // callback is removed with the view and back finishes the host Activity instead of
            // popping this fragment.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        this@VoiceDetailFragment.finishActivity()
                    }
                })
        }
        // Views get their listeners and the hidden title before the observers are attached, so
        // nothing is bound into an unprepared layout.
        initViews()
        observeViewModel()
    }

    /**
     * 观察ViewModel
     */
    private fun observeViewModel() {
        // 显示加载状态
        showLoadingState()
        // 初始化 ViewState
        viewModel.uiState.observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        // 同步音频收藏状态
        AudioClientManager.audioLiveData.observe(viewLifecycleOwner) {
            onAudioLikeChanged(it)
        }
        // 播放器状态变化
        AudioPlayerController.stateLiveData.observe(viewLifecycleOwner) {
            updateFooterHeight(it)
        }
    }

    /**
     * 初始化子 View
     */
    private fun initViews() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        // Pushes toolbar content below the status bar; the toolbar starts transparent and
        // updateTitleVisibility gives it a solid colour after scrolling.
        binding.toolbarLayout.setPadding(0, statusBarHeight, 0, 0)
        binding.toolbarLayout.setBackgroundColor(
            ResourceUtils.getColor(com.dalsato.res.R.color.transparent)
        )
        binding.backIcon.setOnClickListener(
            DebouncedClickListener {
                if (isFromActivity) {
                    finishActivity()
                } else {
                    removeFragment(fragment = this)
                }
            }
        )
        binding.tvTitle.text = ""
        // isInvisible keeps the title's layout space, so showing it on scroll does not shift the
        // toolbar.
        binding.tvTitle.isInvisible = true
        binding.moreIcon.setOnClickListener(
            DebouncedClickListener {
                showReportPopup(it)
            }
        )
        binding.nsvList.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateTitleVisibility(scrollY)
        })
        binding.albumLayout.setOnClickListener(
            DebouncedClickListener {
                navigateToAlbumDetail()
            }
        )
        binding.albumStarIcon.setOnClickListener(
            DebouncedClickListener {
                toggleCollect()
            }
        )
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            // Retries with the same ids read from the arguments.
            viewModel.loadData(albumId, chapterId)
        })
        binding.listPlayView.onStartPlayAudio = { playAlbum() }
        binding.listPlayView.onStartClick = { }
    }

    /**
     * 音频收藏状态变化时同步当前页面
     */
    private fun onAudioLikeChanged(audioEntity: AudioEntity) {
        updateLikeState(audioEntity.id, audioEntity.likeStatus)
    }

    /**
     * 显示举报弹窗
     *
     * @param anchor 锚点 View
     */
    private fun showReportPopup(anchor: View) {
        val albumDetailEntity = viewModel.uiState.value?.albumDetail
        val voiceDetailEntity = viewModel.uiState.value?.voiceDetail
        // Both entities must be loaded; the chapter id reported is taken from the voice detail
        // that was current when the popup opened.
        if (albumDetailEntity != null && voiceDetailEntity != null) {
            val popup = ReportPopWindow.show(
                requireActivity(), viewLifecycleOwner,
                listOf(ReportItem.Report), anchor
            )
            popup.onReportClick = {
                viewModel.reportVoice(voiceDetailEntity.chapterId)
            }
        } else {
            Logger.d("onMoreClick cancel: albumDetail or voiceDetail is null")
        }
    }

    /**
     * 显示空状态
     */
    private fun showEmptyState() {
        binding.stateView.isVisible = true
        binding.stateView.showNoResultView()
        // nsvList is made invisible rather than gone, so its layout is kept while the state view
        // covers the page.
        binding.nsvList.isInvisible = true
    }

    /**
     * 绑定直播引导数据
     */
    private fun bindLiveGuide(liveGuide: LiveGuide?) {
        if (liveGuide != null) {
            // The cover and the bubble both open the same live room; the bubble starts hidden and
            // is shown only by the timer.
            binding.liveGuideHolder.isVisible = true
            binding.liveGuideImage.root.isVisible = true
            binding.liveGuideImage.root.setOnClickListener(
                DebouncedClickListener { openLiveUser(liveGuide) }
            )
            binding.liveBubbleLayout.root.isVisible = false
            binding.liveBubbleLayout.root.setOnClickListener(
                DebouncedClickListener { openLiveUser(liveGuide) }
            )
            binding.liveBubbleLayout.closeLiveGuide.setOnClickListener(
                DebouncedClickListener { hideLiveBubble(animate = true) }
            )
            binding.liveBubbleLayout.tvLiveGuideBubble.text = liveGuide.text
            binding.liveGuideImage.rivCover.loadImageWithOptions(
                liveGuide.liveInfo?.coverImg?.url,
                com.dalsato.soda.R.drawable.icon_placeholder_shape,
                options = ImageLoadOptions.Min,
                crossFade = true
            )
            binding.liveGuideImage.svgaLive.playSvga("live.svga")
            // Non-blank text starts the delayed bubble; blank text cancels any pending timer and
            // hides the bubble at once, so an earlier guide's bubble cannot appear later.
            if (!liveGuide.text.isNullOrBlank()) {
                startLiveBubbleTimer()
            } else {
                cancelLiveBubbleTimer()
                hideLiveBubble(animate = false)
            }
        } else {
            // With no guide, the timer is cancelled first so a pending showLiveBubble cannot
            // reveal the bubble after it has been hidden.
            cancelLiveBubbleTimer()
            binding.liveGuideHolder.isVisible = false
            binding.liveGuideImage.root.isVisible = false
            binding.liveGuideImage.svgaLive.stopSvga(true)
            binding.liveBubbleLayout.root.isVisible = false
        }
    }

    /**
     * 隐藏直播气泡
     *
     * @param animate 是否播放隐藏动画
     */
    private fun hideLiveBubble(animate: Boolean) {
        if (animate) {
            val animation = AnimationUtils.loadAnimation(
                requireContext(),
                com.dalsato.soda.R.anim.anim_live_bubble_hide
            )
            // Visibility is dropped only when the hide animation ends, so the bubble stays on
            // screen while it animates out; isSelected is reset to undo what showLiveBubble set.
            animation.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    binding.liveBubbleLayout.tvLiveGuideBubble.isSelected = false
                    binding.liveBubbleLayout.root.isVisible = false
                }
            })
            binding.liveBubbleLayout.root.startAnimation(animation)
        } else {
            binding.liveBubbleLayout.tvLiveGuideBubble.isSelected = false
            binding.liveBubbleLayout.root.isVisible = false
        }
    }

    /**
     * 显示加载失败状态
     *
     * @param type HTTP错误类型
     */
    private fun showLoadFailState(type: HttpErrorType) {
        binding.stateView.isVisible = true
        binding.stateView.setLoadFailState(type)
        binding.nsvList.isInvisible = true
    }

    /**
     * 显示加载中状态
     */
    private fun showLoadingState() {
        binding.stateView.isVisible = true
        binding.stateView.setLoadingState()
        binding.nsvList.isInvisible = true
    }

    private fun showLiveBubble() {
        // Made visible before the animation starts so the show animation has a visible view to run
        // on; the text is selected only after the animation ends.
        binding.liveBubbleLayout.root.isVisible = true
        val animation = AnimationUtils.loadAnimation(
            requireContext(),
            com.dalsato.soda.R.anim.anim_live_bubble_show
        )
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                binding.liveBubbleLayout.tvLiveGuideBubble.isSelected = true
            }
        })
        binding.liveBubbleLayout.root.startAnimation(animation)
    }

    private fun startLiveBubbleTimer() {
        // Cancelling first keeps at most one pending bubble per bind.
        cancelLiveBubbleTimer()
        liveBubbleJob = viewLifecycleScope.launch {
            // The delay comes from the system config when available, otherwise 3000 ms.
            delay(AppViewModel.sysConfig?.liveBubbleTimerMs ?: 3_000L)
            showLiveBubble()
        }
    }

    private fun cancelLiveBubbleTimer() {
        liveBubbleJob?.cancelIfActive()
        liveBubbleJob = null
    }


    /**
     * 开始加入直播
     */
    private fun openLiveUser(liveGuide: LiveGuide) {
        val userId = liveGuide.userInfo?.userId
        // A null or blank user id shows an error toast and never calls joinRoom.
        if (userId.isNullOrBlank()) {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_data_error)
            return
        }
        LiveController.joinRoom(
            requireActivity(),
            userId,
            source = LiveRoomSource.LiveGuide.code
        )
    }

    /**
     * 播放当前语音详情对应的专辑
     */
    private fun playAlbum() {
        // Runs from the play control's onStartPlayAudio; without both loaded entities there is
        // nothing to start, so only a toast is shown.
        val albumDetailEntity = viewModel.uiState.value?.albumDetail
        val voiceDetailEntity = viewModel.uiState.value?.voiceDetail
        if (albumDetailEntity != null && voiceDetailEntity != null) {
            AlbumDetailUtils.startPlay(viewLifecycleScope, albumDetailEntity, voiceDetailEntity)
        } else {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_error)
        }
    }

    /**
     * 更新收藏状态
     *
     * @param changedChapterId 变更的语音ID
     * @param newStatus 新的收藏状态
     */
    fun updateLikeState(changedChapterId: Long, newStatus: Boolean) {
        val voiceDetailEntity = viewModel.uiState.value?.voiceDetail
        val currentChapterId = voiceDetailEntity?.chapterId
        // Only the chapter on screen is updated; for example, with chapter 42 shown, a change for
        // chapter 7 is logged and ignored. The entity inside uiState is changed in place, so later
        // toggles read the new collect value.
        if (voiceDetailEntity != null && currentChapterId == changedChapterId) {
            voiceDetailEntity.collect = newStatus
            binding.albumStarIcon.isSelected = newStatus
        } else {
            Logger.d("changeLikeStatus cancel: changedChapterId is not currentChapterId")
        }
    }

    /**
     * 切换收藏状态
     */
    fun toggleCollect() {
        // The entity is captured before the login check, and applyCollect runs only if login
        // succeeds.
        val voiceDetailEntity = viewModel.uiState.value?.voiceDetail
        if (voiceDetailEntity == null) {
            Logger.d("changeLikeStatus cancel: voiceDetail is null")
            return
        }
        LoginHelper.checkAndLogin(
            requireActivity().supportFragmentManager,
            "collect",
            onLoginSuccess = {
                applyCollect(voiceDetailEntity)
            }
        )
    }

    fun applyCollect(voiceDetailEntity: VoiceDetailEntity) {
        // The action is chosen from the status before the flip: collect true gives UnCollect,
        // false gives Collect.
        val action = if (voiceDetailEntity.collect) StatAction.UnCollect.code else StatAction.Collect.code
        StatisticsCenter.trackClickEpisode(
            voiceDetailEntity.chapterId,
            null,
            action,
            StatPageSource.VoiceDetail.code,
            null
        )
        // toAudioEntity is built before the local flag flips; the star then updates right away
        // through updateLikeState, without waiting for the audioLiveData echo.
        AudioClientManager.likeAudio(voiceDetailEntity.toAudioEntity())
        updateLikeState(voiceDetailEntity.chapterId, !voiceDetailEntity.collect)
    }

    /**
     * 跳转到专辑详情页
     */
    fun navigateToAlbumDetail() {
        val albumDetailEntity = viewModel.uiState.value?.albumDetail
        if (albumDetailEntity == null) {
            Logger.w("toAlbumDetailFragment cancel: albumDetail is null")
            return
        }
        StatisticsCenter.trackClickShow(
            albumDetailEntity.albumId,
            null,
            StatAction.ViewDetail.code,
            StatPageSource.VoiceDetail.code,
            null
        )
        // From an Activity, the same album as parentAlbumId finishes this Activity to return to
        // it, while any other album opens a new detail page; for example, parent 5 and album 5
        // finish, album 9 routes to /album/detail.
        if (isFromActivity) {
            if (parentAlbumId == null || parentAlbumId != albumDetailEntity.albumId) {
                ARouter.getInstance()
                    .build("/album/detail")
                    .withLong("albumId", albumDetailEntity.albumId)
                    .withSerializable("source", tabPageSource)
                    .navigation()
            } else {
                finishActivity()
            }
        } else {
            // When nested in an AlbumDetailFragment showing this same album, removing this page
            // reveals it; otherwise the album switch is posted as ToAlbumDetailPageEvent for
            // whichever page handles it.
            val albumDetailFragment = parentFragment as? AlbumDetailFragment
            if (albumDetailFragment != null && albumDetailFragment.albumId == albumDetailEntity.albumId) {
                removeFragment(fragment = this)
            } else {
                LiveEventBus.get(ToAlbumDetailPageEvent::class.java).post(
                    ToAlbumDetailPageEvent(
                        source = tabPageSource,
                        albumId = albumDetailEntity.albumId
                    )
                )
            }
        }
    }

    /**
     * 更新 Footer 高度
     */
    fun updateFooterHeight(playerState: PlayerStateViewState?) {
        // Any non-null player state reserves footer space for the player bar; null collapses the
        // footer to 0.
        val height = if (playerState != null) {
            FooterDimens.height()
        } else {
            0
        }
        // Height is set only when it changes, so repeated player-state updates do not trigger a
        // layout each time.
        if (binding.footerView.height != height) {
            binding.footerView.setHeight(height)
        }
    }

    /**
     * 根据滚动状态更新标题显示隐藏
     *
     * @param scrollY 当前滚动 Y 轴位置
     */
    fun updateTitleVisibility(scrollY: Int) {
        val layoutParams = binding.llAlbumContent.layoutParams as? MarginLayoutParams
        // The threshold is the content block's top margin plus the voice title's height, the point
        // where the title scrolls out under the toolbar.
        val voiceTitleTopMargin = binding.voiceTitleText.let {
            (layoutParams?.topMargin ?: 0) + it.height
        }
        val toolbarHeight = binding.toolbarLayout.height
        // If the toolbar is already at least as tall as the threshold, the title is always shown
        // regardless of scroll.
        if (toolbarHeight >= voiceTitleTopMargin) {
            binding.tvTitle.isVisible = true
            binding.toolbarLayout.setBackgroundColor(backgroundColor)
        } else {
            // Example: top margin 200 and title height 60 give 260; with a 120 toolbar the title
            // shows once scrollY reaches 140, and below that the toolbar background is cleared
            // back to transparent.
            if (scrollY >= voiceTitleTopMargin - toolbarHeight) {
                binding.tvTitle.isVisible = true
                binding.toolbarLayout.setBackgroundColor(backgroundColor)
            } else {
                binding.tvTitle.isInvisible = true
                binding.toolbarLayout.background = null
            }
        }
    }

    /**
     * 绑定页面状态
     *
     * @param it 页面状态
     */
    fun bindViewState(it: VoiceDetailViewState) {
        // A state missing any of these three fields is ignored, which leaves whatever the page
        // currently shows.
        if (
            it.albumId != null &&
            it.chapterId != null &&
            it.loading != null
        ) {
            if (
                it.loading == true
            ) {
                showLoadingState()
            } else {
                val albumDetailEntity = it.albumDetail
                val voiceDetailEntity = it.voiceDetail
                val type = it.httpResultErrorType
                // Loaded data wins over the error type; the live guide is bound only on this path
                // and cleared on the failure and empty paths.
                if (albumDetailEntity != null && voiceDetailEntity != null) {
                    bindAlbumDetail(albumDetailEntity, voiceDetailEntity)
                    bindLiveGuide(it.liveGuide)
                } else {
                    // No data with an error type shows the failure view, while no data and no
                    // error shows the empty view.
                    if (type != null) {
                        showLoadFailState(type)
                        bindLiveGuide(null)
                    } else {
                        showEmptyState()
                        bindLiveGuide(null)
                    }
                }
            }
        }
    }

    /**
     * 绑定专辑详情数据
     *
     * @param albumDetailEntity 专辑详情实体
     * @param voiceDetailEntity 语音详情实体
     */
    fun bindAlbumDetail(
        albumDetailEntity: AlbumDetailEntity,
        voiceDetailEntity: VoiceDetailEntity
    ) {
        // Reads the player's current state instead of waiting for the next stateLiveData change,
        // so the footer is correct when content first appears.
        updateFooterHeight(AudioPlayerController.stateLiveData.value)
        // Hides the loading, failure or empty view set by the show*State methods and reveals the
        // list.
        binding.stateView.isVisible = false
        binding.nsvList.isVisible = true
        // The toolbar title shows the album name, not the chapter name; it stays invisible until
        // updateTitleVisibility reveals it.
        binding.tvTitle.text =
            trimString(albumDetailEntity.albumName)
        binding.voiceTitleText.text = trimString(voiceDetailEntity.chapterName)
        binding.albumTitleText.text =
            trimString(albumDetailEntity.albumName)
        binding.coverImage.loadImageWithOptions(
            albumDetailEntity.coverImage,
            com.dalsato.soda.R.drawable.icon_placeholder_shape,
            options = ImageLoadOptions.L,
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        // The blurred copy of the cover fills the page background behind the content.
        binding.ivBackground.blurInto(
            albumDetailEntity.coverImage,
            blurRadius = 23,
            sampling = 15
        )
        // The audio entity is bound before callbacks are registered; onDestroyView unregisters
        // them.
        binding.listPlayView.bindAudio(voiceDetailEntity.toAudioEntity())
        binding.listPlayView.registerCallback()
        binding.voiceDataText.text =
            ResourceUtils.getString(
                com.dalsato.soda.R.string.text_voice_detail_data,
                AudioTimeFormatter.formatTime(voiceDetailEntity.releaseTime),
                CountFormatter.format2(voiceDetailEntity.listenersNum)
            )
        // Initial star state; later changes arrive through updateLikeState.
        binding.albumStarIcon.isSelected = voiceDetailEntity.collect
        binding.voiceRemarkText.text = trimString(voiceDetailEntity.chapterRemark)
        // This runs on every bind of a loaded state, not just the first. key_auto_play is cleared
        // once playback starts, so later binds do not call startPlay again.
        autoPlayIfNeeded()
    }

    /**
     * 如果参数要求自动播放，开始播放当前音频
     */
    private fun autoPlayIfNeeded() {
        // Only an explicit true triggers playback; a missing key counts as false.
        if (arguments?.getBoolean("key_auto_play") != true) {
            return
        }
        val state = viewModel.uiState.value
        // Both entities must be loaded, otherwise the flag stays set and a later bind retries.
        val albumDetail = state?.albumDetail ?: return
        val voiceDetail = state.voiceDetail ?: return
        // Cleared before startPlay is called; since fragment arguments are kept with the fragment,
        // a recreated fragment does not auto-play again either.
        arguments?.putBoolean("key_auto_play", false)
        AlbumDetailUtils.startPlay(viewLifecycleScope, albumDetail, voiceDetail)
    }

    companion object {
        /**
         * 创建 VoiceDetailFragment 实例
         *
         * @param albumId 专辑ID
         * @param chapterId 语音ID
         * @param isAutoPlay 是否自动播放
         * @param tabPageSource 标签页来源
         * @param isFromActivity 是否从Activity启动
         * @param parentAlbumId 父级专辑ID
         * @return VoiceDetailFragment 实例
         */
        fun newInstance(
            albumId: Long,
            chapterId: Long,
            isAutoPlay: Boolean,
            tabPageSource: EntrySource?,
            isFromActivity: Boolean = false,
            parentAlbumId: Long? = null
        ): VoiceDetailFragment {
            return VoiceDetailFragment().apply {
                // Keys must match the argument getters above; a null tabPageSource is stored as-is
                // and read back as EntrySource.Find.
                arguments = bundleOf(
                    "key_album_id" to albumId,
                    "key_chapter_id" to chapterId,
                    "key_auto_play" to isAutoPlay,
                    "key_tab_page_source" to tabPageSource,
                    "fromActivity" to isFromActivity,
                    "parentAlbumId" to parentAlbumId,
                )
            }
        }
    }
}
