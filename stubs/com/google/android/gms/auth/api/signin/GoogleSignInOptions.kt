/*
 * A stand-in for Google Sign-In's options (play-services-auth), not the real library; see GoogleSignIn.
 */
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(
    val isEmailRequested: Boolean,
    val isProfileRequested: Boolean,
    val isIdRequested: Boolean,
) {
    /**
     * Unlike the real builder, this one cannot request an ID token or extra scopes.
     */
    class Builder(options: GoogleSignInOptions) {
        private var email = options.isEmailRequested
        private var profile = options.isProfileRequested
        private var id = options.isIdRequested

        fun requestEmail() = apply { email = true }

        fun requestProfile() = apply { profile = true }

        fun requestId() = apply { id = true }

        fun build() = GoogleSignInOptions(email, profile, id)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(isEmailRequested = false, isProfileRequested = true, isIdRequested = true)
    }
}
