/*
 * Converts NobleOnlineResult to and from a JSON object with Moshi, sharing one adapter between
 * both UserOnline lists. fromJson fills users and records from their keys in any order and always
 * calls the constructor directly, because neither parameter declares a default. toJson writes both
 * keys in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NobleOnlineResultJsonAdapter(moshi: Moshi) : JsonAdapter<NobleOnlineResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("users", "records")

    private val listOfUserOnlineAdapter: JsonAdapter<List<UserOnline>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            UserOnline::class.java), emptySet(), "users")

    /**
     * 39 is the exact length of the result: 21 for the prefix, 17 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NobleOnlineResult").append(')')
    }

    override fun fromJson(reader: JsonReader): NobleOnlineResult {
        // A missing key leaves its list null, and a repeated key keeps the last value read.
        var users: List<UserOnline>? = null
        var records: List<UserOnline>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole unknown value so the loop resumes at the next
                    // name.
                    reader.skipValue()
                }
                0 -> users = listOfUserOnlineAdapter.fromJson(reader)
                1 -> records = listOfUserOnlineAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NobleOnlineResult(
            users = users,
            records = records
        )
    }

    override fun toJson(writer: JsonWriter, value: NobleOnlineResult?) {
        // Null is refused before the writer is touched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("users")
        listOfUserOnlineAdapter.toJson(writer, value.users)
        writer.name("records")
        listOfUserOnlineAdapter.toJson(writer, value.records)
        writer.endObject()
    }
}
