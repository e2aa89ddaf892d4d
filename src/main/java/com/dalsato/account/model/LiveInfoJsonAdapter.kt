/*
 * Converts LiveInfo to and from a JSON object with the keys pushToken, rtmToken and rtcToken,
 * handing each value to one shared String adapter. fromJson collects the three values into locals
 * while scanning the object and builds LiveInfo only after the closing brace, so the order of keys
 * in the input does not matter. toJson always writes the three keys in a fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LiveInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveInfo>() {
    /**
     * Matching names through Options lets selectName return index 0, 1 or 2 for a known key and -1
     * otherwise; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pushToken", "rtmToken",
        "rtcToken")

    /**
     * One String adapter serves all three properties because they share a type and carry no
     * qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pushToken")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LiveInfo").append(')') }

    override fun fromJson(reader: JsonReader): LiveInfo {
        var pushToken: String? = null
        var rtmToken: String? = null
        var rtcToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a token is rejected at once, since the LiveInfo
                // constructor takes only non-null strings.
                0 -> pushToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushToken",
                "pushToken", reader)
                1 -> rtmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtmToken",
                    "rtmToken", reader)
                2 -> rtcToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtcToken",
                    "rtcToken", reader)
                -1 -> {
                    // Unknown keys and their values are both skipped, so extra fields in the input
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which raises a missing-property error
        // here; a key given twice simply keeps its last value.
        return LiveInfo(
            pushToken = pushToken ?: throw Util.missingProperty("pushToken", "pushToken", reader),
            rtmToken = rtmToken ?: throw Util.missingProperty("rtmToken", "rtmToken", reader),
            rtcToken = rtcToken ?: throw Util.missingProperty("rtcToken", "rtcToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushToken")
        stringAdapter.toJson(writer, value_.pushToken)
        writer.name("rtmToken")
        stringAdapter.toJson(writer, value_.rtmToken)
        writer.name("rtcToken")
        stringAdapter.toJson(writer, value_.rtcToken)
        writer.endObject()
    }
}
