package app.state

import com.dalsato.biz.live.api.model.GameConfigResult

/**
 * 游戏配置状态
 */
data class GameConfigState(
    val isLoading: Boolean = false,
    val config: GameConfigResult? = null,
    val errorMsg: String? = null
)
