/*
 * A stand-in for Google Sign-In's client (play-services-auth), not the real library; see GoogleSignIn.
 */
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(
    private val context: Context,
    val options: GoogleSignInOptions,
) {
    /** Opens the sign-in page; its result goes to [GoogleSignIn.getSignedInAccountFromIntent]. */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(context.packageName)

    /** Forgets the signed-in account. */
    fun signOut(): Task<Void> {
        GoogleSignIn.signOut()
        return Tasks.forResult<Void>(null)
    }
}
