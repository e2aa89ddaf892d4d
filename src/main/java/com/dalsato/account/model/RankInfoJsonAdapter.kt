/*
 * Reads and writes RankInfo as a JSON object with a single rankUrl key. fromJson loops over every
 * key, keeps the rankUrl value and skips the rest. toJson writes it back through the same string
 * adapter.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RankInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RankInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rankUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rankUrl")

    override fun fromJson(reader: JsonReader): RankInfo {
        var rankUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing or null rankUrl leaves the field null, so an empty object gives
                // RankInfo(null).
                0 -> rankUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RankInfo(
                rankUrl = rankUrl)
    }

    override fun toJson(writer: JsonWriter, value: RankInfo?) {
        // Rejects null values; a null RankInfo must be handled by wrapping this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rankUrl")
        nullableStringAdapter.toJson(writer, value.rankUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("RankInfo").append(')')
    }
}
