/*
 * A Moshi adapter that maps LoginMethod to its string value when writing and looks it up by that
 * value when reading JSON.
 */
package com.dalsato.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.moshi.LoginMethod

class LoginMethodAdapter {
    @FromJson
    fun fromJson(method: String?): LoginMethod? {
        return findByValue(method)
    }

    @ToJson
    fun toJson(method: LoginMethod?): String? {
        return method?.value
    }

    companion object {
        /**
         * Returns the first entry whose value equals the input, so duplicate values would always
         * resolve to the earlier entry; no match returns null.
         */
        fun findByValue(value: String?): LoginMethod? {
            LoginMethod.entries.forEach {
                if (value == it.value) {
                    return it
                }
            }
            return null
        }
    }
}
