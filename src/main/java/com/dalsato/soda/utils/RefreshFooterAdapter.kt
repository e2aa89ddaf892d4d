/*
 * Provides at most one blank row, whose height comes from updateFooter. The row is shown only
 * while the data is not empty and the audio player state LiveData holds a value. Each player state
 * change reruns updateFooter with the last requested emptiness and height, so the row can appear
 * once the first state arrives. A null footerHeight means no row, and changes between null and a
 * value are sent as an insert, removal or change at position 0.
 */
package com.dalsato.soda.utils

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioPlayerController
import app.ui.support.FooterDimens
import com.dalsato.base.utils.ext.setHeight
import player.state.PlayerStateViewState

class RefreshFooterAdapter(
    lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RefreshFooterAdapter.RefreshFooterHolder>(),
    Observer<PlayerStateViewState> {
    private var isDataEmpty: Boolean = false
    private var pendingFooterHeight = FooterDimens.defaultHeight()
    private var footerHeight: Int? = null
    private var recyclerView: RecyclerView? = null

    init {
        AudioPlayerController.stateLiveData.observe(lifecycleOwner, this)
    }

    override fun onBindViewHolder(
        holder: RefreshFooterHolder,
        position: Int
    ) {
        // The height is applied here because the created view starts at height 0.
        holder.itemView.setHeight(footerHeight ?: 0)
    }

    override fun onChanged(viewState: PlayerStateViewState) {
        updateFooter(isDataEmpty, pendingFooterHeight)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RefreshFooterHolder {
        return RefreshFooterHolder(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        })
    }

    /**
     * The requested height is stored even while the row is hidden, so a later player state can
     * show the row at that height. For example, going from null to 120 sends an insert, from 120
     * to null a removal, and from 120 to 150 a change.
     */
    fun updateFooter(dataIsEmpty: Boolean, footerHeight: Int = FooterDimens.defaultHeight()) {
        pendingFooterHeight = footerHeight
        val old = this.footerHeight
        val new: Int? =
            if (dataIsEmpty || AudioPlayerController.stateLiveData.value == null) {
                null
            } else {
                footerHeight
            }
        isDataEmpty = dataIsEmpty
        this.footerHeight = new
        when {
            old == null && new != null -> notifyItemInserted(0)
            old != null && new == null -> notifyItemRemoved(0)
            old != null -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = when (footerHeight != null) {
        true -> 1
        else -> 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this@RefreshFooterAdapter.recyclerView = recyclerView
    }


    class RefreshFooterHolder(footerView: View) : RecyclerView.ViewHolder(footerView)
}
