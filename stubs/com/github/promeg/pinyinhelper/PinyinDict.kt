/*
 * A stand-in for TinyPinyin's word dictionary interface (com.github.promeg:tinypinyin), not the
 * real library, which is not served.
 */
package com.github.promeg.pinyinhelper

interface PinyinDict {
    fun words(): Set<String>

    fun toPinyin(word: String): Array<String>?
}
