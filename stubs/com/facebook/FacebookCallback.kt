/*
 * A stand-in for the Facebook SDK's result callback (facebook-core), not the real library.
 */
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}
