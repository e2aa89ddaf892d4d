/*
 * Converts RechargeMessage to and from a JSON object with one required numeric "totalAmount" key,
 * using Moshi's streaming reader and writer. Reading matches each key against a prebuilt options
 * table, passes the number to a primitive double adapter and skips any other key; writing emits
 * just that key.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RechargeMessageJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeMessage>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("totalAmount")

  @JvmField
  val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "totalAmount")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RechargeMessage").append(')') }

  override fun fromJson(reader: JsonReader): RechargeMessage {
    reader.beginObject()
    var totalAmount: Double? = null
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        // A JSON null here fails at once, so it is not left to the missing-property check.
        0 -> {
          // totalAmount
          totalAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
              "totalAmount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, totalAmount is still null at this point, so an empty object {}
    // fails with a missing-property error.
    return RechargeMessage(
        totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RechargeMessage?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalAmount")
    doubleAdapter.toJson(writer, value_.totalAmount)
    writer.endObject()
  }
}
