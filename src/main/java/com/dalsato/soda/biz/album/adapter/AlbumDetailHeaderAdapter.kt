/*
 * Shows the header of an album detail list as a single row that exists only while an album entity
 * is set. setAlbumEntity swaps the entity and sends the matching insert, remove or change notice;
 * a full bind fills images, title, author, counts, play button and remark, while a payload lets a
 * subscribe change refresh only the subscribe views. Clicks go to the optional AlbumListener, and
 * the play button is registered with AudioPlayerController only while attached.
 */
package com.dalsato.soda.biz.album.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioPlayerController
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.ext.loadImageWithPlaceholder
import app.util.ResourceUtils
import album.AlbumDetailEntity
import album.AlbumListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.formatCount
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.trimString
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutAlbumDetailHeaderViewBinding

class AlbumDetailHeaderAdapter : RecyclerView.Adapter<AlbumDetailHeaderAdapter.AlbumDetailHeaderHolder>() {
    var listener: AlbumListener? = null
    private var albumEntity: AlbumDetailEntity? = null

    override fun getItemCount(): Int {
        return if (albumEntity == null) 0 else 1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AlbumDetailHeaderHolder, position: Int) {
        val entity = albumEntity ?: return
        val binding = holder.binding
        binding.ivCover.loadImageWithOptions(
            url = entity.coverImage,
            placeholder = R.drawable.icon_placeholder_shape,
            options = ImageLoadOptions.L,
            cacheStrategy = DiskCacheStrategy.ALL
        )
        binding.ivBackground.loadImageWithPlaceholder(
            entity.coverImage,
            23,
            15
        )
        binding.tvTitle.text = trimString(entity.albumName)
        val authorInfo = entity.authorInfo
        if (authorInfo != null) {
            binding.llUserInfo.isVisible = true
            // The lambda captures this bind's author, so a later rebind installs a new listener
            // for the new author.
            binding.llUserInfo.setOnClickListener(DebouncedClickListener {
                listener?.onAuthorChanged(authorInfo)
            })
            binding.ivUserHeader.loadImageWithOptions(
                url = authorInfo.avatarUrl,
                placeholder = R.drawable.icon_placeholder_shape,
                options = ImageLoadOptions.Min,
                cacheStrategy = DiskCacheStrategy.ALL
            )
            binding.tvUserName.text = authorInfo.nickNameEx
        } else {
            // Holders are reused, so the row is hidden and the old author click is cleared rather
            // than left over from an earlier bind.
            binding.llUserInfo.isVisible = false
            binding.llUserInfo.setOnClickListener(null)
        }
        binding.tvListenNum.text = ResourceUtils.getFormattedString(
            id = R.string.text_listen_num,
            formatArgs = arrayOf(formatCount(entity.playCount))
        )
        binding.tvSubscribeNum.text = ResourceUtils.getFormattedString(
            id = R.string.text_subscribe_num,
            formatArgs = arrayOf(formatCount(entity.collectionCount))
        )
        binding.llPlayBtn.setAlbumDetailEntity(entity)
        updateSubscribeState(holder, position)
        // The trimmed remark is passed as both texts, and the view is hidden when it is blank.
        trimString(entity.albumRemark).let {
            binding.etvAlbumRemark.setTexts(it, it)
            binding.etvAlbumRemark.isVisible = it.isNotBlank()
        }
    }

    /**
     * Only the first payload is read: "payload_change_subscribe" refreshes just the subscribe
     * views, while any other value or an empty list runs the full bind.
     */
    override fun onBindViewHolder(holder: AlbumDetailHeaderHolder, position: Int, payloads: MutableList<Any>) {
        when (payloads.getOrNull(0)) {
            "payload_change_subscribe" -> updateSubscribeState(holder, position)
            else -> onBindViewHolder(holder, position)
        }
    }

    /**
     * Reads subscribeFlag from the stored entity, so a caller must set the changed entity before
     * this runs; it does nothing when no entity is set.
     */
    fun updateSubscribeState(holder: AlbumDetailHeaderHolder, position: Int) {
        val entity = albumEntity ?: return
        val binding = holder.binding

        if (entity.subscribeFlag) {
            binding.tvSubscribe.text = ResourceUtils.getString(R.string.text_subscribe_selected)
            binding.tvSubscribe.isSelected = true
            binding.ivSubscribe.isSelected = true
        } else {
            binding.tvSubscribe.text = ResourceUtils.getString(R.string.text_subscribe_normal)
            binding.tvSubscribe.isSelected = false
            binding.ivSubscribe.isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumDetailHeaderHolder {
        val binding = LayoutAlbumDetailHeaderViewBinding.inflate(parent.viewInflater, parent, false)
        val holder = AlbumDetailHeaderHolder(binding)
        // Click handlers are attached once per holder and look up listener and albumEntity when
        // clicked, so they follow later changes without a rebind.
        binding.llPlayBtn.onStartClick = listener@{
            listener?.onAlbumIdChanged(it)
        }
        binding.llSubscribeBtn.setOnClickListener(DebouncedClickListener {
            albumEntity?.let {
                listener?.onAlbumClick(it)
            }
        })
        return holder
    }

    override fun onViewAttachedToWindow(holder: AlbumDetailHeaderHolder) {
        // Added on attach and removed on detach, so the play button is registered with the
        // controller only while on screen.
        AudioPlayerController.addListener(holder.binding.llPlayBtn)
    }

    override fun onViewDetachedFromWindow(holder: AlbumDetailHeaderHolder) {
        AudioPlayerController.removeListener(holder.binding.llPlayBtn)
    }

    /**
     * Maps old and new nullness to a notice: null to entity inserts row 0, entity to null removes
     * it, entity to entity changes it with the payload, and null to null sends nothing. For
     * example, passing the updated entity with "payload_change_subscribe" leads to the payload
     * bind, which refreshes only the subscribe views.
     */
    fun setAlbumEntity(itemEntity: AlbumDetailEntity?, payload: Any? = null) {
        val wasNull = albumEntity == null
        albumEntity = itemEntity
        if (wasNull && itemEntity != null) {
            notifyItemInserted(0)
        } else if (!wasNull && itemEntity == null) {
            notifyItemRemoved(0)
        } else if (!wasNull && itemEntity != null) {
            notifyItemChanged(0, payload)
        }
    }

    class AlbumDetailHeaderHolder(val binding: LayoutAlbumDetailHeaderViewBinding) : RecyclerView.ViewHolder(binding.root)
}
