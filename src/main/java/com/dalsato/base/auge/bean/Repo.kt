/*
 * Holds a response envelope with optional code, msg, data and traceId, and counts it as a success
 * only when code is exactly 0.
 */
package com.dalsato.base.auge.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Repo<T>(

    val code: Int? = null,

    val msg: String? = null,

    val data: T? = null,

    val traceId: String? = null

    ) {

    /**
     * For example, code 0 gives false, while code 1 or a missing code gives true.
     */
    fun isFailure(): Boolean {
        return code == null || code != 0
    }

    fun isSuccess(): Boolean = !isFailure()

    // Property form of isSuccess(), as many callers write it.
    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean
        get() = isSuccess()
}
