/*
 * Converts ChapterUrlData to and from a JSON object holding one key, contentUrl. fromJson reads
 * its value through a nullable String adapter and skips any other key. toJson writes back only
 * that key.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChapterUrlDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterUrlData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentUrl")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "contentUrl")

    /**
     * 36 is the exact result length: 21 prefix characters, 14 for the class name and 1
     * parenthesis.
     */
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ChapterUrlData").append(')') }

    /**
     * If contentUrl is absent or null, the result holds a null URL rather than failing; for
     * example, {"x":1} gives ChapterUrlData(null).
     */
    public override fun fromJson(reader: JsonReader): ChapterUrlData {
        var contentUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> contentUrl = stringAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Other keys, such as extra server fields, are discarded and never stored.
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        return ChapterUrlData(
            contentUrl = contentUrl,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ChapterUrlData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentUrl")
        stringAdapter.toJson(writer, value_.contentUrl)
        writer.endObject()
    }
}
