/*
 * Queues incoming banner messages and shows them through one DynamicBannerView built on the
 * application context. Both handlers append to banners and then ask the view for its next banner.
 * The view is created on demand, with click and play-end callbacks. When playback ends, or when a
 * dynamic banner arrives after the animation stopped with an empty queue, the view reference is
 * dropped so the next banner builds a fresh one. Clicking a turntable banner tries to enter that
 * user's live room.
 */
package app.banner2

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.utils.ext.isActivityStarted
import com.dalsato.biz.live.banner.DynamicBannerView
import com.dalsato.biz.live.rtm.message.BannerInfo
import app.account.UserSession
import app.foundation.getApplication
import app.live.LiveController
import log.Logger

object DynamicBannerManager {
    const val TAG = "DynamicBannerManager"

    private var dynamicBannerView: DynamicBannerView? = null


    fun clearBannerView() {
        dynamicBannerView = null
    }

    /**
     *  动态公告
     */
    fun handleDynamicBanner(bannerInfo: BannerInfo) {
        Logger.info(TAG, "handleDynamicBanner bannerInfo=$bannerInfo")
        // 动画播完了，且 队列中 无数据
        if (dynamicBannerView?.animatorSet?.isRunning == false && banners.size == 0) {
            clearBannerView()
        }

        banners.add(bannerInfo)
        showBannerView()
    }



    /**
     * 直播公告 Banner 展示
     */
    fun handleLiveBanner(bannerInfo: BannerInfo) {
        Logger.info(TAG, "handleLiveBanner bannerInfo=$bannerInfo")
        // Banners with global equal to 0 are dropped without being queued.
        if (bannerInfo.global != 0) {
            banners.add(bannerInfo)
            showBannerView()
        }
    }

    /**
     *  加入直播
     */
    private fun joinLiveByBannerInfo(bannerInfo: BannerInfo) {
        val loginUser = UserSession.getLoginUser()
        if (loginUser == null) {
            Logger.warn(TAG, "joinLiveByBannerInfo cancel: loginUser is null, bannerInfo=$bannerInfo")
            return
        }

        // A host who is already in a room is not sent into another room.
        if (loginUser.isUserTypeHost && LiveController.isInRoom) {
            Logger.warn(TAG, "joinLiveByBannerInfo cancel: user cannot to live page, bannerInfo=$bannerInfo")
            return
        }

        val topActivity = ActivityUtils.getTopActivity() as? FragmentActivity
        if (topActivity == null || !topActivity.isActivityStarted()) {
            Logger.warn(TAG, "joinLiveByBannerInfo cancel: topActivity is null, bannerInfo=$bannerInfo")
            return
        }
        Logger.info(TAG, "joinLiveByBannerInfo success, bannerInfo=$bannerInfo")

        // enter live by bannerInfo
        LiveController.joinRoom(topActivity, bannerInfo.userId ?: "")
    }

    /**
     * 展示公告窗口
     */
    private fun showBannerView() {
        if (dynamicBannerView == null) {
            val context = getApplication()
            // Callbacks are attached only here, when the view is built, so a reused view keeps the
            // ones it had.
            dynamicBannerView = DynamicBannerView(context).apply {
                onBannerClick = BannerClickAction
                onPlayEndClick = PlayEndAction
            }
        }
        dynamicBannerView?.showNextBanner()
    }

    private object BannerClickAction : Function1<BannerInfo, Unit> {
        override fun invoke(bannerInfo: BannerInfo) {
            if (bannerInfo.gameKey == "room_turntable") {
                joinLiveByBannerInfo(bannerInfo)
            }
        }
    }

    private object PlayEndAction : Function0<Unit> {
        override fun invoke() {
            Logger.info(TAG, "pendingNotices: size=${banners.size}")
            clearBannerView()
        }
    }

    /**
     * Public queue that this object only appends to; it is never cleared here.
     */
    val banners = mutableListOf<BannerInfo>()

    val listeners = mutableListOf<BannerListener>()

    fun addListener(listener: BannerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: BannerListener) {
        listeners.remove(listener)
    }
}
