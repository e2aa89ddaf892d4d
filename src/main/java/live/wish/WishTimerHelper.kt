/*
 * Runs one shared countdown toward a wish list's refresh time and publishes the remaining
 * milliseconds through a LiveData. startRefreshWishListTimer checks the list and refresh time,
 * stops any running countdown, then launches a one-second ticking coroutine that calls onRefresh
 * near or at the end. Both public methods share the singleton's state, so only the most recently
 * started timer stays active.
 */
package live.wish

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.biz.live.wish.model.WishListData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger

object WishTimerHelper {
    const val TAG = "tag_wish"
    /** 心愿刷新剩余时间（毫秒） */
    val remainingTimeMs = MutableLiveData<Long?>(null)

    private var refreshJob: Job? = null

    /**
     * 取消心愿列表刷新定时器
     */
    fun cancelRefreshTimer() {
        Logger.d(TAG, "cancelRefreshWishListTimer")
        // Null tells observers that no countdown is running.
        remainingTimeMs.value = null
        refreshJob?.cancelIfActive()
        refreshJob = null
    }

    /**
     * 开始心愿列表刷新定时器
     *
     * @param lifecycleOwner 生命周期owner
     * @param wishListData 心愿列表数据，包含刷新时间 refreshTimeMs
     * @param onRefresh 剩余时间进入30分钟内或计时结束时回调
     */
    fun startRefreshWishListTimer(lifecycleOwner: LifecycleOwner, wishListData: WishListData?, onRefresh: (() -> Unit)? = null) {
        if (wishListData == null || wishListData.getNotEmptyItems().isEmpty()) {
            Logger.w(TAG, "startRefreshWishListTimer cancel: wish list is empty, wishListData=$wishListData")
            cancelRefreshTimer()
            return
        }

        val refreshTimeMs = wishListData.refreshTimeMs
        // A refresh time that is now or already past would give a countdown of zero or less, so no
        // timer is started.
        if (refreshTimeMs <= System.currentTimeMillis()) {
            Logger.w(TAG, "startRefreshWishListTimer cancel: refresh time invalid, wishListData=$wishListData")
            cancelRefreshTimer()
            return
        }

        // Recomputing from the wall clock on each tick keeps delay drift from adding up.
        fun getRemainingTimeMs() = refreshTimeMs - System.currentTimeMillis()

        Logger.d(TAG, "startRefreshWishListTimer start: wishListData=$wishListData")
        // Stops any earlier job so that two loops never write remainingTimeMs at once.
        cancelRefreshTimer()

        // lifecycleScope runs on the main dispatcher, which lets the loop set LiveData.value
        // directly, and it cancels the job when the owner is destroyed.
        refreshJob = lifecycleOwner.lifecycleScope.launch {
            var remainingTimeMs = getRemainingTimeMs()
            // Example: when started 45 minutes before refresh, this is false and onRefresh starts
            // once 30 minutes remain; when started 10 minutes before, it is true and onRefresh is
            // called only after the loop ends.
            val isShowTimerWhenStart = remainingTimeMs <= 30 * 60 * 1000
            Logger.d(TAG, "isShowTimerWhenStart=$isShowTimerWhenStart")

            while (remainingTimeMs > 0) {
                this@WishTimerHelper.remainingTimeMs.value = remainingTimeMs
                delay(1000)
                remainingTimeMs = getRemainingTimeMs()
                if (!isShowTimerWhenStart && remainingTimeMs <= 30 * 60 * 1000) {
                    Logger.d(TAG, "refreshWishList: remainingTimeMs<=1800000")
                    onRefresh?.invoke()
                }
            }

            Logger.d(TAG, "refreshWishList: timer end")
            onRefresh?.invoke()
        }
    }
}
