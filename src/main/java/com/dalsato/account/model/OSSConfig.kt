/*
 * Five nullable strings with no defaults, so each one must be passed.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OSSConfig(
    val accessKeyId: String?,
    val accessKeySecret: String?,
    val bucketName: String?,
    val domain: String?,
    val endpoint: String?
) {
    val fixedEndpoint: String
        get() = endpoint?.let {
            if (it.isBlank()) {
                ""
            } else if (it.startsWith("http", true)) {
                it
            } else {
                "https://$it"
            }
        } ?: ""
}
