/*
 * Renders an album's chapter rows in one of two layouts, chosen per item by showType, and keeps
 * each row's playing indicator in step with the shared AudioPlayerController. Items arrive through
 * ListAdapter's async differ. onBindViewHolder fills in the static text and images.
 * onViewAttachedToWindow and onViewDetachedFromWindow connect a row to player events only while it
 * is on screen. Each row keeps its player listener in a view tag, so detach can find and remove
 * the same instance. Click handlers read the row's current position at click time and pass the
 * item to the external listener.
 */
package com.dalsato.soda.biz.album.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import album.VoiceActionListener
import album.toAudioEntity
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.ui.support.AudioTimeFormatter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.base.utils.ext.trimString
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutAlbumDetailVoiceItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import chapter.ChapterIdProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import log.Logger

/**
 * Diffing uses the config from createAsyncDifferConfig, so getItem and getItemAt reflect the list
 * only after the differ has applied a submission.
 */
class AlbumDetailVoiceItemsAdapter :
    ListAdapter<VoiceDetailEntity, AlbumDetailVoiceItemsAdapter.AlbumDetailVoiceItemHolder>(
        VoiceDetailEntity.DIFF_CALLBACK.createAsyncDifferConfig(),
    ) {

    class AlbumDetailVoiceItemHolder(val binding: LayoutAlbumDetailVoiceItemViewBinding) :
        RecyclerView.ViewHolder(binding.root), ChapterIdProvider {

        var entity: VoiceDetailEntity? = null
        /**
         * Reads from entity, which is set on every bind, so it is null until the holder has been
         * bound once.
         */
        override val chapterId: Long?
            get() {
                return entity?.chapterId
            }
    }

    /**
     * Receives every row action; while it is null, clicks and play events are ignored.
     */
    var listener: VoiceActionListener? = null

    /**
     * 根据当前播放的音频切换"播放中"动画的显示与隐藏。
     *
     * 当该列表项对应的章节与正在播放的章节一致时，显示播放动画并启动跑马灯效果；
     * 否则隐藏动画并恢复文字省略。
     */
    private fun updatePlayState(holder: AlbumDetailVoiceItemHolder, audioEntity: AudioEntity) {
        holder.binding.run {
            // The position is read now rather than captured, so a moved row is compared against
            // its current item; if getItemAt returns null, the row takes the not-playing branch.
            val entity = getItemAt(holder.bindingAdapterPosition)
            if (entity != null && audioEntity.id == entity.chapterId) {
                // 正在播放的列表项：显示播放动画并启动跑马灯
                if (lavPlayQumu.visibility != View.VISIBLE) {
                    // The visibility guard above makes repeated events for the same chapter start
                    // the animation only once; for example, two state events for chapter 42 both
                    // match, but the second finds the view already visible and does nothing.
                    lavPlayQumu.visibility = View.VISIBLE
                    lavPlayQumu.playAnimation()
                    // A marquee only scrolls while the TextView is selected, so ellipsize and
                    // isSelected are always changed together, here and in the reset below.
                    tvTitleQumu.ellipsize = android.text.TextUtils.TruncateAt.MARQUEE
                    tvTitleQumu.isSelected = true
                }
            } else {
                // 非播放中的列表项：隐藏播放动画并恢复文字省略
                if (lavPlayQumu.visibility == View.VISIBLE) {
                    lavPlayQumu.visibility = View.GONE
                    lavPlayQumu.cancelAnimation()
                    tvTitleQumu.ellipsize = android.text.TextUtils.TruncateAt.END
                    tvTitleQumu.isSelected = false
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AlbumDetailVoiceItemHolder, position: Int) {
        val item = getItem(position)
        holder.entity = item
        item.run {
            // showType 3 selects the track layout; any other value, including unknown ones, falls
            // through to the single-episode layout.
            if (showType == 3) {
                // 曲目模式
                holder.binding.run {
                    rlTypeDanji.isVisible = false
                    rlTypeQumu.isVisible = true
                    //排名
                    tvRankQumu.text = item.ranking.toString()
                    //动效
                    lavPlayQumu.isVisible = false
                    lavPlayQumu.cancelAnimation()
                    tvTitleQumu.ellipsize = android.text.TextUtils.TruncateAt.END
                    tvTitleQumu.isSelected = false
                    //title
                    tvTitleQumu.setTextIfChanged(item.chapterName)
                    //time
                    tvTimeQumu.text = AudioTimeFormatter.formatDuration(chapterDurationMillis)
                }
            } else {
                // 单集模式
                holder.binding.run {
                    // Each bind sets both container flags, because a recycled holder may still
                    // show the other layout.
                    rlTypeDanji.isVisible = true
                    rlTypeQumu.isVisible = false
                    //cover
                    ivCoverDanji.loadImageWithOptions(
                        url = chapterCoverUrl,
                        placeholder = R.drawable.icon_placeholder_shape,
                        options = ImageLoadOptions.L,
                        cacheStrategy = DiskCacheStrategy.ALL
                    )
                    //title
                    tvTitleDanji.setTextIfChanged(item.chapterName)
                    //time
                    tvTimeDanji.text = AudioTimeFormatter.formatReleaseTime(releaseTime)
                    //des
                    tvDescDanji.text = trimString(chapterRemark)
                    //star 是否收藏
                    ivStarDanji.isSelected = collect
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlbumDetailVoiceItemHolder {
        val binding =
            LayoutAlbumDetailVoiceItemViewBinding.inflate(parent.viewInflater, parent, false)
        val holder = AlbumDetailVoiceItemHolder(binding)
        // Handlers are attached once per holder and capture the holder, not a position or item, so
        // they look up the item when clicked. The event id comes from a view tag and is null if it
        // is unset or not a String.
        binding.ivStarDanji.setOnClickListener(
            DebouncedClickListener(
                onClickAction = {
                    val position = holder.bindingAdapterPosition
                    val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                    getItemAt(position)?.let { item ->
                        listener?.onVoiceDownload(position, item, eventId)
                    }
                })
        )
        binding.root.setOnClickListener(
            DebouncedClickListener(
                onClickAction = {
                    val position = holder.bindingAdapterPosition
                    val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                    getItemAt(position)?.let { item ->
                        listener?.onVoiceShare(position, item, eventId)
                    }
                })
        )
        // These callbacks pass the current item to onVoiceDelete and onVoicePlay, in that order of
        // declaration.
        binding.listPlayView.run {
            onStartPlayAudio = {
                val position = holder.bindingAdapterPosition
                getItemAt(position)?.let { item ->
                    listener?.onVoiceDelete(position, item)
                }
            }
            //点击播放
            onStartClick = {
                val position = holder.bindingAdapterPosition
                val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                getItemAt(position)?.let { item ->
                    listener?.onVoicePlay(position, item, eventId)
                }
            }
        }
        // Window attach changes of the whole list also reach the row, so the player listener
        // follows them even when the adapter callbacks do not fire.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Attach can therefore be reported both by RecyclerView and by this listener; the
                // tag check in onViewAttachedToWindow keeps that to one player listener per row.
                this@AlbumDetailVoiceItemsAdapter.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(v: View) {
                this@AlbumDetailVoiceItemsAdapter.onViewDetachedFromWindow(holder)
            }
        })
        return holder
    }

    override fun onViewAttachedToWindow(holder: AlbumDetailVoiceItemHolder) {
        val data = getItemAt(holder.bindingAdapterPosition)
        if (data == null) {
            Logger.warn("onViewAttachedToWindow item is null, position=${holder.bindingAdapterPosition}")
            return
        }
        // Track rows follow the global player and sync at once from its current entity; other rows
        // hand their audio to listPlayView, which registers its own callback.
        if (data.showType == 3) {
            //曲目模式 监听播放事件
            val player = AudioPlayerController
            val entity = player.currentEntity
            val state = player.playbackState
            // With no current entity, or a Default state, the row keeps the not-playing look set
            // during bind.
            if (entity != null && state != PlayerState.Default) {
                // 更新播放状态
                updatePlayState(holder, entity)
            }
            // A tagged listener means this row is already registered with the player, so no second
            // one is added.
            var listener = holder.itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
            if (listener == null) {
                listener = object : AudioPlayerListener {
                    override fun onStateChanged2(
                        audioPlayer: AudioPlayer,
                        audioEntity: AudioEntity,
                        state: PlayerState
                    ) {
                        // 播放状态发生变化
                        updatePlayState(holder, audioEntity)
                    }
                }
                // The detach path reads this same tag, so it removes exactly the instance that was
                // added to the player.
                holder.itemView.setTag(R.id.tag_audio_play_listener, listener)
                player.addListener(listener)
            }
        } else {
            holder.binding.run {
                // On each attach, listPlayView receives audio freshly built from the item before
                // it registers; detach unregisters it.
                listPlayView.bindAudio(data.toAudioEntity())
                listPlayView.registerCallback()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: AlbumDetailVoiceItemHolder) {
        holder.binding.run {
            listPlayView.unregisterCallback()
        }
        // Clearing the tag lets the next attach create and add a fresh listener; rows that never
        // registered have no tag and skip removal.
        val listener = holder.itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
        if (listener != null) {
            holder.itemView.setTag(R.id.tag_audio_play_listener, null)
            AudioPlayerController.removeListener(listener)
        }
    }
}
