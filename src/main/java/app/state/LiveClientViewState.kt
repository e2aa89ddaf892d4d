package app.state

import com.dalsato.biz.live.api.model.LiveRoomInfo

/**
 * 直播间页面状态
 */
data class LiveClientViewState(
    val roomInfo: LiveRoomInfo? = null,
    val errorMsg: String? = null,
    val hasFollowHistory: Boolean? = null,
    val isReturnLive: Boolean = false
)
