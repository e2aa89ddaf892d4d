package app.util

import java.security.MessageDigest

object MD5Utils {
    /**
     * The MD5 of the string's UTF-8 bytes as 32 lower-case hex characters.
     */
    fun getMD5Str(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
