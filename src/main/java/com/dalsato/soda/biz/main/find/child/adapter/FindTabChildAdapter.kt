/*
 * Shows a list of chapter entries in a RecyclerView and diffs updates asynchronously with
 * FindVoiceInfoEntity.DIFF_CALLBACK. onCreateViewHolder wires each row's click targets once. At
 * click time it looks up the current item by bindingAdapterPosition and forwards it, with the
 * exposure event id tagged on the row root, to whichever listener the host has set.
 * onBindViewHolder fills the cover and text and stores the entity on the holder so chapterId can
 * be read. The row's play view gets its audio and registers when the row attaches, and unregisters
 * when it detaches.
 */
package com.dalsato.soda.biz.main.find.child.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.find.viewstate.toAudioEntity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import chapter.ChapterIdProvider
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.trimString
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity
import com.dalsato.soda.databinding.LayoutFindTabChildItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils
import app.ui.support.AudioTimeFormatter

class FindTabChildAdapter :
    ListAdapter<FindVoiceInfoEntity, FindTabChildAdapter.FindTabChildHolder>(
        FindVoiceInfoEntity.DIFF_CALLBACK.createAsyncDifferConfig(),
    ) {

    class FindTabChildHolder(
        val binding: LayoutFindTabChildItemViewBinding,
    ) : RecyclerView.ViewHolder(binding.root), ChapterIdProvider {
        /**
         * Reads the entity from the most recent bind, so it stays null until the holder is first
         * bound.
         */
        override val chapterId: Long? get() {
            return entity?.chapterId
        }

        var entity: FindVoiceInfoEntity? = null
    }

    /**
     * These listeners may stay null, in which case the matching tap does nothing;
     * startClickListener is reached from both the cover container and the play view's
     * onStartClick.
     */
    var startClickListener: ((position: Int, item: FindVoiceInfoEntity, eventId: String?) -> Unit)? =
        null
    var viewClickListener: ((position: Int, item: FindVoiceInfoEntity, view: View, eventId: String?) -> Unit)? =
        null
    var itemClickListener: ((position: Int, item: FindVoiceInfoEntity, eventId: String?) -> Unit)? =
        null

    /**
     * Fired by a cover tap, just before startClickListener, and by the play view's
     * onStartPlayAudio; it never receives an event id.
     */
    var playListener: ((position: Int, item: FindVoiceInfoEntity) -> Unit)? = null
    override fun onBindViewHolder(holder: FindTabChildHolder, position: Int) {
        val item = getItem(position)
        holder.entity = item
        holder.binding.apply {
            ivCover.loadImageWithOptions(
                item.chapterCover,
                R.drawable.icon_placeholder_shape,
                ImageLoadOptions.S,
                cacheStrategy = DiskCacheStrategy.ALL,
            )
            label.text = trimString(item.albumName)
            title.text = trimString(item.chapterName)
            time.text = AudioTimeFormatter.formatPublishTime(item.publishTime)
            // Durations under one minute are shown in seconds
            if (item.chapterDurationMs / 1000L < 60) {
                // The check uses whole seconds from integer division: 45000 ms gives 45, so
                // seconds are shown; 59999 ms gives 59, still seconds; 90000 ms gives 90, so
                // minutes are shown.
                duration.text = ResourceUtils.getString(
                    R.string.text_chapter_duration_seconds,
                    item.getChapterDurationSeconds(),
                )
            } else {
                duration.text = ResourceUtils.getString(
                    R.string.text_chapter_duration_minutes,
                    item.getChapterDurationMinutes(),
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FindTabChildHolder {
        return FindTabChildHolder(
            LayoutFindTabChildItemViewBinding.inflate(parent.viewInflater, parent, false),
        ).apply {
            binding.root.setOnClickListener(DebouncedClickListener {
                // The tag is read when the tap happens rather than at bind time, and the safe cast
                // gives null if it is missing or not a String.
                val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                // The position is resolved per tap so a row moved by a diff reports its current
                // item; if getItemAt yields null, no listener runs.
                getItemAt(bindingAdapterPosition)?.also { item ->
                    itemClickListener?.invoke(bindingAdapterPosition, item, eventId)
                }
            })
            binding.coverContainer.setOnClickListener(DebouncedClickListener {
                val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                getItemAt(bindingAdapterPosition)?.also { item ->
                    playListener?.invoke(bindingAdapterPosition, item)
                    // A single cover tap invokes both listeners, play first and start second.
                    startClickListener?.invoke(
                        bindingAdapterPosition, item, eventId
                    )
                }
            })

            binding.listPlayView.apply {
                onStartPlayAudio = {
                    getItemAt(bindingAdapterPosition)?.also { item ->
                        playListener?.invoke(bindingAdapterPosition, item)
                    }
                }
                onStartClick = {
                    val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                    getItemAt(bindingAdapterPosition)?.also { item ->
                        startClickListener?.invoke(
                            bindingAdapterPosition, item, eventId
                        )
                    }
                }
            }

            // The tapped view itself is passed on as the third argument.
            binding.more.setOnClickListener(DebouncedClickListener {
                val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                getItemAt(bindingAdapterPosition)?.also { item ->
                    viewClickListener?.invoke(bindingAdapterPosition, item, it, eventId)
                }
            })
        }
    }

    override fun onViewDetachedFromWindow(holder: FindTabChildHolder) {
        // Pairs with register in onViewAttachedToWindow; it runs on every detach, even one whose
        // attach registered nothing.
        holder.binding.listPlayView.unregister()
    }

    override fun onViewAttachedToWindow(holder: FindTabChildHolder) {
        // The audio is bound on attach rather than in onBindViewHolder; when no item is found
        // here, neither bindAudio nor register runs.
        getItemAt(holder.bindingAdapterPosition)?.also { item ->
            holder.binding.listPlayView.bindAudio(item.toAudioEntity())
            holder.binding.listPlayView.register()
        }

    }

}
