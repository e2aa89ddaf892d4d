/*
 * Converts NobleOnlineResultState to and from JSON with Moshi. fromJson reads users and errorMsg
 * in any order and clears bit 0 or bit 1 of a mask as each key is read. When both keys are present
 * it calls the constructor directly; otherwise it passes the mask to Kotlin's synthetic defaults
 * constructor, looked up once by reflection and cached, so absent keys fall back to their declared
 * null defaults. toJson writes both keys in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NobleOnlineResultStateJsonAdapter(moshi: Moshi) : JsonAdapter<NobleOnlineResultState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("users", "errorMsg")

    private val listOfUserOnlineAdapter: JsonAdapter<List<UserOnline>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            UserOnline::class.java), emptySet(), "users")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMsg")

    /**
     * Cached constructor lookup; volatile so that a constructor stored by one thread is seen by
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<NobleOnlineResultState>? = null

    /**
     * 44 is the exact length: 21 + 22 + 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NobleOnlineResultState").append(')')
    }

    override fun fromJson(reader: JsonReader): NobleOnlineResultState {
        // With two parameters only bits 0 and 1 matter, and reading both keys leaves 0xfffffffc.
        // Example: a body with only users gives 0xfffffffe, so errorMsg's bit stays set and the
        // reflective path runs.
        var mask0 = -1
        var users: List<UserOnline>? = null
        var errorMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    users = listOfUserOnlineAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errorMsg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every parameter was read from the JSON
            return NobleOnlineResultState(users, errorMsg)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NobleOnlineResultState> = constructorRef ?:
                    NobleOnlineResultState::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker slot, and mask0 tells the constructor which
            // arguments to replace with their defaults.
            return localConstructor.newInstance(users, errorMsg, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NobleOnlineResultState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("users")
        listOfUserOnlineAdapter.toJson(writer, value.users)
        writer.name("errorMsg")
        stringAdapter.toJson(writer, value.errorMsg)
        writer.endObject()
    }
}
