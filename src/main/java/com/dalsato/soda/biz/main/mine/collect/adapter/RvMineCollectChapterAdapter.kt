/*
 * Shows the user's collected chapters as RecyclerView rows, each with a cover, title, remark,
 * progress text and a play/pause control, and keeps every row in step with the shared
 * AudioPlayerController. Click handlers are set once per holder, and they look up the item by its
 * current adapter position when the tap happens. Binding fills only the static content. Attaching
 * a row copies the player's current state into it and registers a per-row player listener, kept as
 * a view tag; detaching removes that listener. Player callbacks change a row only when the event's
 * audio id matches that row's chapterId.
 */
package com.dalsato.soda.biz.main.mine.collect.adapter

import action.ChapterActionListener
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import com.bumptech.glide.load.engine.DiskCacheStrategy
import chapter.ChapterIdProvider
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.base.utils.ext.trimString
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import com.dalsato.soda.databinding.ItemMineChapterLayoutBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import app.ext.ImageLoadOptions
import log.Logger
import app.ext.loadImageWithOptions
import app.ui.support.AudioTimeFormatter
import app.ui.support.PlayerStateMapper
import audio.mapper.PlayState

class RvMineCollectChapterAdapter :
    ListAdapter<MineChapterInfoEntity, RvMineCollectChapterAdapter.CollectChapterItemHolder>(
        MineChapterInfoEntity.getItemCallback().createAsyncDifferConfig(),
    ) {

    /**
     * Receives all row actions; while it is null, taps and long presses do nothing.
     */
    var clickListener: ChapterActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectChapterItemHolder {
        val binding = ItemMineChapterLayoutBinding.inflate(parent.viewInflater, parent, false)
        val holder = CollectChapterItemHolder(binding)
        // The holder is created once and reused for many items, so each handler resolves the item
        // from bindingAdapterPosition at tap time; if getItemAt yields null, no callback fires.
        binding.root.setOnClickListener(
            DebouncedClickListener {
                // The exposure event id is read from a tag on the root view and passed on; the
                // cast turns a missing or non-String tag into null.
                val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                getItemAt(holder.bindingAdapterPosition)
                    ?.let { item -> clickListener?.onItemClick(item, exposureEventId) }
            },
        )
        binding.root.setOnLongClickListener {
            val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
            getItemAt(holder.bindingAdapterPosition)
                ?.let { item -> clickListener?.onCancelCollectClick(item, exposureEventId) }
            // Returning true consumes the long press, so the ordinary click handler does not also
            // run.
            true
        }
        binding.psvPlayState.setOnClickListener(
            DebouncedClickListener {
                val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                getItemAt(holder.bindingAdapterPosition)
                    ?.let { item ->
                        if (binding.psvPlayState.playState == PlayState.Pause) {
                            clickListener?.onPlayClick(item, exposureEventId)
                        } else {
                            clickListener?.onPauseClick(item)
                        }
                    }
            },
        )
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CollectChapterItemHolder, position: Int) {
        val item = getItem(position)
        // Kept on the holder so that chapterId from ChapterIdProvider reflects the bound entity.
        holder.item = item
        val binding = holder.binding
        // Only static content is set here; the play button, the animation and the progress text
        // are set in onViewAttachedToWindow and by the listener.
        binding.imgAudioCover.loadImageWithOptions(
            item.chapterCoverUrl,
            R.drawable.icon_placeholder_shape,
            ImageLoadOptions.M,
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        binding.tvAudioTitle.setTextIfChanged(trimString(item.chapterName))
        binding.tvAudioDesc.setTextIfChanged(trimString(item.chapterRemark))
    }

    override fun onViewAttachedToWindow(holder: CollectChapterItemHolder) {
        val item = getItemAt(holder.bindingAdapterPosition)
        if (item == null) {
            Logger.warn("onViewAttachedToWindow item is null, position=${holder.bindingAdapterPosition}")
            return
        }
        // The row is synced from the controller's current snapshot first, then the listener is
        // added for later changes, so the row is up to date before events arrive.
        syncPlayback(holder, item)
        attachPlayListener(holder)
    }

    override fun onViewDetachedFromWindow(holder: CollectChapterItemHolder) {
        // Removing the listener stops the global controller from updating this view after it has
        // left the window and may be reused for another item.
        detachPlayListener(holder)
    }

    private fun syncPlayback(holder: CollectChapterItemHolder, item: MineChapterInfoEntity) {
        val currentEntity = AudioPlayerController.currentEntity
        val currentState = AudioPlayerController.playbackState
        // Without a current entity, or in the Default state, the play button is reset to Pause and
        // the animation is hidden.
        if (currentEntity != null && currentState != PlayerState.Default) {
            // When toControlState returns null, the animation is left as it is.
            with(PlayerStateMapper) { currentState.toControlState() }?.let { updateAudioAnimation(holder, currentEntity, it) }
            updatePlayState(holder, currentEntity, currentState)
        } else {
            holder.binding.psvPlayState.playState = PlayState.Pause
            if (holder.binding.lottieAudioPlaying.visibility == View.VISIBLE) {
                holder.binding.lottieAudioPlaying.visibility = View.GONE
                holder.binding.lottieAudioPlaying.cancelAnimation()
            }
        }
        // The progress text comes from the item's stored values; the row's own chapterId is
        // passed, so the id check in updateProgress passes.
        updateProgress(
            holder = holder,
            audioId = item.chapterId,
            position = item.userPlayDuration,
            duration = item.chapterDuration,
        )
    }

    private fun detachPlayListener(holder: CollectChapterItemHolder) {
        val listener = holder.itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener ?: return
        // The tag is cleared before removal so that a later attach registers a fresh listener.
        holder.itemView.setTag(R.id.tag_audio_play_listener, null)
        AudioPlayerController.removeListener(listener)
    }

    private fun attachPlayListener(holder: CollectChapterItemHolder) {
        // The listener is kept as a view tag so it is registered only once and can be removed on detach.
        if (holder.itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener != null) return

        val listener = object : AudioPlayerListener {
            override fun onProgress(
                audioPlayer: AudioPlayer,
                audioEntity: AudioEntity,
                position: Long,
                duration: Long,
            ) {
                updateProgress(holder, audioEntity.id, position, duration)
            }

            override fun onStateChanged2(
                audioPlayer: AudioPlayer,
                audioEntity: AudioEntity,
                state: PlayerState,
            ) {
                with(PlayerStateMapper) { state.toControlState() }?.let { updateAudioAnimation(holder, audioEntity, it) }
                updatePlayState(holder, audioEntity, state)
            }
        }
        // The tag is written before the listener is added to the controller, so the duplicate
        // check in this method sees it from now on.
        holder.itemView.setTag(R.id.tag_audio_play_listener, listener)
        AudioPlayerController.addListener(listener)
    }

    private fun updatePlayState(holder: CollectChapterItemHolder, audioEntity: AudioEntity?, state: PlayerState) {
        val item = getItemAt(holder.bindingAdapterPosition)
        val binding = holder.binding
        // Example: row chapterId 42 and entity id 42 apply the mapped state (a null mapping leaves
        // the button unchanged), while entity id 7 forces Pause. If both ids are null they compare
        // equal and the mapped state applies.
        if (item?.chapterId == audioEntity?.id) {
            val controlState = with(PlayerStateMapper) { state.toControlState() }
            if (controlState != null) {
                binding.psvPlayState.playState = controlState
            }
        } else {
            binding.psvPlayState.playState = PlayState.Pause
        }
    }

    private fun updateAudioAnimation(holder: CollectChapterItemHolder, audioEntity: AudioEntity, state: PlayState) {
        val binding = holder.binding
        val item = getItemAt(holder.bindingAdapterPosition)
        // The animation starts only when it changes from not visible to visible, so repeated state
        // events do not restart it. A non-matching audio or a Pause state hides it and cancels it.
        if (item != null && audioEntity.id == item.chapterId && state != PlayState.Pause) {
            if (binding.lottieAudioPlaying.visibility != View.VISIBLE) {
                binding.lottieAudioPlaying.visibility = View.VISIBLE
                binding.lottieAudioPlaying.playAnimation()
            }
        } else if (binding.lottieAudioPlaying.visibility == View.VISIBLE) {
            binding.lottieAudioPlaying.visibility = View.GONE
            binding.lottieAudioPlaying.cancelAnimation()
        }
    }

    fun updateProgress(holder: CollectChapterItemHolder, audioId: Long?, position: Long, duration: Long) {
        val item = getItemAt(holder.bindingAdapterPosition)
        // Skips progress from other audio. A null chapterId still matches a null audioId.
        if (item?.chapterId != audioId) return
        // The position and duration are written back into the item, so a later attach or
        // syncPlayback shows the last known progress instead of the values from when the item was
        // loaded.
        item?.userPlayDuration = position
        item?.chapterDuration = duration
        holder.binding.tvAudioPlayDuration.setTextIfChanged(
            AudioTimeFormatter.formatProgress(positionMs = position, durationMs = duration),
        )
    }

    class CollectChapterItemHolder(val binding: ItemMineChapterLayoutBinding) :
        RecyclerView.ViewHolder(binding.root), ChapterIdProvider {
        var item: MineChapterInfoEntity? = null
        /**
         * Returns null until onBindViewHolder sets item.
         */
        override val chapterId: Long? get() = item?.chapterId
    }
}
