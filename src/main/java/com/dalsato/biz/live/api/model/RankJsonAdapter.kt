/*
 * Reads and writes Rank as a JSON object with keys title, type, rank and url, using string and
 * boxed-integer adapters from the supplied Moshi. fromJson accepts keys in any order, skips
 * unknown keys and leaves absent fields null. toJson writes all four keys in a fixed order. The
 * derived rankValue2 property is neither read nor written.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RankJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Rank>() {
    /**
     * Positions 0 to 3 here are the selectName results matched in fromJson, so the list and the
     * branches must be reordered together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "rank", "url")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "type")

    override fun fromJson(reader: JsonReader): Rank {

        reader.beginObject()
        var title: String? = null
        var type: Int? = null
        var rank: Int? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> type = integerAdapter.fromJson(reader)
                2 -> rank = integerAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Rank(
            title = title,
            type = type,
            rank = rank,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: Rank?) {
        // A null value throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        integerAdapter.toJson(writer, value_.type)
        writer.name("rank")
        integerAdapter.toJson(writer, value_.rank)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The capacity of 26 is the exact result length: 21 plus 4 plus 1 characters.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Rank").append(')')
    }
}
