/*
 * Shows one chapter from the history with its cover, title, remark and saved progress, and keeps
 * its play button, playing animation and progress text in step with the shared
 * AudioPlayerController. When the row is attached, refreshPlayState draws the current player state
 * and registerPlayListener subscribes to progress and state events. Detaching unsubscribes again,
 * and the listener object is kept in a view tag. Click handlers are set once, when the holder is
 * created, and pass detail, remove, play and pause actions to HistoryChapterListener, with the
 * chapter looked up at click time. Progress events for this chapter are written back into its
 * chapterInfo.
 */
package com.dalsato.soda.biz.main.mine.history.adapter.holder

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import chapter.ChapterIdProvider
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.base.utils.ext.trimString
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.ItemMineChapterLayoutBinding
import app.mine.history.MineHistoryDataItem
import historylistener.HistoryChapterListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.ui.support.AudioTimeFormatter
import app.ui.support.PlayerStateMapper
import audio.mapper.PlayState

class MineHistoryChapterItemHolder(
    lifecycle: Lifecycle,
    private val dataItemFetcher: (Int) -> MineHistoryDataItem,
    val binding: ItemMineChapterLayoutBinding
) : AbsBaseViewHolder<MineHistoryDataItem>(lifecycle, dataItemFetcher, binding.root), ChapterIdProvider {

    var listener: HistoryChapterListener? = null

    override val chapterId: Long? get() {
        // Null when the holder has no current item.
        return getItem()?.chapterInfo?.chapterId
    }

    override fun onAttached() {
        super.onAttached()
        // Refreshing before registering draws the current state at once instead of waiting for the
        // next player event.
        refreshPlayState()
        registerPlayListener()
    }

    override fun onDetached() {
        super.onDetached()
        // The chapter is fetched from bindingAdapterPosition at click time instead of being
        // captured, so these handlers, set only once, still act on the right entry after the
        // holder is rebound.
        binding.root.setOnClickListener(DebouncedClickListener {
            // The exposure event id is whatever String is stored in the root view's tag, or null.
            val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
            listener?.onDetailClick(
                dataItemFetcher(bindingAdapterPosition).chapterInfo,
                exposureEventId
            )
        })
        binding.root.setOnLongClickListener {
            listener?.onRemoveClick(dataItemFetcher(bindingAdapterPosition).chapterInfo)
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            return@setOnLongClickListener true
        }
        binding.psvPlayState.setOnClickListener(DebouncedClickListener {
            val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
            // The button shows Pause whenever this chapter is not the player's current one (see
            // applyPlayState), so a tap in that state starts playback; any other shown state
            // pauses.
            if (binding.psvPlayState.playState == PlayState.Pause) {
                listener?.onPlayClick(
                    dataItemFetcher(bindingAdapterPosition).chapterInfo,
                    exposureEventId
                )
            } else {
                listener?.onPauseClick(dataItemFetcher(bindingAdapterPosition).chapterInfo)
            }
        })
    }

    override fun onRecycled() {
        super.onRecycled()
        unregisterPlayListener()
    }

    override fun bindItem(itemEntity: MineHistoryDataItem) {
        binding.imgAudioCover.loadImageWithOptions(
            itemEntity.chapterInfo.chapterCoverUrl,
            R.drawable.icon_placeholder_shape,
            ImageLoadOptions.DEFAULT,
            cacheStrategy = DiskCacheStrategy.ALL
        )
        binding.tvAudioTitle.setTextIfChanged(trimString(itemEntity.chapterInfo.chapterName))
        binding.tvAudioDesc.setTextIfChanged(trimString(itemEntity.chapterInfo.chapterRemark))

    }

    // The listener is kept in the view tag so that it is registered only once
    fun registerPlayListener() {
        val mAudioPlayListener =
            itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
        // A non-null tag means this view is already subscribed, so repeated attach calls do not
        // stack up listeners.
        if (null == mAudioPlayListener) {
            val listener = object : AudioPlayerListener {
                override fun onProgress(
                    audioPlayer: AudioPlayer,
                    audioEntity: AudioEntity,
                    currentPosition: Long,
                    duration: Long
                ) {
                    updateProgress(audioEntity.id, currentPosition, duration)
                }

                override fun onStateChanged2(
                    audioPlayer: AudioPlayer,
                    audioEntity: AudioEntity,
                    playerState: PlayerState
                ) {
                    // When the mapper returns null the animation is left as it is, but
                    // applyPlayState still runs and may reset the button to Pause.
                    with(PlayerStateMapper) { playerState.toControlState() }?.let {
                        updateAudioPlaying(audioEntity, it)
                    }
                    applyPlayState(audioEntity, playerState)
                }
            }
            itemView
                .setTag(
                    R.id.tag_audio_play_listener,
                    listener
                )
            AudioPlayerController.addListener(listener)
        }
    }

    fun refreshPlayState() {
        val item = dataItemFetcher(bindingAdapterPosition).chapterInfo
        val audioEntity = AudioPlayerController.currentEntity
        val playbackState = AudioPlayerController.playbackState
        // In the Default state, or with no entity, the play button and animation are reset to not
        // playing, and the progress is still updated.
        if (audioEntity != null && playbackState != PlayerState.Default) {
            with(PlayerStateMapper) { playbackState.toControlState() }?.let {
                updateAudioPlaying(audioEntity, it)
            }
            applyPlayState(audioEntity, playbackState)
        } else {
            applyPlayState(null, playbackState)
            if (binding.lottieAudioPlaying.isVisible) {
                binding.lottieAudioPlaying.isVisible = false
                binding.lottieAudioPlaying.cancelAnimation()
            }
        }
        // Shows the progress stored on the chapter itself, so a row that is not playing still
        // shows where the user stopped.
        updateProgress(item.chapterId, item.userPlayDuration, item.chapterDuration)
    }

    fun unregisterPlayListener() {
        val listener = itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
        if (listener != null) {
            // Clearing the tag first lets the next registerPlayListener create and add a fresh
            // listener.
            itemView.setTag(R.id.tag_audio_play_listener, null)
            AudioPlayerController.removeListener(listener)
        }
    }

    private fun applyPlayState(audioEntity: AudioEntity?, playerState: PlayerState) {
        val chapter = getItem()?.chapterInfo
        // Any row whose chapter is not the player's current entity, or any row when there is no
        // entity, shows Pause; for example, with the player on chapter 7, the row for chapter 9
        // stays at Pause.
        if (audioEntity == null || chapter?.chapterId != audioEntity.id) {
            binding.psvPlayState.playState = PlayState.Pause
            return
        }
        // A null mapping leaves the button as it is.
        with(PlayerStateMapper) { playerState.toControlState() }?.let {
            binding.psvPlayState.playState = it
        }
    }

    fun updateAudioPlaying(audioEntity: AudioEntity, playState: PlayState) {
        val chapter = getItem()?.chapterInfo
        if (audioEntity.id == chapter?.chapterId && playState != PlayState.Pause) {
            // The visibility checks make the animation start only when the view goes from hidden
            // to shown and stop only on the reverse, so repeated state events do not restart it.
            if (binding.lottieAudioPlaying.isVisible.not()) {
                binding.lottieAudioPlaying.isVisible = true
                binding.lottieAudioPlaying.playAnimation()
            }
        } else {
            if (binding.lottieAudioPlaying.isVisible) {
                binding.lottieAudioPlaying.isVisible = false
                binding.lottieAudioPlaying.cancelAnimation()
            }
        }
    }

    fun updateProgress(audioId: Long?, currentPosition: Long, duration: Long) {
        val chapter = getItem()?.chapterInfo ?: return
        // Progress events arrive for whatever the player is playing, and only those whose id
        // equals this row's chapterId are applied; for example, an event for id 7 is ignored by
        // the row for chapter 9.
        if (audioId == null || chapter.chapterId != audioId) return
        // Writing back into chapterInfo keeps the model current, so a later refreshPlayState shows
        // the latest position without reloading.
        chapter.userPlayDuration = currentPosition
        chapter.chapterDuration = duration
        binding.tvAudioPlayDuration.setTextIfChanged(
            AudioTimeFormatter.formatProgress(currentPosition, duration)
        )
    }
}
