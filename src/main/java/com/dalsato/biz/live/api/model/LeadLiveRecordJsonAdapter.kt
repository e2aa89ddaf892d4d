/*
 * Reads and writes LeadLiveRecord as a JSON object through Moshi, using a Long adapter for timeMs
 * and a String adapter for userId. Unknown keys are skipped, and both keys are required and must
 * be non-null. If a key is repeated, the last value wins.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LeadLiveRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LeadLiveRecord>() {

    private val options: JsonReader.Options = JsonReader.Options.of("timeMs", "userId")

    private val timeMsAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timeMs")

    private val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): LeadLiveRecord {
        // The locals are nullable so that an absent key can be told apart from a value read.
        var timeMs: Long? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once through unexpectedNull, while an absent key
                // is caught only after the loop through missingProperty. Both raise a
                // JsonDataException.
                0 -> timeMs = timeMsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMs",
                    "timeMs", reader)
                1 -> userId = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"userId":"a"} gets through the loop but fails here because timeMs is
        // missing.
        return LeadLiveRecord(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    /**
     * Rejects a null record, then always writes both fields: timeMs as a JSON number and userId as
     * a string.
     */
    override fun toJson(writer: JsonWriter, value: LeadLiveRecord?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeMs")
        timeMsAdapter.toJson(writer, value.timeMs)
        writer.name("userId")
        userIdAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LeadLiveRecord)"
    }
}
