/*
 * Shows an audio detail screen that slides up from the bottom and closes through the back key, the
 * return icon or a full downward drag. onCreate sets the system bar insets, the drag layout, the
 * info fragment and a header cover from the saved chapter. Once the enter animation ends, it asks
 * the detail view model for data if none is held yet. Detail states rebind the cover and the live
 * guide, and play states from a shared view model update the detail view model and this intent's
 * chapter extra. The live bubble appears after a delay run by a single coroutine job, which is
 * cancelled before any restart and whenever the guide is removed.
 */
package com.dalsato.soda.biz.audio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.anim.playSvga
import app.anim.startOrStop
import app.animation.AnimationListenerAdapter
import app.audio.viewstate.AudioDetailViewState
import app.audio.viewstate.AudioInfoViewState
import app.account.AppViewModel
import app.ext.ImageLoadOptions
import app.ext.loadBitmap
import app.ext.loadImageWithOptions
import app.ext.loadWithTransform
import app.live.LiveController
import app.live.LiveRoomSource
import log.Logger
import app.toast.ToastUtils2
import audio.mapper.AudioMapper
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setBottomMargin
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.biz.live.api.model.LiveGuide
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.fragment.AudioSourceInfoFragment
import com.dalsato.soda.biz.audio.viewmodel.AudioDetailInfoViewModel
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayDetailViewModel
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayViewModelStoreOwner
import com.dalsato.soda.biz.audio.widget.DragCloseLayout
import com.dalsato.soda.databinding.ActivityAudioDetailInfoBinding
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 音频详情页面Activity
 */
class AudioDetailInfoActivity : AbsBaseActivity(), DragCloseLayout.OnDragCloseListener {

    /**
     * Inflated on first access, which is setContentView in onCreate; every other use of the
     * binding comes after that.
     */
    private val binding by lazy { ActivityAudioDetailInfoBinding.inflate(layoutInflater) }
    private val audioDetailViewModel by viewModels<AudioDetailInfoViewModel>()

    /**
     * Taken from AudioPlayViewModelStoreOwner rather than this activity, so every caller using
     * that owner gets the same AudioPlayDetailViewModel instance.
     */
    private val audioPlayDetailViewModel by lazy {
        ViewModelProvider(AudioPlayViewModelStoreOwner)
            .get(AudioPlayDetailViewModel::class.java)
    }

    override fun getBarConfig(): BarConfig {
        return BarConfig(
            0,
            0,
            BarConfig.DarkModeType.Dark,
            BarConfig.DarkModeType.Dark,
            true,
            false,
        )
    }

    companion object {
        /**
         * 启动音频详情页面
         */
        fun start(activity: Activity, audioEntity: AudioEntity, playAudio: Boolean = false) {
            // With CLEAR_TOP, an existing instance of this screen in the task has the activities
            // above it cleared instead of a second copy stacking on top.
            val intent = Intent(activity, AudioDetailInfoActivity::class.java).apply {
                putExtra("key_chapter_entity", audioEntity)
                putExtra("key_play_audio", playAudio)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
            // The caller gets no exit transition of its own; the matching bottom exit animation is
            // played by the back handler in onCreate.
            activity.overridePendingTransition(com.dalsato.res.R.anim.bottom_enter_animation, 0)
        }

        /**
         * 从Context启动音频详情页面
         */
        fun startFromContext(context: Context, audioEntity: AudioEntity) {
            // Unlike start, this sets no key_play_audio extra and no transition.
            // FLAG_ACTIVITY_NEW_TASK is what lets startActivity work from a Context that is not an
            // Activity.
            val intent = Intent(context, AudioDetailInfoActivity::class.java).apply {
                putExtra("key_chapter_entity", audioEntity)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Pending delayed show of the live bubble; null when no timer is waiting.
     */
    private var timerJob: Job? = null

    /**
     * Moves the title down by the status bar height and lifts the info container by the navigation
     * bar height, so neither sits under the system bars.
     */
    private fun setupImmersiveSystemInsets() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(this)
        binding.titleLayout.setTopMargin(statusBarHeight)
        binding.flAudioInfo.setBottomMargin(navigationBarHeight)
    }

    /**
     * Both observers are tied to this activity's lifecycle, but the play state comes from the
     * shared view model, not one owned by this screen.
     */
    private fun setupObservers() {
        audioDetailViewModel.getDetailViewState().observe(this) {
            onAudioDetailViewStateChanged(it)
        }
        audioPlayDetailViewModel.playState.observe(this) {
            onAudioInfoViewStateChanged(it)
        }
    }

    /**
     * replace swaps out any fragment already in fl_audio_info, such as one restored after
     * recreation, instead of layering a new one over it.
     */
    @SuppressLint("CommitTransaction")
    private fun setupUi() {
        setupImmersiveSystemInsets()
        binding.imgReturn.setOnClickListener(DebouncedClickListener {
            onBackPressed()
        })
        binding.layoutDragClose.dragEnabled = true
        binding.layoutDragClose.onDragCloseListener = this

        supportFragmentManager.beginTransaction().replace(
            R.id.fl_audio_info,
            AudioSourceInfoFragment.newInstance(), AudioSourceInfoFragment::class.java.simpleName
        ).commitAllowingStateLoss()
    }

    /**
     * Loads the bitmap once only to learn its size, then loads the same URL again transformed; a
     * null bitmap leaves the current image as it is.
     */
    private fun loadHeaderImage(coverUrl: String?) {
        binding.imgAudioCoverBg.loadBitmap(coverUrl) { bitmap ->
            if (bitmap != null) {
                // Keeps the source aspect ratio at width 200: a 400×600 bitmap gives 200*600/400 =
                // 300. The multiply runs before the integer division, so the ratio is not
                // truncated to zero first.
                binding.imgAudioCoverBg.loadWithTransform(
                    coverUrl,
                    width = 200,
                    height = 200 * bitmap.height / bitmap.width,
                    radius = 23,
                    sampling = 1
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 处理系统返回键
        onBackPressedDispatcher.addCallback(object :
            androidx.activity.OnBackPressedCallback(true) {
            // imgReturn calls onBackPressed, which goes through this dispatcher too, so both paths
            // finish with the same bottom exit animation.
            override fun handleOnBackPressed() {
                finish()
                overridePendingTransition(0, com.dalsato.res.R.anim.bottom_exit_animation)
            }
        })

        setupUi()
        setupObservers()

        // This shows the current audio's cover at once. It is replaced by the chapter cover when a
        // detail state binds.
        loadHeaderImage(audioDetailViewModel.savedChapter()?.coverUrl)
    }

    /**
     * Requests data only after the slide-in ends, and only when the view model holds no info, so a
     * view model kept across a configuration change is not asked again.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (audioDetailViewModel.currentInfo() == null) {
            audioDetailViewModel.requestAudioInfoAndAlbumInfoData()
        }
    }

    /**
     * Only bindable states with info change the UI. Update states refresh the cover but leave the
     * current live guide and bubble timer untouched.
     */
    private fun onAudioDetailViewStateChanged(viewState: AudioDetailViewState) {
        val audioInfo = viewState.infoEntity
        if (viewState.isNeedBindView) {
            if (audioInfo != null) {
                loadHeaderImage(audioInfo.coverUrl)
                if (!viewState.isUpdate) {
                    showLiveGuide(viewState.liveGuide)
                }
            }
        }
    }

    /**
     * 下滑拖拽关闭的进度回调
     */
    override fun onDragProgress(progress: Float) {
        // Closes only at a progress of exactly 1.0f. The exit animation is turned off because the
        // content has already been dragged away.
        if (progress == 1.0f) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Loading states are skipped, and nothing happens unless the audio, the play list and
     * startWhenReady are all present.
     */
    private fun onAudioInfoViewStateChanged(viewState: AudioInfoViewState) {
        if (viewState.isLoading) return
        Logger.debug("TAG", "onAudioInfoViewStateChanged: audioEntity=${viewState.playableAudio}")
        val playableInfo = viewState.playableAudio
        val playList = viewState.playListEntity
        val changeType = viewState.uploadAudioDurationChange
        if (playableInfo != null && playList != null
            && viewState.startWhenReady
        ) {
            // Rewrites this activity's intent so later reads of key_chapter_entity see the audio
            // now playing rather than the one the screen was opened with.
            intent.putExtra(
                "key_chapter_entity",
                AudioMapper.playableToAudioEntity(playableInfo)
            )
            audioDetailViewModel.updateAudioState(playableInfo, playList, changeType)
        }
    }

    /**
     * The bubble starts hidden even when a guide exists. Non-blank text shows it after the timer,
     * and blank text hides it at once without animation. A null guide hides every guide view and
     * cancels any pending timer.
     */
    private fun showLiveGuide(liveGuide: LiveGuide?) {
        if (liveGuide != null) {
            binding.liveGuideHolder.visibility = View.VISIBLE
            binding.liveGuideImage.root.visibility = View.VISIBLE
            binding.liveGuideImage.root.setOnClickListener(DebouncedClickListener {
                openLiveGuideUser(liveGuide)
            })
            binding.liveBubbleLayout.root.visibility = View.GONE
            binding.liveBubbleLayout.root.setOnClickListener(DebouncedClickListener {
                openLiveGuideUser(liveGuide)
            })
            binding.liveBubbleLayout.closeLiveGuide.setOnClickListener(DebouncedClickListener {
                hideLiveBubble(true)
            })
            binding.liveBubbleLayout.tvLiveGuideBubble.text = liveGuide.text
            binding.liveGuideImage.rivCover.loadImageWithOptions(
                liveGuide.liveInfo?.coverImg?.url, R.drawable.icon_placeholder_shape,
                ImageLoadOptions.Min,
                centerCrop = true
            )
            binding.liveGuideImage.svgaLive.playSvga(
                url = "live.svga"
            )
            if (liveGuide.text.isNullOrBlank()) {
                cancelLiveBubbleTimer()
                hideLiveBubble(false)
            } else {
                startLiveBubbleTimer()
            }
        } else {
            cancelLiveBubbleTimer()
            binding.liveGuideHolder.visibility = View.GONE
            binding.liveGuideImage.root.visibility = View.GONE
            binding.liveGuideImage.svgaLive.startOrStop()
            binding.liveBubbleLayout.root.visibility = View.GONE
        }
    }

    /**
     * The bubble text is marked selected only after the show animation has ended.
     */
    private fun showLiveBubble() {
        binding.liveBubbleLayout.root.visibility = View.VISIBLE
        val showAnim =
            AnimationUtils.loadAnimation(this@AudioDetailInfoActivity, R.anim.anim_live_bubble_show)
        showAnim.setAnimationListener(
            object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    binding.liveBubbleLayout.tvLiveGuideBubble.isSelected = true
                }
            })
        binding.liveBubbleLayout.root.startAnimation(showAnim)
    }

    /**
     * The close button passes true, and showLiveGuide's blank-text path passes false. Both paths
     * end with the text unselected and the bubble GONE.
     */
    private fun hideLiveBubble(animate: Boolean) {
        if (animate) {
            val goneAnim =
                AnimationUtils.loadAnimation(this@AudioDetailInfoActivity, R.anim.anim_live_bubble_hide)
            goneAnim.setAnimationListener(
                object : AnimationListenerAdapter() {
                    override fun onAnimationEnd(animation: Animation) {
                        binding.liveBubbleLayout.tvLiveGuideBubble.isSelected = false
                        binding.liveBubbleLayout.root.visibility = View.GONE
                    }
                })
            binding.liveBubbleLayout.root.startAnimation(goneAnim)
        } else {
            binding.liveBubbleLayout.tvLiveGuideBubble.isSelected = false
            binding.liveBubbleLayout.root.visibility = View.GONE
        }
    }

    private fun startLiveBubbleTimer() {
        // Cancelling first keeps at most one pending bubble job, so repeated guide binds do not
        // show the bubble twice.
        cancelLiveBubbleTimer()
        timerJob = lifecycleScope.launch {
            // Falls back to 3000 ms when the system config or its timer value is null.
            // lifecycleScope cancels the wait if the activity is destroyed before it ends.
            val delayMs = AppViewModel.sysConfig?.liveBubbleTimerMs ?: 3000L
            delay(delayMs)
            showLiveBubble()
        }
    }

    private fun cancelLiveBubbleTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * The room is joined only for a non-blank user id. A missing or blank id shows a data error
     * toast instead.
     */
    private fun openLiveGuideUser(liveGuide: LiveGuide) {
        val userId = liveGuide.userInfo?.userId
        if (!userId.isNullOrBlank()) {
            LiveController.joinRoom(
                this@AudioDetailInfoActivity,
                userId,
                source = LiveRoomSource.LiveGuide.value,
            )
        } else {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_data_error)
        }
    }

}
