package app.follow

import com.jeremyliao.liveeventbus.core.LiveEvent

data class UserFollowStatusChangeEvent(
    val userId: String,
    val followStatus: Int,
) : LiveEvent {

    // Follow status 1 or 3 counts as following
    fun isFollowingStatus(): Boolean {
        // Every other status value returns false, so unknown codes read as not following.
        return followStatus == 1 || followStatus == 3
    }
}
