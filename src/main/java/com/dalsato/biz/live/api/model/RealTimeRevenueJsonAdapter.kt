/*
 * Converts RealTimeRevenue to and from a JSON object whose only recognised key is "count". The
 * value is read and written through a nullable Float adapter obtained from the supplied Moshi.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RealTimeRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<RealTimeRevenue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count")

  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
      "count")

  @Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
  override fun fromJson(reader: JsonReader): RealTimeRevenue {
    var count: Float? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or JSON-null "count" leaves count null, and if the key repeats, the last value
        // wins.
        0 -> count = floatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed with their whole values, nested objects included, so the
          // loop stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RealTimeRevenue(
        count = count)
  }

  override fun toJson(writer: JsonWriter, value_: RealTimeRevenue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    floatAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of "GeneratedJsonAdapter(RealTimeRevenue)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RealTimeRevenue").append(')')
    }
}
