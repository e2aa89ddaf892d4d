/*
 * A stand-in for Google Sign-In's account (play-services-auth), not the real library; see
 * GoogleSignIn. A test or a run creates one to play the user who signs in.
 */
package com.google.android.gms.auth.api.signin

import android.net.Uri
import java.io.Serializable

class GoogleSignInAccount(
    val id: String?,
    val email: String?,
    val displayName: String?,
    private val photo: String? = null,
    val idToken: String? = null,
) : Serializable {
    val photoUrl: Uri?
        get() = photo?.let(Uri::parse)

    override fun toString() = "GoogleSignInAccount(id=$id, email=$email, displayName=$displayName)"
}
