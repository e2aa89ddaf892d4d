/*
 * Shows the details of the current audio chapter: cover, chapter and album titles, play controls,
 * a seekable progress bar and a menu for collecting, the sleep timer, speed and the playlist. It
 * gets its data by observing the shared activity ViewModel, the player controller, the client
 * manager, TimerHelper and an event bus. Each update is dropped unless it belongs to the chapter
 * the ViewModel shows. Cover changes use two image views: ivCover is the visible cover, and
 * ivCoverBackup is a hidden cache that preloads the next cover. A temporary overlay view animates
 * the old and new covers when the chapter changes.
 */
package com.dalsato.soda.biz.audio.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.awaitGlobalLayout
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.widget.RoundImageView
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.audio.manager.AudioSwitchState
import com.dalsato.soda.biz.audio.view.AudioPlayControlView
import com.dalsato.soda.biz.audio.view.AudioPlayProgressView
import com.dalsato.soda.biz.audio.view.AudioPlaySettingMenuView
import com.dalsato.soda.biz.audio.viewmodel.AudioDetailInfoViewModel
import com.dalsato.soda.databinding.FragmentAudioSourceInfoBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import event.ChapterSwitchEvent as CoverPreloadEvent
import event.AudioTimerEndEvent as DurationEvent
import detail.TimerHelper
import entity.ChapterInfoEntity
import event.EntrySource
import event.ToAlbumDetailPageEvent
import app.foundation.application
import app.ext.ImageLoadOptions
import app.ext.cancelLoad as cancelLoadImage
import app.ext.loadImageWithOptions
import kotlinx.coroutines.launch
import log.Logger
import app.account.LoginHelper
import audio.mapper.AudioMapper
import audio.mapper.PlayState as AudioPlayState
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.audio.AudioSettings
import app.audio.PlayerState
import player.state.PlayerProgressViewState
import player.state.PlayerStateViewState
import app.util.ResourceUtils
import stat.StatAction
import stat.StatPageSource
import app.ui.support.AudioTimeFormatter
import app.ui.support.PlayerStateMapper.toControlState
import app.toast.ToastUtils2

/**
 * Implements the listener interfaces of its three child views, so every tap, seek and menu change
 * lands in the override methods below after initViews has registered this fragment.
 */
class AudioSourceInfoFragment : AbsBaseFragment(), AudioPlayControlView.OnAudioControlClickListener,
    AudioPlayProgressView.OnSeekProgressListener, AudioPlaySettingMenuView.AudioPlayMenuSettingListener {


    /**
     * Assigned in onCreateView, so it can only be used from onCreateView onward.
     */
    private lateinit var viewBinding: FragmentAudioSourceInfoBinding
    /**
     * Shared with the host activity, so chapter and playlist state outlives this fragment and is
     * the same for every fragment in that activity.
     */
    private val viewModel by activityViewModels<AudioDetailInfoViewModel>()
    /**
     * The cover animation that is currently running, if any. It is stored only once it has been
     * built, and cancelAnimator clears it.
     */
    private var animator: ValueAnimator? = null


    /**
     * Wires the album title tap, caps the album title width and registers this fragment as the
     * listener of the control, menu and progress views.
     */
    private fun initViews() {
        viewBinding.tvAlbumTitle.setOnClickListener(DebouncedClickListener {
            openAlbumDetailPage()
        })
        // Example: a 1080 px screen with dp_16 at 48 px gives a maximum width of 1080 - 96 = 984
        // px, which leaves a 16 dp margin on each side.
        viewBinding.tvAlbumTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMaxWidth = ScreenUtils.getScreenWidth() -
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16) * 2
        }
        // If the layout gives these titles marquee ellipsizing, the text scrolls only while the
        // view is selected.
        viewBinding.tvAlbumTitle.isSelected = true
        viewBinding.tvAudioTitle.isSelected = true

        // Without these three assignments the child views have no listener, and taps, seeks and
        // menu changes do nothing here.
        viewBinding.layoutAudioPlayControl.onAudioControlClickListener = this
        viewBinding.layoutAudioPlayMenu.onAudioPlayMenuSettingListener = this
        viewBinding.layoutAudioPlayProgress.onSeekProgressChangedListener = this
    }

    /**
     * Stops any cover animation so it does not go on changing views that belong to the destroyed
     * view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelAnimator()
    }

    /**
     * Order matters: the views are wired, then the observers are attached, and then
     * refreshAudioInfo binds the saved chapter at once instead of waiting for the first emission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModels()
        refreshAudioInfo()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all of them stop when the view is destroyed
     * and attach again when the view is recreated.
     */
    private fun observeViewModels() {
        viewModel.getDetailViewState().observe(viewLifecycleOwner) {
            // A null infoEntity skips the state entirely. isNeedBindView rebinds the cover and
            // titles, and isPlayAudio also starts playback; both can be true in one emission.
            it.infoEntity?.let { info ->
                if (it.isNeedBindView) {
                    bindCover(info, it.playList, it.audioChangeType)
                }

                if (it.isPlayAudio) {
                    showAudioCover(info, it.playList)
                }
            }
        }
        viewModel.getLikeStatus().observe(viewLifecycleOwner) {
            setLiked(it)
        }
        // TimerHelper emits the remaining time in seconds, and setRemainingTime turns it into
        // milliseconds for formatting.
        TimerHelper.liveData.observe(viewLifecycleOwner) {
            setRemainingTime(it)
        }
        // Player state and progress are global, so onPlayStateChanged and onPlayProgressChanged
        // filter out any emission for a chapter this screen does not show.
        AudioPlayerController.stateLiveData.observe(viewLifecycleOwner) {
            onPlayStateChanged(it)
        }
        AudioPlayerController.progressLiveData.observe(viewLifecycleOwner) {
            onPlayProgressChanged(it)
        }
        // Each new AudioEntity from the client manager is used only to refresh the like status in
        // the ViewModel.
        AudioClientManager.audioLiveData.observe(viewLifecycleOwner) {
            updateAudioInfo(it)
        }
        AudioClientManager.timerEndLiveData.observe(viewLifecycleOwner) {
            onDurationChanged(it)
        }
        // A chapter emission starts preloading that chapter's cover into ivCoverBackup, so a later
        // switch can reuse it without a network load.
        AudioClientManager.chapterLiveData.observe(viewLifecycleOwner) {
            preloadImageCover(it)
        }
        // This fragment both observes and posts ToAlbumDetailPageEvent. Only events from the
        // PlayList source are handled, so its own AudioDetail post does not come back into
        // openAlbumDetailPage.
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).observe(viewLifecycleOwner) {
            onPlayListEvent(it)
        }
    }

    /**
     * Acts only when the event source is exactly EntrySource.PlayList; a null event never matches.
     */
    private fun onPlayListEvent(event: ToAlbumDetailPageEvent?) {
        if (EntrySource.PlayList == event?.source) {
            openAlbumDetailPage()
        }
    }

    /**
     * Passes the entity's id, like flag and like count to the ViewModel, and the ViewModel's like
     * LiveData then drives setLiked.
     */
    private fun updateAudioInfo(audioEntity: AudioEntity) {
        viewModel.updateLikeStatus(
            audioEntity.id,
            audioEntity.likeStatus,
            audioEntity.likeQty
        )
    }

    /**
     * Closes the player screen and then asks for the album page. It does nothing and only logs
     * when the fragment is detached or no playlist is loaded.
     */
    private fun openAlbumDetailPage() {
        val activity = activity
        val playListEntity = viewModel.currentPlaylist()
        if (activity == null || playListEntity == null) {
            Logger.w("toAlbumDetailPage cancel: activity or playListEntity is null")
            return
        }

        val albumId = playListEntity.albumId
        StatisticsCenter.trackClickShow(
            albumId,
            null,
            StatAction.ViewDetail.value,
            StatPageSource.PlayerDetail.value,
            null
        )

        // finish is called first, and the override right after it replaces the activity's exit
        // animation with a slide to the bottom and no enter animation.
        activity.finish()
        // 退出动画
        activity.overridePendingTransition(0, com.dalsato.res.R.anim.bottom_exit_animation)
        // The event is posted 250 ms later from the root view's queue. The album id is captured
        // before finish, so the post does not depend on the ViewModel afterwards.
        viewBinding.root.postDelayed({
            LiveEventBus.get(ToAlbumDetailPageEvent::class.java).post(ToAlbumDetailPageEvent(source = EntrySource.AudioDetail, albumId = playListEntity.albumId))
        }, 250)
    }

    /**
     * Toggles the collect state of the given chapter. The statistic records UnCollect when the
     * chapter is already liked and Collect otherwise, and then the client manager applies the like
     * change.
     */
    private fun collectAudio(entity: ChapterInfoEntity) {
        val action = if (entity.likeStatus) StatAction.UnCollect.value else StatAction.Collect.value
        StatisticsCenter.trackClickEpisode(entity.id, null, action, StatPageSource.PlayerDetail.value, null)
        AudioClientManager.likeAudio(AudioMapper.playableToAudioEntity(entity))
    }

    /**
     * Loads the upcoming cover into the hidden ivCoverBackup view. The url tag is written only on
     * success, so getBackupCoverDrawable can tell a finished preload from a failed or pending one.
     */
    private fun preloadImageCover(imageUrl: String?) {
        Logger.d(TAG, "preloadImageCover 预加载开始")
        // Clears any earlier preload first, so the view never shows a drawable under a tag that
        // belongs to a different url.
        resetPreloadImageCover()
        // The view is kept invisible even after success, because it serves only as a drawable
        // cache for the next-track and previous-track animations.
        viewBinding.ivCoverBackup.loadImageWithOptions(
            imageUrl,
            options = ImageLoadOptions.L,
            cacheStrategy = DiskCacheStrategy.ALL,
            onLoadFailed = {
                Logger.d(TAG, "preloadImageCover 预加载失败")
                false
            },
            onLoadSuccess = {
                Logger.d(TAG, "preloadImageCover 预加载完成")
                viewBinding.ivCoverBackup.setTag(
                    R.id.tag_image_url,
                    imageUrl,
                )
                viewBinding.ivCoverBackup.isInvisible = true
                false
            }
        )
    }

    /**
     * Forward switch. A temporary overlay keeps showing the old cover while ivCover takes the new
     * one. The overlay then rotates, slides left and fades out as ivCover grows from 0.8 to full
     * size.
     */
    private fun startNextAnimation(
        oldPlayableEntity: AudioEntity,
        newInfoEntity: ChapterInfoEntity
    ) {
        // Cancelling first makes a running animation remove its own overlay and reset scale before
        // the new one adds another.
        cancelAnimator()
        viewLifecycleScope.launch {
            val oldCover = RoundImageView(viewBinding.root.context)
            val cornerRadius = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16)
            oldCover.radius = cornerRadius
            // A 0x0 size with all four edges constrained to flCover makes the overlay take exactly
            // flCover's bounds.
            oldCover.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {

                topToTop = viewBinding.flCover.id
                startToStart = viewBinding.flCover.id
                endToEnd = viewBinding.flCover.id
                bottomToBottom = viewBinding.flCover.id
            }
            viewBinding.root.addView(oldCover)
            // Reuses ivCover's drawable when its tag still matches the old url, which avoids a
            // visible reload. Otherwise the old cover is loaded into the overlay from the image
            // cache or the network.
            val cacheCover = getCoverDrawable(oldPlayableEntity.coverUrl)
            if (cacheCover != null) {
                Logger.d(TAG, "下一曲 旧封面 复用成功")
                oldCover.setImageDrawable(cacheCover)
            } else {
                Logger.d(TAG, "下一曲 旧封面 复用失败, 开始加载")
                oldCover.loadImageWithOptions(
                    oldPlayableEntity.coverUrl,
                    R.drawable.icon_placeholder_shape,
                    ImageLoadOptions.L,
                    cacheStrategy = DiskCacheStrategy.ALL,
                )
            }
            // 2. 准备新封面
            val newCover = viewBinding.ivCover
            // Stops any pending load into ivCover, so a late result for an earlier url cannot
            // overwrite the new cover.
            newCover.cancelLoadImage()
            // Uses the preloaded drawable only when ivCoverBackup's tag equals the new cover url.
            val backupCover = getBackupCoverDrawable(newInfoEntity.coverUrl)
            if (backupCover != null) {
                Logger.d(TAG, "下一曲 新封面 复用成功")
                newCover.setImageDrawable(backupCover)
                newCover.setTag(
                    R.id.tag_image_url,
                    newInfoEntity.coverUrl,
                )
            } else {
                Logger.d(TAG, "下一曲 新封面 复用失败, 开始加载")
                // The tag is cleared while loading and set again only on success, so
                // getCoverDrawable never matches a cover that is only half loaded.
                newCover.setTag(
                    R.id.tag_image_url,
                    null,
                )
                newCover.loadImageWithOptions(
                    newInfoEntity.coverUrl,
                    R.drawable.icon_placeholder_shape,
                    ImageLoadOptions.L,
                    cacheStrategy = DiskCacheStrategy.ALL,
                    onLoadSuccess = {
                        newCover.setTag(R.id.tag_image_url, newInfoEntity.coverUrl)
                        false
                    }
                )
            }
            val root = viewBinding.root
            // Suspends until the root has laid out with the overlay added, so the transforms below
            // apply to a measured view.
            root.awaitGlobalLayout()
            // 旧封面向左移出的距离
            val tx1 = -ScreenUtils.getScreenWidth() * 0.5f
            val rotationStart = 0f
            val rotationEnd = -15f
            // 两组属性的起止值
            val start1 = Pair(rotationStart, 0f)        // (rotation, translationX)
            val end1 = Pair(rotationEnd, tx1)
            val start2 = Pair(1f, 0.8f)      // (alpha, scale)
            val end2 = Pair(0f, 1f)
            // 4. 创建动画
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                // 250 ms matches the delay used before posting the album page event.
                duration = 250
                // 更新监听
                addUpdateListener { anim ->
                    val fraction = anim.animatedValue as Float

                    // 插值计算
                    val rotation =
                        start1.first + (end1.first - start1.first) * fraction
                    // Linear interpolation. At fraction 0.5 on a 1080 px screen: rotation -7.5,
                    // translationX -270, alpha 0.5 and new cover scale 0.9.
                    val translationX =
                        start1.second + (end1.second - start1.second) * fraction

                    val alpha =
                        start2.first + (end2.first - start2.first) * fraction
                    val scale =
                        start2.second + (end2.second - start2.second) * fraction

                    // 第一组：旋转 + 平移 + 透明度
                    oldCover.rotation = rotation
                    oldCover.translationX = translationX
                    oldCover.alpha = alpha

                    // 第二组：缩放
                    newCover.scaleX = scale
                    newCover.scaleY = scale
                }
                // 动画结束监听器
                addListener(object : AnimatorListenerAdapter() {
                    // This also runs on cancel, so a cancelled animation still removes the overlay
                    // and restores ivCover's scale.
                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.root.removeView(oldCover)
                        newCover.scaleX = 1f
                        newCover.scaleY = 1f
                    }
                })
            }
            // Stored only after awaitGlobalLayout returns, so a cancelAnimator call made during
            // that wait does not find this animator.
            this@AudioSourceInfoFragment.animator = animator
            // 5. 启动动画
            animator.start()
        }

    }

    /**
     * Backward switch, the mirror of startNextAnimation. The new cover comes in on an overlay from
     * the left while ivCover keeps the old cover and shrinks to 0.8. At the end ivCover takes the
     * overlay's drawable.
     */
    private fun startPreviousAnimation(
        oldPlayableEntity: AudioEntity,
        newInfoEntity: ChapterInfoEntity
    ) {
        cancelAnimator()
        viewLifecycleScope.launch {
            val newCover = RoundImageView(viewBinding.root.context)
            val cornerRadius = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16)
            newCover.radius = cornerRadius
            newCover.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = viewBinding.flCover.id
                startToStart = viewBinding.flCover.id
                endToEnd = viewBinding.flCover.id
                bottomToBottom = viewBinding.flCover.id
            }
            viewBinding.root.addView(newCover)
            // The overlay stays hidden until layout has finished, so it does not appear at rest
            // before the first animation frame moves it off to the left.
            newCover.isInvisible = true

            // 1. 准备新封面
            val cacheCover = getBackupCoverDrawable(newInfoEntity.coverUrl)
            // Reuses the preloaded backup drawable when its url matches; otherwise the overlay
            // loads the new cover itself.
            if (cacheCover != null) {
                Logger.d(TAG, "上一曲 新封面 复用成功")
                newCover.setImageDrawable(cacheCover)
            } else {
                Logger.d(TAG, "上一曲 新封面 复用失败, 开始加载")
                newCover.loadImageWithOptions(
                    newInfoEntity.coverUrl,
                    R.drawable.icon_placeholder_shape,
                    ImageLoadOptions.L,
                    cacheStrategy = DiskCacheStrategy.ALL,
                )
            }
            // 2. 准备旧封面
            val oldCover = viewBinding.ivCover
            // Cancels any pending load, so ivCover keeps showing the old cover while the animation
            // runs.
            oldCover.cancelLoadImage()
            val cacheBackupCover = getCoverDrawable(oldPlayableEntity.coverUrl)
            if (cacheBackupCover != null) {
                Logger.d(TAG, "上一曲 旧封面 复用成功")
                oldCover.setImageDrawable(cacheBackupCover)
                oldCover.setTag(
                    R.id.tag_image_url,
                    oldPlayableEntity.coverUrl,
                )
            } else {
                Logger.d(TAG, "上一曲 旧封面 复用失败, 开始加载")
                oldCover.setTag(
                    R.id.tag_image_url,
                    null,
                )
                oldCover.loadImageWithOptions(
                    oldPlayableEntity.coverUrl,
                    R.drawable.icon_placeholder_shape,
                    ImageLoadOptions.L,
                    cacheStrategy = DiskCacheStrategy.ALL,
                    onLoadSuccess = {
                        oldCover.setTag(R.id.tag_image_url, oldPlayableEntity.coverUrl)
                        false
                    }
                )
            }
            val root = viewBinding.root
            // Waits for the layout that includes the overlay before showing it and animating it.
            root.awaitGlobalLayout()
            // Becomes visible just before the animator starts, which sets the first frame's offset
            // and transparency.
            newCover.isInvisible = false
            // 新封面从左侧移入的起始距离
            val rotationStart = -15f
            val rotationEnd = 0F
            // Example: on a 1080 px screen the new cover starts 540 px to the left, rotated -15
            // degrees and fully transparent.
            val tx1 = -ScreenUtils.getScreenWidth() * 0.5f
            val tx2 = 0
            val alphaStart = 0f
            val alphaEnd = 1f
            val scaleStart = 1f
            val scaleEnd = 0.8f
            // 4. 创建动画
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250
                // 更新监听
                addUpdateListener { anim ->
                    val fraction = anim.animatedValue as Float

                    // 插值计算
                    val rotation = rotationStart + (rotationEnd - rotationStart) * fraction
                    // At fraction 0.5 on a 1080 px screen: rotation -7.5, translationX -270, alpha
                    // 0.5 and old cover scale 0.9.
                    val translationX = tx1 + (tx2 - tx1) * fraction

                    val alpha = alphaStart + (alphaEnd - alphaStart) * fraction
                    val scale = scaleStart + (scaleEnd - scaleStart) * fraction

                    // 第一组：旋转 + 平移 + 透明度
                    newCover.rotation = rotation
                    newCover.translationX = translationX
                    newCover.alpha = alpha

                    // 第二组：缩放
                    oldCover.scaleX = scale
                    oldCover.scaleY = scale
                }
                // 动画结束监听器
                addListener(object : AnimatorListenerAdapter() {
                    // Copies the overlay's drawable and url into ivCover, restores its scale and
                    // removes the overlay, so ivCover again shows the current chapter.
                    override fun onAnimationEnd(animation: Animator) {
                        oldCover.setImageDrawable(newCover.drawable)
                        oldCover.setTag(R.id.tag_image_url, newInfoEntity.coverUrl)
                        oldCover.scaleX = 1f
                        oldCover.scaleY = 1f
                        viewBinding.root.removeView(newCover)
                    }
                })
            }
            this@AudioSourceInfoFragment.animator = animator

            // 5. 启动动画
            animator.start()
        }
    }

    /**
     * Tears down the stored animator; once it has finished, a new animation can be started.
     */
    private fun cancelAnimator() {
        animator?.run {
            if (isStarted) {
                // cancel runs before the listeners are removed, so onAnimationEnd still performs
                // the overlay cleanup.
                cancel()
            }
            removeAllUpdateListeners()
            removeAllListeners()
            animator = null
        }
    }

    /**
     * Stores the new speed for the shown chapter. Only when that chapter is the one loaded in the
     * player is the speed applied to the player and the countdown rebuilt, because the countdown
     * tick depends on the speed.
     */
    override fun onSpeedChanged(speed: Float) {
        val chapterInfo = viewModel.currentInfo()
        if (chapterInfo != null) {
            AudioClientManager.setPlaybackSpeed(chapterInfo.id, speed)
            if (chapterInfo.id == AudioPlayerController.currentEntityId) {
                AudioPlayerController.setSpeed(AudioMapper.playableToAudioEntity(chapterInfo), speed)
                // The countdown tick is 1000 / speed ms, so a speed change needs a new countdown;
                // updateProgress builds it only when the chapter's timer is -1.
                updateProgress(
                    AudioPlayerController.currentPosition,
                    AudioPlayerController.duration
                )
            }
        }
    }

    private fun setLiked(likeState: Boolean) {
        viewBinding.layoutAudioPlayMenu.setCollected(likeState)
    }

    /**
     * time is in seconds. For example, 180 becomes 180000 ms before it is formatted.
     */
    private fun setRemainingTime(time: Long) {
        viewBinding.layoutAudioPlayMenu.setSleepTimeText(AudioTimeFormatter.format(time * 1000))
    }

    /**
     * Pushes the position and total duration in ms to the progress view.
     */
    private fun setProgress2(currentPosition: Long, duration: Long) {
        viewBinding.layoutAudioPlayProgress.updateDurations(currentPosition, duration)
    }

    /**
     * Without a loaded chapter it shows the ViewModel's error message, if that is not blank.
     * Otherwise it runs collectAudio, possibly after a login flow.
     */
    override fun onCollectClick() {
        val currentChapter = viewModel.currentInfo()
        if (currentChapter == null) {
            ToastUtils2.showToastIfNotBlank(viewModel.currentErrorMsg())
            return
        }
        // collectAudio runs only from the success callback, so a user who is not logged in does
        // not change the collect state until login succeeds.
        LoginHelper.checkAndLogin(requireActivity().supportFragmentManager, "collect", onLoginSuccess = {
            collectAudio(currentChapter)
        })
    }

    /**
     * Switches the control view to the Pause state and hands the shown chapter to
     * cacheAudioEntity. When no chapter is loaded, the player's current entity is handed over
     * instead, if there is one.
     */
    override fun onPlayClick() {
        val currentChapter = viewModel.currentInfo()
        viewBinding.layoutAudioPlayControl.setAudioPlayState(AudioPlayState.Pause)
        if (currentChapter != null) {
            val audioEntity = AudioMapper.playableToAudioEntity(currentChapter)
            AudioClientManager.cacheAudioEntity(audioEntity)
        } else {
            val audioEntity = AudioPlayerController.currentEntity
            if (audioEntity != null) {
                AudioClientManager.cacheAudioEntity(audioEntity)
            }
        }
    }

    /**
     * Starts playback of the shown chapter with its playlist through the client manager, or shows
     * the error message when no chapter is loaded.
     */
    override fun onPauseClick() {
        val currentChapter = viewModel.currentInfo()
        val playListEntity = viewModel.currentPlaylist()
        if (currentChapter != null) {
            AudioClientManager.playAudioInfo(
                currentChapter,
                playListEntity,
            )
        } else {
            ToastUtils2.showToastIfNotBlank(viewModel.currentErrorMsg())

        }
    }

    /**
     * When the player already holds the shown chapter it rewinds within that chapter. Otherwise it
     * starts the shown chapter.
     */
    override fun onPreviousClick() {
        val currentChapter = viewModel.currentInfo()
        val playListEntity = viewModel.currentPlaylist()
        if (currentChapter != null) {
            val chapterId = currentChapter.id
            val audioEntity = AudioPlayerController.currentEntity
            if (audioEntity != null && chapterId == audioEntity.id) {
                AudioPlayerController.rewind(audioEntity)
            } else {
                AudioClientManager.playAudioInfo(
                    currentChapter,
                    playListEntity
                )
            }
        } else {
            ToastUtils2.showToastIfNotBlank(viewModel.currentErrorMsg())
        }
    }

    /**
     * Same branching as onPreviousClick, but it moves forward within the chapter that is playing.
     */
    override fun onNextClick() {
        val currentChapter = viewModel.currentInfo()
        val playListEntity = viewModel.currentPlaylist()
        if (currentChapter != null) {
            val chapterId = currentChapter.id
            val audioEntity = AudioPlayerController.currentEntity
            if (audioEntity != null && chapterId == audioEntity.id) {
                AudioPlayerController.forward(audioEntity)
            } else {
                AudioClientManager.playAudioInfo(
                    currentChapter,
                    playListEntity
                )
            }
        } else {
            ToastUtils2.showToastIfNotBlank(viewModel.currentErrorMsg())
        }
    }

    /**
     * Applies a sleep timer choice. The value is stored for the chapter only when that chapter is
     * loaded in the player, but TimerHelper is always updated to match.
     */
    override fun onTimerChanged(timer: Long) {
        val currentChapter = viewModel.currentInfo()
        if (currentChapter != null) {
            val chapterId = currentChapter.id
            val audioEntity = AudioPlayerController.currentEntityId
            // Compares the shown chapter id with the player's current id; a null player id never
            // matches.
            if (audioEntity != null && chapterId == audioEntity) {
                AudioClientManager.setAudioTimer(currentChapter.id, timer)
            }
        }
        // 0 stops the countdown. -1 sets up a countdown that tracks the remaining playback time.
        // Any other value is taken as milliseconds: for example, 900000 counts down 900 s in 1 s
        // ticks.
        if (timer == 0L) {
            TimerHelper.stop()
        } else if (timer == -1L) {
            // Uses the progress view's current and total values, so the countdown starts from the
            // remaining length of the chapter.
            updateProgress(viewBinding.layoutAudioPlayProgress.currentDurationMsg, viewBinding.layoutAudioPlayProgress.totalDurationMs)
        } else {
            TimerHelper.startCountdown(application, timer / 1000, 1000L)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // itself.
        viewBinding = FragmentAudioSourceInfoBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    /**
     * Ends a drag: restores the cover and titles and seeks only when the player holds the shown
     * chapter. The countdown is then rebuilt from the dropped position.
     */
    override fun onSeekStopped(currentDurationMs: Long, totalDurationMs: Long) {
        setDurationVisible(false)
        val audioEntity = AudioPlayerController.currentEntity
        if (audioEntity != null && audioEntity.id == viewModel.currentChapterId()) {
            Logger.d("tag", "onSeekEnd.. $currentDurationMs, $totalDurationMs")
            AudioClientManager.seekAudio(audioEntity, currentDurationMs)
        }
        // Runs even when no seek took place, so the countdown stopped in onSeekStarted is
        // restarted.
        updateProgress(currentDurationMs, totalDurationMs)
    }

    /**
     * Updates the big time text during a drag. In -1 timer mode the remaining-time label follows
     * the drag as well.
     */
    override fun onSeekProgress(currentDuration: Long, totalDuration: Long) {
        updateDurationText(currentDuration, totalDuration)
        val timer = AudioClientManager.getAudioTimer(viewModel.currentChapterId())
        if (timer == -1L) {
            // Example: total 300000 ms and drag at 60000 ms give 240 s remaining.
            setRemainingTime((totalDuration - currentDuration) / 1000)
        }
    }

    /**
     * Hides the cover in favour of the time text and pauses the remaining-time countdown while the
     * position is changing.
     */
    override fun onSeekStarted(currentDuration: Long, totalDuration: Long) {
        setDurationVisible(true)
        updateDurationText(currentDuration, totalDuration)
        cancelTimer()
    }

    /**
     * Stops TimerHelper only in -1 mode; a fixed-length countdown keeps running.
     */
    private fun cancelTimer() {
        val timer = AudioClientManager.getAudioTimer(viewModel.currentChapterId())
        if (timer == -1L) {
            TimerHelper.stop()
        }
    }

    /**
     * true shows the large position and total texts and hides the cover and both titles; false
     * does the reverse.
     */
    fun setDurationVisible(isVisible: Boolean) {
        viewBinding.tvAudioPlayDurationProgress.isVisible = isVisible
        viewBinding.tvAudioTotalDuration.isVisible = isVisible
        viewBinding.flCover.isVisible = !isVisible
        viewBinding.tvAudioTitle.isVisible = !isVisible
        viewBinding.tvAlbumTitle.isVisible = !isVisible
    }

    /**
     * Fills the titles, collect state, timer, speed and notification like state from an
     * AudioEntity.
     */
    fun bindAudioInfo(
        infoEntity: AudioEntity,
        playListEntity: PlayListEntity?,
        changeType: AudioSwitchState?
    ) {
        //封面
        if (changeType == null) {
            // The cover is loaded here only when there is no switch type. For a switch,
            // bindCover's animation handles ivCover.
            viewBinding.ivCover.loadImageWithOptions(
                infoEntity.coverUrl,
                R.drawable.icon_placeholder_shape,
                ImageLoadOptions.M,
                cacheStrategy = DiskCacheStrategy.ALL,
                onLoadSuccess = {
                    viewBinding.ivCover.setTag(R.id.tag_image_url, infoEntity.coverUrl)
                    false
                }
            )
        }
        viewBinding.tvAudioTitle.text = infoEntity.chapterName
        viewBinding.tvAlbumTitle.text = playListEntity?.albumName
        viewBinding.layoutAudioPlayMenu.setCollected(infoEntity.likeStatus)
        // The stored timer is per chapter, while the speed comes from the global AudioSettings.
        val timer = AudioClientManager.getAudioTimer(infoEntity.id)
        viewBinding.layoutAudioPlayMenu.applyTimer(timer)
        val speed = AudioSettings.speed
        viewBinding.layoutAudioPlayMenu.applySpeed(speed)
        AudioNotificationManager.updateLikeState(infoEntity)
    }

    /**
     * Chooses how the cover changes: AudioRemoved plays the previous-track animation,
     * AudioReplaced plays the next-track animation, and any other case clears both cover views.
     * Text and progress are then bound.
     */
    fun bindCover(
        infoEntity: ChapterInfoEntity,
        playListEntity: PlayListEntity?,
        changeType: AudioSwitchState? = null
    ) {
        // 动画
        when (changeType) {
            is AudioSwitchState.AudioRemoved -> {
                // The animations take the old AudioEntity from the switch state, so they can reuse
                // the drawable that is still on screen.
                Logger.d(
                    TAG,
                    "开始上一曲动画,id = ${infoEntity.id}"
                )
                startPreviousAnimation(changeType.oldAudio, infoEntity)
            }

            is AudioSwitchState.AudioReplaced -> {
                Logger.d(TAG, "开始下一曲动画,id = ${infoEntity.id}")
                startNextAnimation(changeType.oldAudio, infoEntity)
            }

            else -> {
                Logger.d(TAG, "直接绑定封面,id = ${infoEntity.id}")
                // Clears both covers so no stale image or tag is left in them.
                resetImageCover()
                resetPreloadImageCover()
            }
        }
        // changeType is passed on, so bindAudioInfo loads the cover only when it is null.
        bindAudioInfo(AudioMapper.playableToAudioEntity(infoEntity), playListEntity, changeType)
        //进度
        val current = AudioPlayerController.currentEntityId
        val targetId = infoEntity.id
        // A chapter not loaded in the player shows 0 and its own stored length. The loaded chapter
        // shows the player's live position and duration.
        if (current == null || current != targetId) {
            setProgress2(0L, infoEntity.chapterDurationMillis)
        } else {
            setProgress2(
                AudioPlayerController.currentPosition,
                AudioPlayerController.duration
            )
        }

    }

    /**
     * Cancels any backup load, hides the view, drops its drawable and clears its url tag, so
     * getBackupCoverDrawable returns null until a new preload succeeds.
     */
    private fun resetPreloadImageCover() {
        Logger.d(TAG, "resetPreloadImageCover 重置预加载封面")
        viewBinding.ivCoverBackup.cancelLoadImage()
        viewBinding.ivCoverBackup.isInvisible = true
        viewBinding.ivCoverBackup.setImageDrawable(null)
        viewBinding.ivCoverBackup.setTag(
            R.id.tag_image_url,
            null,
        )
    }

    /**
     * Restores ivCover to a visible, unscaled and empty state without a tag, which also undoes any
     * transform an animation may have left.
     */
    private fun resetImageCover() {
        Logger.d(TAG, "resetImageCover 重置加载封面")
        viewBinding.ivCover.cancelLoadImage()
        viewBinding.ivCover.isVisible = true
        viewBinding.ivCover.alpha = 1f
        viewBinding.ivCover.scaleX = 1f
        viewBinding.ivCover.scaleY = 1f
        viewBinding.ivCover.setImageDrawable(null)
        viewBinding.ivCover.setTag(
            R.id.tag_image_url,
            null,
        )
    }


    /**
     * Shows the position and the total during a seek; the total gets a leading slash so the two
     * texts read as one.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDurationText(durationMs: Long, totalDurationMs: Long) {
        viewBinding.tvAudioPlayDurationProgress.text =
            AudioTimeFormatter.format(durationMs)
        viewBinding.tvAudioTotalDuration.text =
            "/${AudioTimeFormatter.format(totalDurationMs)}"
    }

    /**
     * In -1 timer mode it restarts the countdown from the remaining playback time, but only while
     * the control view is in the Start state. Other timer modes are left unchanged.
     */
    private fun updateProgress(durationMs: Long, totalDurationMs: Long) {
        val timer = AudioClientManager.getAudioTimer(viewModel.currentChapterId())
        if (timer == -1L) {
            TimerHelper.stop()
            if (viewBinding.layoutAudioPlayControl.audioPlayCurrentState == AudioPlayState.Start) {
                // Example: total 300000 ms, position 120000 ms and speed 2.0 give 180 ticks of 500
                // ms, so the countdown ends when playback does.
                TimerHelper.startCountdown(application, (totalDurationMs - durationMs) / 1000, (1000L / AudioSettings.speed).toLong())
            }
        }

    }

    /**
     * Sets the control state and then asks the client manager to play the chapter.
     */
    fun showAudioCover(infoEntity: ChapterInfoEntity, it: PlayListEntity?) {
        //播放状态
        val controlView = viewBinding.layoutAudioPlayControl
        val idAlt = infoEntity.id
        val id = AudioPlayerController.currentEntityId
        // A chapter the player has not loaded shows Loading. Otherwise the player's state is
        // mapped, and an unmapped state leaves the control as it is.
        if (id == null || idAlt != id) {
            controlView.setAudioPlayState(AudioPlayState.Loading)
        } else {
            val state = AudioPlayerController.playbackState.toControlState()
            if (state != null) {
                controlView.setAudioPlayState(state)
            }
        }
        AudioClientManager.playAudioInfo(infoEntity, it)
    }

    /**
     * Binds the chapter saved in the ViewModel with the current playlist and feeds the player's
     * present state and progress through the normal handlers. It returns early when nothing is
     * saved.
     */
    fun refreshAudioInfo() {
        val currentEntity = viewModel.savedChapter() ?: return
        val playListEntity = AudioClientManager.currentPlayList
        bindAudioInfo(currentEntity, playListEntity, null)
        val manager = AudioPlayerController
        // Builds state objects by hand, so the same id filter and timer logic run as for live
        // updates.
        onPlayStateChanged(PlayerStateViewState(currentEntity, manager.playbackState))
        onPlayProgressChanged(PlayerProgressViewState(currentEntity, manager.currentPosition, manager.duration))
    }

    /**
     * Ignores null states and any entity other than the shown chapter. It then updates the control
     * view and the countdown for the new player state.
     */
    fun onPlayStateChanged(it: PlayerStateViewState?) {
        it ?: return
        val audioEntity = it.audioEntity
        audioEntity ?: return
        // Player state is global, so updates for other chapters must not touch this screen.
        if (viewModel.currentChapterId() != audioEntity.id) {
            return
        }
        val audioState = it.state
        val controlState = audioState.toControlState()

        // The control view is updated before the when block, so updateProgress in the Started
        // branch sees the new control state.
        controlState?.let {
            viewBinding.layoutAudioPlayControl.setAudioPlayState(it)
        }
        when (audioState) {
            // Started rebuilds the countdown. Buffering and Paused stop it in -1 mode. Error and
            // Default also zero the progress. Prepared shows 0 with the new duration.
            PlayerState.Started -> {
                updateProgress(AudioPlayerController.currentPosition, AudioPlayerController.duration)
            }

            PlayerState.Buffering, PlayerState.Paused -> {
                cancelTimer()
            }

            PlayerState.Error, PlayerState.Default -> {
                setProgress2(0, 0)
                cancelTimer()
            }

            PlayerState.Prepared -> {
                setProgress2(0, AudioPlayerController.duration)
            }

            else -> {

            }
        }
    }

    /**
     * Applies player progress for the shown chapter only.
     */
    fun onPlayProgressChanged(it: PlayerProgressViewState?) {
        it ?: return
        val audioEntity = it.audioEntity
        audioEntity ?: return
        if (viewModel.currentChapterId() != audioEntity.id) {
            return
        }

        // While the user is touching the bar, player updates are skipped so they do not fight the
        // drag.
        if (!viewBinding.layoutAudioPlayProgress.touching) {
            setProgress2(it.position, it.duration)
        }
    }

    /**
     * Reads the stored timer for the event's audio, shows it in the menu and stops the countdown
     * when it is 0.
     */
    private fun onDurationChanged(event: DurationEvent) {
        val audioTimer = AudioClientManager.getAudioTimer(event.audioId)

        viewBinding.layoutAudioPlayMenu.applyTimer(audioTimer)
        if (audioTimer == 0L) {
            TimerHelper.stop()
        }
    }

    /**
     * Adapts the chapter event to the url-based preload.
     */
    private fun preloadImageCover(event: CoverPreloadEvent) {
        preloadImageCover(event.chapter.coverUrl)
    }

    /**
     * Returns ivCover's drawable only when its url tag equals imageUrl. The tag is set only after
     * a finished load, so a match means the drawable shows that url. A null or blank url always
     * gives null.
     */
    fun getCoverDrawable(imageUrl: String?): Drawable? {
        if (imageUrl.isNullOrBlank()) return null
        // Compared with the nullable tag, so an untagged view never matches.
        val coverFrontUrl = viewBinding.ivCover.getTag(R.id.tag_image_url)
        return if (imageUrl == coverFrontUrl) {
            viewBinding.ivCover.drawable
        } else {
            null
        }
    }

    /**
     * Same check as getCoverDrawable, but against the hidden preload view.
     */
    fun getBackupCoverDrawable(imageUrl: String?): Drawable? {
        if (imageUrl.isNullOrBlank()) return null
        val coverFrontUrl = viewBinding.ivCoverBackup.getTag(R.id.tag_image_url)
        return if (imageUrl == coverFrontUrl) {
            viewBinding.ivCoverBackup.drawable
        } else {
            null
        }
    }

    /**
     * Opens the playlist dialog. When no playlist is loaded, it passes an empty PlayListEntity
     * instead of null.
     */
    override fun onPlayListClick() {
        val currentChapter = viewModel.currentInfo()
        AudioPlayListDialogFragment().apply {
            arguments = bundleOf(
                "key_album_id" to currentChapter?.albumId,
                "key_chapter_id" to this@AudioSourceInfoFragment.viewModel.currentChapterId(),
                "key_play_list" to (AudioClientManager.currentPlayList
                    ?: PlayListEntity()),
                "key_source" to "AudioDetail"
            )
        }.let {
            // commitAllowingStateLoss lets the dialog be added even after state has been saved,
            // instead of throwing.
            childFragmentManager.beginTransaction()
                .add(it, AudioPlayListDialogFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): AudioSourceInfoFragment {
            return AudioSourceInfoFragment()
        }

        /**
         * Log tag shared by the cover preload and animation messages above.
         */
        const val TAG = "tag_audio_detail"
    }
}
