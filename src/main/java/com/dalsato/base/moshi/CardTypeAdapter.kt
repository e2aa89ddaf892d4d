/*
 * A Moshi adapter that reads CardType from a JSON string and writes it back as its value property;
 * a null CardType is written as null.
 */
package com.dalsato.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.CardType

class CardTypeAdapter {
    @FromJson
    fun fromJson(type: String?): CardType? {
        return findByValue(type)
    }

    @ToJson
    fun toJson(type: CardType?): String? {
        return type?.value
    }

    companion object {
        /**
         * Scans the entries in order and returns the first whose value equals the input; unknown
         * strings yield null rather than an error.
         */
        fun findByValue(value: String?): CardType? {
            CardType.entries.forEach {
                if (value == it.value) {
                    return it
                }
            }
            return null
        }
    }
}
