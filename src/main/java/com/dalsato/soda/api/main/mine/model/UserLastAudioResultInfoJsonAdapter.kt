/*
 * Reads and writes UserLastAudioResultInfo as a JSON object with the keys current, pages and
 * records. fromJson starts each property at null, overwrites it when its key appears, skips any
 * other key, and builds the object once the closing brace is read, so a missing or null key leaves
 * its property null. The records list is decoded through a Moshi list adapter, which hands each
 * element to whatever adapter Moshi supplies for UserLastAudioInfoResult.
 */
package com.dalsato.soda.api.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UserLastAudioResultInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UserLastAudioResultInfo>() {

    /**
     * Index order here matches the fromJson branch numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "pages", "records")

    /**
     * Shared by current and pages; a JSON null or an absent key leaves the property null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "current")

    private val nullableListOfUserLastAudioInfoResultAdapter: JsonAdapter<List<UserLastAudioInfoResult>?> =
            moshi.adapter<List<UserLastAudioInfoResult>?>(Types.newParameterizedType(List::class.java,
                    UserLastAudioInfoResult::class.java), emptySet(), "records")


    override fun fromJson(reader: JsonReader): UserLastAudioResultInfo {
        var current: Int? = null
        var pages: Int? = null
        var records: List<UserLastAudioInfoResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> current = nullableIntAdapter.fromJson(reader)
                1 -> pages = nullableIntAdapter.fromJson(reader)
                2 -> records = nullableListOfUserLastAudioInfoResultAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UserLastAudioResultInfo(current, pages, records)
    }


    override fun toJson(writer: JsonWriter, value_: UserLastAudioResultInfo?) {
        // A null input throws instead of writing null, so nullable use needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("current")
        nullableIntAdapter.toJson(writer, value_.current)
        writer.name("pages")
        nullableIntAdapter.toJson(writer, value_.pages)
        writer.name("records")
        nullableListOfUserLastAudioInfoResultAdapter.toJson(writer, value_.records)
        writer.endObject()
    }


    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UserLastAudioResultInfo")
                .append(')')
    }
}
