/*
 * A stand-in for Google Sign-In (play-services-auth), not the real library: no Google Play
 * services run here. The sign-in page is an intent nobody answers by itself; a test or a run plays
 * the user's part by returning an Intent from [GoogleSignIn.resultIntent] (an account) or any other
 * result (cancelled). Only then does a sign-in yield an account.
 */
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** Action of the intent that opens the (absent) Google sign-in page. */
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"

    /** Extra of a result intent that carries the signed-in account. */
    const val EXTRA_ACCOUNT = "googleSignInAccount"

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED of the real library. */
    const val SIGN_IN_CANCELLED = 12501

    @Volatile
    private var lastAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(context.applicationContext ?: context, options)

    /** The account of the last successful sign-in, until it signs out. */
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = lastAccount

    /**
     * Reads the sign-in page's result: the account it carries, or a failed task with
     * [SIGN_IN_CANCELLED] when it carries none.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        @Suppress("DEPRECATION")
        val account = data?.getSerializableExtra(EXTRA_ACCOUNT) as? GoogleSignInAccount
        return if (account != null) {
            lastAccount = account
            Tasks.forResult(account)
        } else {
            Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        }
    }

    /** The result a sign-in page returns when the user picks [account]. */
    @JvmStatic
    fun resultIntent(account: GoogleSignInAccount): Intent = Intent().putExtra(EXTRA_ACCOUNT, account)

    internal fun signOut() {
        lastAccount = null
    }
}
