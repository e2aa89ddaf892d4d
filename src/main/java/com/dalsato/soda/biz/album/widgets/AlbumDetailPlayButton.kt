/*
 * Draws the album page's play button and starts or resumes album playback when tapped.
 * setAlbumDetailEntity stores the album and draws the first look from AudioPlayerController's
 * current entity and state. After that, onStateChanged2 redraws the button on each player
 * callback. Both paths show showDefaultPlayView when the state maps to Pause or the entity belongs
 * to another album, and otherwise pass the mapped state to updatePlayingView. Until an album is
 * set, a click only shows an error toast.
 */
package com.dalsato.soda.biz.album.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import album.AlbumDetailEntity
import app.album.playback.AlbumDetailUtils
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.ext.getViewScope
import app.audio.isActive
import app.toast.ToastUtils2
import app.ui.support.PlayerStateMapper
import app.util.ResourceUtils
import audio.mapper.PlayState
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.databinding.LayoutAlbumDetailPlayButtomBinding
import log.Logger

class AlbumDetailPlayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), AudioPlayerListener {

    /**
     * Inflated with this view as parent; every redraw writes to its llContent, loadingPb, ivIcon,
     * tvTitle and tvHint.
     */
    private val binding = com.dalsato.soda.databinding.LayoutAlbumDetailPlayButtomBinding.inflate(
            viewInflater, this
        )

    // 专辑声音详情
    private var albumDetailEntity: AlbumDetailEntity? = null

    // 点击开始时回调
    var onStartClick: ((chapterId: Long) -> Unit)? = null

    /**
     * Holds the last drawn state. It starts at Pause, so the first Start passed to
     * updatePlayingView counts as a change and redraws the button.
     */
    private var playerState: PlayState = PlayState.Pause

    /**
     * Visibility is recomputed only when the state changes. showDefaultPlayView resets
     * playerState to Pause, so a later Start redraws the playing views.
     */
    private fun setCurrentPlayerState(value: PlayState) {
        if (playerState == value) return
        playerState = value
        updateContentVisibility()
    }

    init {
        val padding = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16)
        setPadding(padding, 0, padding, 0)
        setBackgroundResource(R.drawable.album_play_btn_shape)

        setOnClickListener(DebouncedClickListener {
            onPlayClicked()
        })
    }

    fun setAlbumDetailEntity(albumDetailEntity: AlbumDetailEntity) {
        this.albumDetailEntity = albumDetailEntity
        val mgr = AudioPlayerController
        val entity = mgr.currentEntity
        val playerState = mgr.playbackState
        val mappedState = PlayerStateMapper.run { playerState.toControlState() }
        // Example: album 7 is set while the controller holds a chapter of album 7 whose state maps
        // to Start, so the else branch runs. A null entity, another album or a Pause mapping shows
        // the default view instead.
        if (mappedState == PlayState.Pause || entity == null || entity.albumId != albumDetailEntity.albumId) {
            showDefaultPlayView()
        } else {
            // A null mapping draws nothing and keeps the previous look.
            mappedState?.let { updatePlayingView(entity, it) }
        }
    }

    /**
     * With no album set, albumId is compared against null, so the default branch runs and
     * showDefaultPlayView only logs a warning.
     */
    override fun onStateChanged2(audioPlayer: AudioPlayer, audioEntity: AudioEntity, state: PlayerState) {
        val mappedState = PlayerStateMapper.run { state.toControlState() }
        // 处理播放异常：专辑不匹配或处于空闲状态时，显示默认播放界面
        if (mappedState == PlayState.Pause || audioEntity.albumId != albumDetailEntity?.albumId) {
            showDefaultPlayView()
            return
        }

        mappedState?.let { updatePlayingView(audioEntity, it) }
    }

    fun onPlayClicked() {
        val albumDetailEntity = albumDetailEntity
        if (albumDetailEntity == null) {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_error)
            return
        }

        val mgr = AudioPlayerController
        val entity = mgr.currentEntity
        val playerState = mgr.playbackState
        // For the album already loaded, an active state hands the entity to cacheAudioEntity. Any
        // other state reports its id to onStartClick and plays it again through playAudio.
        if (entity != null && entity.albumId == albumDetailEntity.albumId) {
            if (playerState.isActive()) {
                AudioClientManager.cacheAudioEntity(entity)
            } else {
                onStartClick?.invoke(entity.id)
                AudioClientManager.playAudio(entity)
            }
            return
        }

        // 专辑未播放，或播放的不是当前专辑，则直接播放
        // If no chapter is currently running, start from the first chapter when available.
        val chapter = albumDetailEntity.runningChapter
            ?: albumDetailEntity.chapterList?.getOrNull(0)

        if (chapter != null) {
            // onStartClick gets the chapter id before startPlay is launched in the scope returned
            // by getViewScope().
            onStartClick?.invoke(chapter.chapterId)
            AlbumDetailUtils.startPlay(
                coroutineScope = getViewScope(),
                albumDetailEntity = albumDetailEntity,
                voiceDetailEntity = chapter
            )
        } else {
            // Reached when the album has no running chapter and no first entry in chapterList,
            // including a null list.
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_error)
        }
    }

    fun showDefaultPlayView() {
        val entity = albumDetailEntity
        if (entity == null) {
            Logger.warn("setDefaultPlayView cancel: albumDetailEntity is null")
            return
        }

        binding.llContent.visibility = View.VISIBLE
        binding.loadingPb.visibility = View.GONE
        // Set directly rather than through setCurrentPlayerState, so updateContentVisibility does
        // not run. That matters because it would hide the content that the two lines above just
        // showed.
        playerState = PlayState.Pause

        val runningChapter = entity.runningChapter
        // 用户上次听过，展示 继续播放 + 最后播放的声音
        if (runningChapter != null) {
            binding.ivIcon.setImageResource(R.drawable.icon_play24_mini)
            binding.tvTitle.text = ResourceUtils.getString2(R.string.text_play_continue)
            binding.tvHint.setTextIfChanged(runningChapter.chapterName)
            binding.tvHint.visibility = View.VISIBLE
            binding.tvHint.isSelected = true

        } else {
            // 用户未听过，展示 立即播放
            binding.ivIcon.setImageResource(R.drawable.icon_play24_mini)
            binding.tvTitle.text = ResourceUtils.getString2(R.string.text_play_immediately)
            binding.tvHint.visibility = View.GONE
        }
    }

    fun updatePlayingView(audioEntity: AudioEntity, playState: PlayState) {
        // Icon and text change only on a step into Start; any other state changes only visibility.
        // Example: Pause then Start draws the pause icon and chapter name, while Start then Start
        // redraws nothing.
        if (playerState != playState) {
            if (playState == PlayState.Start) {
                binding.ivIcon.setImageResource(R.drawable.icon_pause24_mini)
                binding.tvTitle.text = ResourceUtils.getString2(R.string.text_playing)
                binding.tvHint.setTextIfChanged(audioEntity.chapterName)
                binding.tvHint.visibility = View.VISIBLE
                binding.tvHint.isSelected = true
            }
        }
        setCurrentPlayerState(playState)
    }

    fun updateContentVisibility() {
        // Only Start shows the content; every other state, Pause included, shows the progress bar
        // in its place.
        if (playerState == PlayState.Start) {
            binding.llContent.visibility = View.VISIBLE
            binding.loadingPb.visibility = View.GONE
        } else {
            binding.llContent.visibility = View.GONE
            binding.loadingPb.visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        // Stops player callbacks once the view leaves the window.
        AudioPlayerController.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without an exact height from the parent, use the fixed content height.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            // Used for AT_MOST and UNSPECIFIED height modes, and set on the binding root before
            // FrameLayout measures.
            binding.root.setHeight(ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_44))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
