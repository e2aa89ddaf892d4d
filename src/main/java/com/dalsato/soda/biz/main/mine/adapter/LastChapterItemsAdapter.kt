/*
 * Shows the user's recently played chapters, one row per item, and mirrors the global audio
 * player's state on whichever rows are on screen. onBindViewHolder fills covers, titles, publish
 * time and the collect state, while the play highlight and progress come from
 * AudioPlayerController instead. Each row registers its own AudioPlayerListener when attached to
 * the window and removes it on detach, keeping it in a view tag so a row is registered at most
 * once. Player callbacks drive updatePlayState (Lottie animation and marquee title) and
 * updateProgress. Click handlers look up the item by position when they fire and pass it to
 * actionListener with the root view's exposure event id.
 */
package com.dalsato.soda.biz.main.mine.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.ui.support.AudioTimeFormatter
import app.ui.support.PlayerStateMapper
import audio.mapper.AudioMapper
import audio.mapper.PlayState
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.base.utils.ext.trimString
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity
import com.dalsato.soda.databinding.ItemMineAudioLayoutBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import com.dalsato.soda.widgets.ListAudioPlayerViewPlayStateView
import chapter.ChapterIdProvider
import listener.OnItemActionListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import log.Logger

class LastChapterItemsAdapter :
    ListAdapter<UserLastAudioInfoEntity, LastChapterItemsAdapter.LastChapterItemHolder>(
        UserLastAudioInfoEntity.getItemCallback().createAsyncDifferConfig()
    ) {

    /**
     * Receives every row, collect, play and pause click; while it is null, clicks are looked up
     * but go nowhere.
     */
    var actionListener: OnItemActionListener? = null

    class LastChapterItemHolder(val binding: ItemMineAudioLayoutBinding) : RecyclerView.ViewHolder(binding.root),
        ChapterIdProvider {

        /**
         * Assigned in onBindViewHolder, so chapterId is null until the holder is first bound.
         */
        var entity: UserLastAudioInfoEntity? = null

        override val chapterId: Long?
            get() = entity?.chapterId
    }

    /**
     * 根据当前播放的音频更新高亮和动画
     */
    private fun updatePlayState(holder: LastChapterItemHolder, audioEntity: AudioEntity, state: PlayState) {
        val binding = holder.binding
        // The item is looked up by the holder's current adapter position, not taken from
        // holder.entity; if the position no longer maps to an item, ent is null and the row falls
        // into the reset branch.
        val ent = getItemAt(holder.bindingAdapterPosition)

        // A row is highlighted only when the player's audio id equals its chapterId and the state
        // is not Pause; e.g. a row with chapterId 42 and audio id 42 animates while Playing and
        // resets once Pause arrives.
        if (ent != null && audioEntity.id == ent.chapterId && state != PlayState.Pause) {
            // Repeated state callbacks for the already highlighted row return here, so the
            // animation is not restarted.
            if (binding.lottieAudioPlaying.isVisible) return
            binding.lottieAudioPlaying.isVisible = true
            binding.lottieAudioPlaying.playAnimation()
            binding.tvAudioAlbumTitle.ellipsize = android.text.TextUtils.TruncateAt.MARQUEE
            binding.tvAudioAlbumTitle.isSelected = true
        } else {
            // Rows that are not highlighted skip the reset, so callbacks for other chapters do not
            // touch their views.
            if (binding.lottieAudioPlaying.isVisible) {
                binding.lottieAudioPlaying.isVisible = false
                binding.lottieAudioPlaying.cancelAnimation()
                binding.tvAudioAlbumTitle.ellipsize = android.text.TextUtils.TruncateAt.END
                binding.tvAudioAlbumTitle.isSelected = false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LastChapterItemHolder, position: Int) {
        val item = getItem(position)
        holder.entity = item

        // 加载封面图片
        holder.binding.imgAudioAlbumCover.loadImageWithOptions(
            url = item.albumCoverUrl,
            cacheStrategy = DiskCacheStrategy.ALL,
            placeholder = R.drawable.icon_placeholder_shape,
            options = ImageLoadOptions.M
        )

        holder.binding.imgAudioCover.loadImageWithOptions(
            url = item.chapterCoverUrl,
            cacheStrategy = DiskCacheStrategy.ALL,
            placeholder = R.drawable.icon_placeholder_shape,
            options = ImageLoadOptions.M
        )

        holder.binding.tvAudioAlbumTitle.setTextIfChanged(trimString(item.albumName))
        holder.binding.tvAudioTitle.setTextIfChanged(trimString(item.chapterName))
        holder.binding.tvAudioDesc.setTextIfChanged(trimString(item.chapterRemark))
        holder.binding.tvAudioAlbumTime.setTextIfChanged(AudioTimeFormatter.formatAlbumPublishTimeStyle(item.publishTime))
        holder.binding.collectImage.isSelected = item.collect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastChapterItemHolder {
        // Listeners are wired once per holder here rather than in onBindViewHolder; each one
        // resolves its item when it fires, so a recycled holder always reports the row it
        // currently shows.
        val binding = ItemMineAudioLayoutBinding.inflate(
            parent.viewInflater, parent, false
        )
        val holder = LastChapterItemHolder(binding)
        // 点击整个 Item
        binding.root.setOnClickListener(DebouncedClickListener {
            // The exposure id is read from a tag on the root view; the safe cast passes null when
            // the tag is missing or is not a String.
            val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id)
            getItemAt(holder.bindingAdapterPosition)?.let {
                actionListener?.onItemClick(it, exposureEventId as? String)
            }
        })

        // 点击收藏按钮
        binding.collectImage.setOnClickListener(DebouncedClickListener {
            val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id)
            getItemAt(holder.bindingAdapterPosition)?.let {
                actionListener?.onCollectItemClick(it, exposureEventId as? String)
            }
        })
        // Play and pause taps on the state view go to actionListener with the same item and
        // exposure-id lookup as the row click.
        binding.playStateView.onAudioPlayerListener = object : ListAudioPlayerViewPlayStateView.OnAudioPlayerListener {
            override fun onPlay() {
                getItemAt(holder.bindingAdapterPosition)?.let {
                    actionListener?.onPlayClick(it, binding.root.getTag(R.id.key_exposure_event_id) as? String)
                }
            }

            override fun onPause() {
                getItemAt(holder.bindingAdapterPosition)?.let {
                    val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id)
                    actionListener?.onPauseClick(it, exposureEventId as? String)
                }
            }
        }
        return holder

    }

    // 当 item 即将展示在屏幕上时调用
    override fun onViewAttachedToWindow(holder: LastChapterItemHolder) {
        // When the position has no item, the method logs and returns before attaching a listener,
        // so the later detach finds no tag and does nothing.
        val item = getItemAt(holder.bindingAdapterPosition) ?: run {
            Logger.w("onViewAttachedToWindow item is null, position=${holder.bindingAdapterPosition}")
            return
        }
        // Listeners are removed while a row is off screen, so the row is brought up to the
        // player's current state before it starts listening again.
        refreshItemState(holder, item)

        // 添加播放监听
        attachPlayListener(holder)
    }

    private fun refreshItemState(holder: LastChapterItemHolder, itemEntity: UserLastAudioInfoEntity) {
        val binding = holder.binding
        val currentAudio = AudioPlayerController.currentEntity
        val playerState = AudioPlayerController.playbackState

        // With no current audio, or the Default state, any highlight is cleared; a state that
        // toControlState maps to null leaves the highlight as it is.
        if (currentAudio != null && playerState != PlayerState.Default) {
            with(PlayerStateMapper) { playerState.toControlState() }?.let { state ->
                updatePlayState(holder, currentAudio, state)
            }
        } else if (binding.lottieAudioPlaying.isVisible) {
            binding.lottieAudioPlaying.isVisible = false
            binding.lottieAudioPlaying.cancelAnimation()
            binding.tvAudioAlbumTitle.ellipsize = android.text.TextUtils.TruncateAt.END
            binding.tvAudioAlbumTitle.isSelected = false
        }
        // The play state view is rebound from this item on every attach, whatever the branch above
        // did.
        binding.playStateView.bind(AudioMapper.userLastAudioToEntity(itemEntity))
    }

    // 当 item 即将从屏幕上移除时调用
    override fun onViewDetachedFromWindow(holder: LastChapterItemHolder) {
        // Unregistering here stops off-screen holders from getting player callbacks and keeps the
        // controller from holding on to them.
        detachPlayListener(holder)
    }

    // 绑定播放状态监听
    private fun attachPlayListener(holder: LastChapterItemHolder) {
        // 如果已经添加过监听，则不再重复添加
        val existingListener = holder.itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener

        // The tag doubles as the registration marker; it is set when a listener is added and
        // cleared on detach, so a second attach without a detach adds nothing.
        if (existingListener == null) {
            val listener = object : AudioPlayerListener {
                override fun onStateChanged2(audioPlayer: AudioPlayer, audioEntity: AudioEntity, state: PlayerState) {
                    // The highlight needs a mapped control state, but the play state view below
                    // always gets the raw PlayerState, even when the mapping returns null.
                    with(PlayerStateMapper) { state.toControlState() }?.let {
                        updatePlayState(holder, audioEntity, it)
                    }
                    holder.binding.playStateView.updatePlayState(audioEntity, state)
                }

                override fun onProgress(audioPlayer: AudioPlayer, audioEntity: AudioEntity, position: Long, duration: Long) {
                    updateProgress(holder, audioEntity, position, duration)
                }
            }
            // 在 ViewHolder 的 itemView 上设置 Tag 来存储这个 Listener
            holder.itemView.setTag(R.id.tag_audio_play_listener, listener)
            // Registers with the global controller; detachPlayListener is the only place in this
            // adapter that removes it again.
            AudioPlayerController.addListener(listener)
        }
    }

    // 解绑播放状态监听
    private fun detachPlayListener(holder: LastChapterItemHolder) {
        val listener = holder.itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
        if (listener != null) {
            // The tag is cleared before the listener is removed, so the next attach creates and
            // registers a new listener.
            holder.itemView.setTag(R.id.tag_audio_play_listener, null) // 清除 Tag
            AudioPlayerController.removeListener(listener)
        }
    }

    /**
     * 更新播放进度
     */
    private fun updateProgress(holder: LastChapterItemHolder, audioEntity: AudioEntity, position: Long, duration: Long) {
        val binding = holder.binding
        // A callback that outlives the row's position gets a null item, and the progress update is
        // skipped.
        val item = getItemAt(holder.bindingAdapterPosition)

        // 检查当前 item 的数据是否匹配即将更新的播放器事件
        // 确保 item 的数据与播放器事件的 ID 完全一致
        if (item != null && item.chapterId == audioEntity.id) {
            // 将最新的 position 和 duration 存入 item 实体。
            // 这一步确保了 item 对象的内部状态与播放器的最新状态同步。
            item.userPlayDuration = position
            // The list's own entity is changed in place, so the next refreshItemState maps this
            // same object with the latest position and duration.
            item.chapterDuration = duration

            // 更新播放状态视图的进度显示
            binding.playStateView.updatePosition(audioEntity, position, duration)
        }
    }
}
