/*
 * Converts CardMediaInfo to and from JSON with Moshi, treating all six properties as nullable and
 * optional. fromJson reads the known keys into locals, skips any others, and builds the object
 * from what it found, so absent keys stay null; toJson writes every property back in the same
 * order. One shared Int adapter serves the five integer fields, and a String adapter serves url.
 */
package com.dalsato.biz.me.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardMediaInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardMediaInfo>() {
    /**
     * The position of each name is the branch number used in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "fileSize",
            "height", "type", "url", "width")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "duration")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "url")

    /**
     * The capacity 35 is the length of GeneratedJsonAdapter(CardMediaInfo): 21 + 13 + 1
     * characters.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("CardMediaInfo").append(')') }
    }

    override fun fromJson(reader: JsonReader): CardMediaInfo {
        var duration: Int? = null
        var fileSize: Int? = null
        var height: Int? = null
        var type: Int? = null
        var url: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlike in CardJsonAdapter, no mask or null check is needed here: a JSON null and a
            // missing key both leave the property null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> duration = integerAdapter.fromJson(reader)
                1 -> fileSize = integerAdapter.fromJson(reader)
                2 -> height = integerAdapter.fromJson(reader)
                3 -> type = integerAdapter.fromJson(reader)
                4 -> url = stringAdapter.fromJson(reader)
                5 -> width = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CardMediaInfo(
                duration = duration,
                fileSize = fileSize,
                height = height,
                type = type,
                url = url,
                width = width
        )
    }

    /**
     * Throws on a null CardMediaInfo rather than writing null; the message names nullSafe() as the
     * wrapper to use for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: CardMediaInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        this.integerAdapter.toJson(writer, value.duration)

        writer.name("fileSize")
        this.integerAdapter.toJson(writer, value.fileSize)

        writer.name("height")
        this.integerAdapter.toJson(writer, value.height)

        writer.name("type")
        this.integerAdapter.toJson(writer, value.type)

        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)

        writer.name("width")
        this.integerAdapter.toJson(writer, value.width)

        writer.endObject()
    }
}
