/*
 * Moshi adapter that converts RoomNoticeRecord to and from a JSON object with a single Long field,
 * timeMs. Reading skips unknown names and fails if timeMs is null or absent. Writing rejects a
 * null record and otherwise always emits exactly that one field.
 */
package com.dalsato.biz.live.utils

import com.dalsato.biz.live.utils.RoomNoticeHelper.RoomNoticeRecord
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoomNoticeHelper_RoomNoticeRecordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RoomNoticeRecord>() {
  /**
   * selectName returns 0 for "timeMs" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeMs")


  private val timeMsAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timeMs")

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("RoomNoticeHelper.RoomNoticeRecord").append(')')
  }

  override fun fromJson(reader: JsonReader): RoomNoticeRecord {
    var timeMs: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated timeMs name overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> timeMs = timeMsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMs", "timeMs",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing timeMs throws instead of defaulting to zero.
    return RoomNoticeRecord(
        timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RoomNoticeRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("timeMs")
    timeMsAdapter.toJson(writer, value_.timeMs)
    writer.endObject()
  }
}
