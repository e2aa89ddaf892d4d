/*
 * Base for recommend-list view holders: it stores the bound item and whether the holder's page is
 * selected, and it logs the adapter's bind, attach and recycle callbacks. Subclasses override
 * these with @CallSuper, so the base bookkeeping always runs. The item is set in onBind and
 * cleared in onViewRecycled. Detaching while selected calls onPageUnSelected. User details are
 * fetched in the owner's lifecycle scope, and the holder then rebinds itself with PAYLOAD_AUTHOR.
 */
package com.dalsato.soda.biz.main.recommend.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.live2.LiveModel
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.awaitPost
import com.dalsato.biz.follow.FollowViewModel
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.biz.main.recommend.viewmodel.FindRecommendViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.Logger

/**
 * holder 可复用存在，应注意释放资源
 *
 */
abstract class AbsBaseViewHolder(
    val owner: LifecycleOwner,
    val adapter: RecyclerView.Adapter<*>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Payload keys passed to notifyItemChanged, so onBindWithPayload can refresh only part of the
     * item instead of doing a full onBind.
     */
    companion object {
        const val TAG = "tag_base_holder"
        const val PAYLOAD_LIKE = "payload_like" //点赞
        const val PAYLOAD_SHARE = "payload_share" // 分享
        const val PAYLOAD_SUBSCRIBE = "payload_subscribe" // 订阅
        const val PAYLOAD_AUTHOR = "payload_author"

        /**
         * Lives in the companion object, so every holder of every subclass shares this one
         * LiveModel.
         */
        val sharedHelper = LiveModel()
    }

    /**
     * At most one user-detail request is in flight per holder, because startUpdateUserDetail
     * cancels the previous one first.
     */
    private var fetchJob: Job? = null

    var selected = false

    val screenWidth by lazy {
        ImmersionBar.getStatusBarHeight(context as Activity)
    }

    val screenHeight by lazy {
        ImmersionBar.getNavigationBarHeight(context as Activity)
    }

    val context: Context
        get() = itemView.context

    val baseActivity: AbsBaseActivity
        get() = itemView.context as AbsBaseActivity

    /**
     * Scoped to the hosting activity, so all holders in that activity share one instance; a
     * context that is not a FragmentActivity throws ClassCastException on first access.
     */
    val recommendViewModel: FindRecommendViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(FindRecommendViewModel::class.java)
    }

    val followViewModel: FollowViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(FollowViewModel::class.java)
    }

    /**
     * Null before the first onBind and again after onViewRecycled.
     */
    var item: RecommendItemInfo? = null

    @CallSuper
    open fun onBind(item: RecommendItemInfo) {
        this.item = item
        Logger.debug(TAG, "onBind $layoutPosition, $item")
    }

    @CallSuper
    open fun onBindWithPayload(item: RecommendItemInfo, payload: Any) {
        Logger.debug(TAG, "onBindWithPayload $layoutPosition, $payload, $item")
    }

    @CallSuper
    open fun onPreload() {
    }

    @CallSuper
    open fun onPageSelected() {
        selected = true
        Logger.debug(TAG, "onPageSelected $layoutPosition, $item")
    }

    @CallSuper
    open fun onPageUnSelected() {
        selected = false
        Logger.debug(TAG, "onPageUnSelected $layoutPosition, $item")
    }

    @CallSuper
    open fun onViewAttachedToWindow() {
        Logger.debug(TAG, "onViewAttachedToWindow $layoutPosition, $item")
    }

    @CallSuper
    open fun onViewDetachedFromWindow() {
        Logger.debug(TAG, "onViewDetachedFromWindow $layoutPosition, $item")
        // Leaving the window counts as deselection, so subclass cleanup in onPageUnSelected still
        // runs when the page is never explicitly deselected.
        if (selected) {
            onPageUnSelected()
        }
    }


    @CallSuper
    open fun onViewRecycled() {
        Logger.debug(TAG, "onViewRecycled $layoutPosition, $item")
        this.item = null
    }

    fun cancelUserDetailUpdate() {
        fetchJob?.cancel()
        fetchJob = null
    }

    fun startUpdateUserDetail(
        userId: String,
        requestRtcToken: Boolean = false,
        success: (UserInfo) -> Unit
    ) {
        // A request for an earlier item can't finish after a newer one, because it is cancelled
        // here before the new launch.
        cancelUserDetailUpdate()
        fetchJob = owner.lifecycleScope.launch {
            val detail = sharedHelper.getUserDetail(userId, requestRtcToken)
            detail?.data?.let {
                // A cancelled job never delivers a stale result, for example after the holder was
                // rebound to another item.
                if (isActive) {
                    success(it)
                    itemView.awaitPost()
                    // layoutPosition is read only after awaitPost returns, so it reflects the
                    // holder's position at that moment.
                    adapter.notifyItemChanged(layoutPosition, PAYLOAD_AUTHOR)
                }
            }
        }
    }
}
