package app.live.state

import com.dalsato.biz.live.api.model.LiveRoomInfo

// 主播页 UI 的单一状态类
data class LiveHostViewState(
    val isLoading: Boolean = false,
    val roomInfo: LiveRoomInfo? = null,
    val errorMsg: String? = null,
    val isReturnLive: Boolean = false
)
