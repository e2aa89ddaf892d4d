/*
 * Reads and writes a RechargeOrder as a JSON object with one key, liveOrderNo, using Moshi.
 * fromJson holds the value in a nullable local while scanning keys and skipping unknown ones, then
 * requires it once the object ends. toJson writes that key back. Unlike Product's fields, this
 * value must be non-null both ways: an explicit JSON null and an absent key each end in an error.
 */
package com.dalsato.biz.recharge.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargeOrder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("liveOrderNo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "liveOrderNo")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RechargeOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): RechargeOrder {
        var liveOrderNo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "liveOrderNo": null fails at once with unexpectedNull, which is
                    // a separate error from the key being absent.
                    liveOrderNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveOrderNo", "liveOrderNo",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RechargeOrder(
            liveOrderNo = liveOrderNo ?: throw Util.missingProperty("liveOrderNo",
                "liveOrderNo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RechargeOrder?) {
        // A null order is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveOrderNo")
        stringAdapter.toJson(writer, value.liveOrderNo)
        writer.endObject()
    }
}
