/*
 * Maps LiveExitMessage to and from a JSON object with one optional "sender" key, read and written
 * through a MessageSender adapter from the Moshi instance. Parsing skips any other key and builds
 * the message after endObject, leaving sender null when it is absent or null.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveExitMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveExitMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender")

  private val senderAdapter: JsonAdapter<MessageSender?> =
      moshi.adapter(MessageSender::class.java, emptySet(), "sender")

  override fun toString(): String {
    // 22 + 15 = 37, exactly the length of "GeneratedJsonAdapter(LiveExitMessage)".
    val resultLength = 22 + "LiveExitMessage".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveExitMessage")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveExitMessage {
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LiveExitMessage(
        sender = senderValue
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveExitMessage?) {
    if (value_ == null) {
      // Null input is rejected here; wrapping the adapter in nullSafe() writes JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    // How a null sender appears in the output is left to the sender adapter and the writer's
    // settings.
    senderAdapter.toJson(writer, value_.sender)
    writer.endObject()
  }
}
