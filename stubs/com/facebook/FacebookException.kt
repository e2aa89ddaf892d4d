/*
 * A stand-in for the Facebook SDK's error (facebook-core), not the real library.
 */
package com.facebook

open class FacebookException(message: String? = null) : RuntimeException(message)
