/*
 * A stand-in for TinyPinyin's Chinese city-name dictionary (tinypinyin-lexicons-android-cncity),
 * not the real library, which is not served: the stand-in holds no words.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity

import android.content.Context
import com.github.promeg.pinyinhelper.PinyinDict

class CnCityDict private constructor() : PinyinDict {
    override fun words(): Set<String> = emptySet()

    override fun toPinyin(word: String): Array<String>? = null

    companion object {
        @Volatile
        private var instance: CnCityDict? = null

        @JvmStatic
        fun getInstance(context: Context): CnCityDict =
            instance ?: synchronized(this) { instance ?: CnCityDict().also { instance = it } }
    }
}
