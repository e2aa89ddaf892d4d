/*
 * Converts ShowTotalTimeResult to and from a JSON object with optional integer keys "balance" and
 * "time", both routed through one shared nullable Int adapter. Neither key is required, so
 * fromJson passes whatever it found, or null, straight to the constructor.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShowTotalTimeResultJsonAdapter(moshi: Moshi) : JsonAdapter<ShowTotalTimeResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "time")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "balance")

  override fun fromJson(reader: JsonReader): ShowTotalTimeResult {
    var balance: Int? = null
    var time: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent or JSON-null key yields null, and a repeated key keeps its last value.
        0 -> balance = nullableIntAdapter.fromJson(reader)
        1 -> time = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShowTotalTimeResult(
        balance = balance,
        time = time
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShowTotalTimeResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written, but whether a null value appears in the output follows the
    // writer's null-serialising setting.
    writer.name("balance")
    nullableIntAdapter.toJson(writer, value_.balance)
    writer.name("time")
    nullableIntAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ShowTotalTimeResult").append(')')
    }
}
