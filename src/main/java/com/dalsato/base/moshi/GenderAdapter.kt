/*
 * A Moshi adapter that stores Gender in JSON as an integer, reading by value lookup and writing
 * the value property, with null passed through.
 */
package com.dalsato.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import gender.Gender

class GenderAdapter {
    @FromJson
    fun fromJson(gender: Int?): Gender? {
        return findByValue(gender)
    }

    @ToJson
    fun toJson(gender: Gender?): Int? {
        return gender?.value
    }

    companion object {
        /**
         * Example: fromJson(7) returns null unless some Gender entry has value 7, so unexpected
         * numbers become null fields instead of failing parsing.
         */
        fun findByValue(value: Int?): Gender? {
            Gender.entries.forEach {
                if (value == it.value) {
                    return it
                }
            }
            return null
        }
    }
}
