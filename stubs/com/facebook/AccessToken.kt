/*
 * A stand-in for the Facebook SDK's access token (facebook-core), not the real library. The
 * current token is the one the last login returned.
 */
package com.facebook

class AccessToken(
    val token: String,
    val applicationId: String,
    val userId: String,
    val permissions: Collection<String> = emptyList(),
) {
    override fun toString() = "AccessToken(userId=$userId, permissions=$permissions)"

    companion object {
        @Volatile
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}
