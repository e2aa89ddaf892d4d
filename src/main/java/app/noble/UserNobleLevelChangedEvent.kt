/*
 * LiveEventBus event carrying a user's noble info, which is null when absent.
 */
package app.noble

import com.dalsato.account.model.NobleInfo
import com.jeremyliao.liveeventbus.core.LiveEvent

data class UserNobleLevelChangedEvent(
    val userId: String,
    val nobleInfo: NobleInfo? = null,
) : LiveEvent
