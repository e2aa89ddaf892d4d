/*
 * Converts LiveEnterMessage to and from a JSON object whose only known key is the optional
 * "sender", parsed by a MessageSender adapter from the Moshi instance. Other keys are skipped, and
 * a missing sender leaves it null. The other values the class hands to AbsLiveMessage are fixed in
 * its constructor and never appear in the JSON.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveEnterMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveEnterMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender")

  private val senderAdapter: JsonAdapter<MessageSender?> =
      moshi.adapter(MessageSender::class.java, emptySet(), "sender")

  override fun toString(): String {
    // 22 + 16 = 38 characters for "GeneratedJsonAdapter(LiveEnterMessage)".
    val resultLength = 22 + "LiveEnterMessage".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveEnterMessage")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveEnterMessage {
    reader.beginObject()
    var senderValue: MessageSender? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          senderValue = senderAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LiveEnterMessage(
        sender = senderValue
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveEnterMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    senderAdapter.toJson(writer, value_.sender)
    writer.endObject()
  }
}
