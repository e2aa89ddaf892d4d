/*
 * Immutable follow state for one user, with optional code and message.
 */
package app.follow

data class FollowState(
    val byUser: Boolean = false,
    val userId: String? = null,
    val isFollow: Boolean = false,
    val state: Int? = 0,
    val message: String? = null,
)
