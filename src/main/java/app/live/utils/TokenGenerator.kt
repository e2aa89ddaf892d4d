/*
 * Builds a token as the MD5 of the current time in milliseconds, the userId, and 16 SecureRandom
 * bytes written as 32 lowercase hex characters.
 */
package app.live.utils

import java.security.SecureRandom

import app.util.MD5Utils

object TokenGenerator {
    private val secureRandom = SecureRandom()

    fun generateToken(userId: String): String {
        val timestamp = System.currentTimeMillis().toString()
        val randomBytes = ByteArray(16).also { secureRandom.nextBytes(it) }
        val randomNum = randomBytes.joinToString("") { "%02x".format(it) }
        return MD5Utils.getMD5Str("${timestamp}${userId}${randomNum}")
    }
}
