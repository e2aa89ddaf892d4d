/*
 * Backs a RecyclerView of recommendation cards, picking a holder class from each item's card type
 * and passing bind, attach, detach and recycle callbacks on to that holder. Callers load data with
 * setItems or appendItems. Later album subscribe, chapter like and author follow results update
 * the matching items in place. Those changes are then pushed as tagged partial rebinds. The update
 * methods post to the attached RecyclerView, so onAttachedToRecyclerView must run before they have
 * any effect.
 */
package com.dalsato.soda.biz.main.recommend.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ext.addAllNonNull
import app.follow.UserFollowStatusChangeEvent
import enums.CardType
import com.dalsato.account.model.UserInfo
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.api.audio.LikeChapterResult
import com.dalsato.soda.api.audio.SubscribeAlbumResult
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.biz.main.recommend.adapter.holder.AbsBaseViewHolder
import com.dalsato.soda.biz.main.recommend.adapter.holder.AlbumViewHolder
import com.dalsato.soda.biz.main.recommend.adapter.holder.DefaultViewHolder
import com.dalsato.soda.biz.main.recommend.adapter.holder.LiveViewHolder
import com.dalsato.soda.biz.main.recommend.adapter.holder.UgcViewHolder
import com.dalsato.soda.databinding.LayoutRecommendAlbumItemViewBinding
import com.dalsato.soda.databinding.LayoutRecommendDefaultItemViewBinding
import com.dalsato.soda.databinding.LayoutRecommendLiveItemViewBinding
import com.dalsato.soda.databinding.LayoutRecommendUgcItemViewBinding

@SuppressLint("NotifyDataSetChanged")
class FindRecommendListAdapter(private val owner: LifecycleOwner) : RecyclerView.Adapter<AbsBaseViewHolder>() {

    /**
     * Items are bound by index, so every change to this list is paired with the matching notify
     * call.
     */
    private val recommendItems = mutableListOf<RecommendItemInfo>()
    private var followListener: ((userInfo: UserInfo, statusCode: Int) -> Unit)? = null
    /**
     * Captured on attach and used only to post updates; while it is null, the post methods do
     * nothing.
     */
    private var recyclerView: RecyclerView? =null

    fun getUserCallback(): ((userInfo: UserInfo, statusCode: Int) -> Unit)? = followListener

    fun setUserCallback(l:((userInfo: UserInfo, statusCode: Int) -> Unit)?){
        this.followListener = l
    }

    fun setItems(items: List<RecommendItemInfo>?) {
        recommendItems.clear()
        recommendItems.addAllNonNull(items)
        notifyDataSetChanged()
    }
    fun appendItems(items: List<RecommendItemInfo>) {
        recommendItems.addAll(items)
        // The new items take the tail, so the range starts at the new size minus the added count:
        // 10 items plus 3 appended gives a start of 13 - 3 = 10 and a count of 3.
        notifyItemRangeInserted(recommendItems.size - items.size, items.size)
    }
    fun removeItemAt(position: Int) {
        // An out-of-range position is ignored instead of throwing.
        if(position in recommendItems.indices) {
            recommendItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItemAt(position: Int) = recommendItems.getOrNull(position)

    override fun getItemCount() = recommendItems.size

    override fun getItemViewType(position: Int): Int {
        // A missing card type yields view type 0, which goes to whichever CardType branch has type
        // 0, or else to DefaultViewHolder.
        return recommendItems[position].cardType?.type ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsBaseViewHolder {
        val holder = when (viewType) {
            CardType.UGC.type -> UgcViewHolder(owner, this, LayoutRecommendUgcItemViewBinding.inflate(parent.viewInflater, parent, false))
            CardType.Album.type -> AlbumViewHolder(owner, this, LayoutRecommendAlbumItemViewBinding.inflate(parent.viewInflater, parent, false))
            // The follow listener is copied into a live holder only when it is created, so a
            // listener set later reaches only holders created after that.
            CardType.Live.type -> LiveViewHolder(owner,this,LayoutRecommendLiveItemViewBinding.inflate(parent.viewInflater, parent, false)).also {
                it.userCallback = followListener
            }

            else -> DefaultViewHolder(owner, this, LayoutRecommendDefaultItemViewBinding.inflate(parent.viewInflater, parent, false))
        }
        // Runs once per new holder, before any bind.
        holder.onPreload()
        return holder
    }

    override fun onBindViewHolder(holder: AbsBaseViewHolder, position: Int) {
        // If the position has no item, the holder keeps its previous content.
        getItemAt(position)?.let { holder.onBind(it) }
    }
    override fun onBindViewHolder(holder: AbsBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is used; any others queued for the same item are ignored.
        val payload = payloads.getOrNull(0)
        if(payload!=null){
            (getItemAt(position))?.let {
                holder.onBindWithPayload(it, payload)
                return
            }
        }
        // No payload or no item at this position: do a full bind
        onBindViewHolder(holder, position)
    }



    override fun onViewAttachedToWindow(holder: AbsBaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: AbsBaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }


    override fun onViewRecycled(holder: AbsBaseViewHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }


    fun postSubscribeUpdate(result: SubscribeAlbumResult) {
        // Posting defers the scan and the notify calls until the view's message queue runs them,
        // outside any layout pass in progress.
        recyclerView?.post {
            recommendItems.forEachIndexed { index, it ->
                if (it.albumChapter?.albumId == result.albumId) {
                    it.albumChapter!!.collectionQty = result.collectionQty
                    it.albumChapter!!.subscribeStatus = result.subscribeStatus
                    notifyItemChanged(index, "payload_subscribe")
                }
            }
        }
    }
    fun postLikeUpdate(result: LikeChapterResult) {
        recyclerView?.post {
            recommendItems.forEachIndexed { index, it ->
                if (it.albumChapter?.chapterId == result.chapterId) {
                    it.albumChapter!!.likeStatus = result.likeStatus
                    it.albumChapter!!.likeQty = result.likeQty
                    notifyItemChanged(index, "payload_like")
                }
                // This check is separate from the one above, so an item that matches in both
                // chapters is notified twice.
                if (it.ugcAlbumChapter?.chapterId == result.chapterId) {
                    it.ugcAlbumChapter!!.likeStatus = result.likeStatus
                    it.ugcAlbumChapter!!.likeQty = result.likeQty
                    notifyItemChanged(index, "payload_like")
                }
            }
        }
    }

  fun postFollowUpdate(event: UserFollowStatusChangeEvent) {
      recyclerView?.post {
          recommendItems.forEachIndexed { index, it ->
              if (it.ugcAlbumChapter?.userInfo?.userId == event.userId) {
                  it.ugcAlbumChapter?.userInfo?.followStatus = event.followStatus
                  // The payload reaches the payload overload of onBindViewHolder, which calls
                  // onBindWithPayload instead of a full bind.
                  notifyItemChanged(index,"payload_author")

              }
          }
      }
  }
}
