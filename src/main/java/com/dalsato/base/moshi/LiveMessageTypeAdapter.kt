/*
 * A Moshi adapter that converts LiveMessageType to and from its string value, so JSON carries that
 * value rather than the enum constant's name.
 */
package com.dalsato.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import livemessage.LiveMessageType

class LiveMessageTypeAdapter {
    @FromJson
    fun fromJson(type: String?): LiveMessageType? {
        return findByValue(type)
    }

    @ToJson
    fun toJson(type: LiveMessageType?): String? {
        return type?.value
    }

    companion object {
        /**
         * Linear search over the entries; the first equal value wins, and a string matching no
         * entry, such as a newer message type, decodes to null.
         */
        fun findByValue(value: String?): LiveMessageType? {
            LiveMessageType.entries.forEach {
                if (value == it.value) {
                    return it
                }
            }
            return null
        }
    }
}
