package app.banner2

import com.dalsato.biz.live.rtm.message.BannerInfo

/** Told when the user taps a dynamic banner; while any is registered, the banner view's own click action is skipped. */
interface BannerListener {
    fun onBannerClicked(bannerInfo: BannerInfo)
}
