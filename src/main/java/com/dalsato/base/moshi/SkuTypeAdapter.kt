/*
 * A Moshi adapter for SkuType that writes each entry's string value and reads it back by lookup,
 * passing null straight through.
 */
package com.dalsato.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.SkuType

class SkuTypeAdapter {
    @FromJson
    fun fromJson(skuType: String?): SkuType? {
        return findByValue(skuType)
    }

    @ToJson
    fun toJson(skuType: SkuType?): String? {
        return skuType?.value
    }

    companion object {
        /**
         * Compares the input with each entry's value in turn; a string that matches nothing makes
         * the decoded field null instead of throwing.
         */
        fun findByValue(value: String?): SkuType? {
            SkuType.entries.forEach {
                if (value == it.value) {
                    return it
                }
            }
            return null
        }
    }
}
