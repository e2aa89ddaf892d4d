/*
 * Immutable UI state: loading flag, optional game config, optional error.
 */
package app.live.state

import com.dalsato.biz.live.api.model.GameConfigResult

data class GameConfigState(
    val isLoading: Boolean = false,
    val config: GameConfigResult? = null,
    val errorMsg: String? = null
)
