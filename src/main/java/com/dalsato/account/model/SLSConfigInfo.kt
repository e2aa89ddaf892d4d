/*
 * Holds SLS settings read from JSON, all null by default, and builds an endpoint URL that includes
 * a scheme.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SLSConfigInfo(
    val slsAccessKey: String? = null,
    val slsAccessSecret: String? = null,
    val slsProject: String? = null,
    val slsAndroidLogStore: String? = null,
    val slsPublicEndpoint: String? = null,
) {

    /**
     * 为SLS地址添加https://前缀
     */
    fun getFixedEndpoint(): String {
        return slsPublicEndpoint?.takeIf { it.isNotBlank() }?.let {
            if (it.startsWith("http", true)) {
                it
            } else {
                "https://$it"
            }
        } ?: ""
    }
}
