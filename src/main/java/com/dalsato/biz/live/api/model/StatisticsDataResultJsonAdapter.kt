/*
 * Converts StatisticsDataResult to and from a JSON object with the single key "todayProfit". When
 * the key is present, its value must be a non-null string, but the key itself may be left out.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatisticsDataResultJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsDataResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("todayProfit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "todayProfit")

  override fun fromJson(reader: JsonReader): StatisticsDataResult {
    var todayProfit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          todayProfit = stringAdapter.fromJson(reader)
          if (todayProfit == null) {
            // An explicit JSON null is rejected here rather than being replaced by the default.
            throw Util.unexpectedNull("todayProfit", "todayProfit", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StatisticsDataResult(
        todayProfit = todayProfit ?: "0"
    )
  }

  override fun toJson(writer: JsonWriter, value_: StatisticsDataResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("todayProfit")
    stringAdapter.toJson(writer, value_.todayProfit)
    writer.endObject()
  }

  /**
   * Capacity 42 equals the length of "GeneratedJsonAdapter(StatisticsDataResult)": 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("StatisticsDataResult").append(')')
    }
}
