/*
 * A stand-in for the Facebook SDK's user profile (facebook-core), not the real library. The current
 * profile is the one the last login returned.
 */
package com.facebook

import android.net.Uri

class Profile(
    val id: String?,
    val name: String?,
    val pictureUri: Uri? = null,
    val email: String? = null,
) {
    companion object {
        @Volatile
        private var current: Profile? = null

        @JvmStatic
        fun getCurrentProfile(): Profile? = current

        @JvmStatic
        fun setCurrentProfile(profile: Profile?) {
            current = profile
        }
    }
}
