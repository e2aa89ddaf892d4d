/*
 * Reads and writes LeadLiveConfig as a JSON object with count, intervalMs and showDialog keys.
 * Because the constructor has no default arguments, fromJson needs no mask or reflection. Each
 * field starts as null and is passed straight to the constructor, so a missing key and a JSON null
 * give the same result. toJson writes the three keys in order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LeadLiveConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LeadLiveConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "intervalMs",
            "showDialog")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "count")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "intervalMs")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "showDialog")

    override fun fromJson(reader: JsonReader): LeadLiveConfig {
        var count: Int? = null
        var intervalMs: Long? = null
        var showDialog: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> count = intAdapter.fromJson(reader)
                1 -> intervalMs = longAdapter.fromJson(reader)
                2 -> showDialog = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields never seen remain null here.
        return LeadLiveConfig(
            count = count,
            intervalMs = intervalMs,
            showDialog = showDialog,
        )
    }

    override fun toJson(writer: JsonWriter, value: LeadLiveConfig?) {
        // A null value is rejected unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("intervalMs")
        longAdapter.toJson(writer, value.intervalMs)
        writer.name("showDialog")
        booleanAdapter.toJson(writer, value.showDialog)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of "GeneratedJsonAdapter(LeadLiveConfig)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LeadLiveConfig").append(')')
    }
}
