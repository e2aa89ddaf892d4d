/*
 * Reads and writes CNDomains as a JSON object with the keys api, oss, osstp, ossmt and h5app,
 * using one String adapter for all five. A missing key leaves its property null, so absence never
 * fails the parse. Unknown keys are skipped.
 */
package com.dalsato.base.auge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CNDomainsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CNDomains>() {
    /**
     * The option order fixes the indexes 0 to 4 matched in fromJson, so reordering these names
     * without changing the when branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("api", "oss", "osstp", "ossmt",
        "h5app")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "api")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("CNDomains").append(')')
    }

    override fun fromJson(reader: JsonReader): CNDomains {
        var api: String? = null
        var oss: String? = null
        var osstp: String? = null
        var ossmt: String? = null
        var h5app: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> api = stringAdapter.fromJson(reader)
                1 -> oss = stringAdapter.fromJson(reader)
                2 -> osstp = stringAdapter.fromJson(reader)
                3 -> ossmt = stringAdapter.fromJson(reader)
                4 -> h5app = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice overwrites its earlier value, so the last occurrence wins.
        return CNDomains(
            api = api,
            oss = oss,
            osstp = osstp,
            ossmt = ossmt,
            h5app = h5app
        )
    }

    override fun toJson(writer: JsonWriter, value: CNDomains?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether the nulls reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("api")
        stringAdapter.toJson(writer, value.api)
        writer.name("oss")
        stringAdapter.toJson(writer, value.oss)
        writer.name("osstp")
        stringAdapter.toJson(writer, value.osstp)
        writer.name("ossmt")
        stringAdapter.toJson(writer, value.ossmt)
        writer.name("h5app")
        stringAdapter.toJson(writer, value.h5app)
        writer.endObject()
    }
}
