/*
 * Converts LiveBounceMessage to and from a JSON object holding only a required "message" key,
 * whose value the LiveBounce adapter from the Moshi instance parses and writes. The sender and
 * type given to AbsLiveMessage are neither read nor written here, so they come only from the
 * LiveBounceMessage constructor.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LiveBounceMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveBounceMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val bounceAdapter: JsonAdapter<LiveBounce> =
      moshi.adapter(LiveBounce::class.java, emptySet(), "message")

  override fun toString(): String {
    // 22 + 17 = 39 matches "GeneratedJsonAdapter(" (21), the class name (17) and ")" exactly.
    val resultLength = 22 + "LiveBounceMessage".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveBounceMessage")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveBounceMessage {
    reader.beginObject()
    var messageValue: LiveBounce? = null
    var messageSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          messageValue = bounceAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
              reader)
          messageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both name and value must be skipped so the next selectName starts at a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LiveBounceMessage(
        message =  if (messageSet) messageValue!! else throw
        missingProperty("message", "message", reader)  )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveBounceMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    bounceAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
