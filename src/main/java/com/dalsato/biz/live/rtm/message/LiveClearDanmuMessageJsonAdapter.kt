/*
 * Maps LiveClearDanmuMessage to and from a JSON object with one optional "sender" key, delegating
 * the nested value to a MessageSender adapter from the Moshi instance. fromJson accepts an empty
 * object or a null sender and then builds the message with a null sender. Unknown keys are
 * skipped.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveClearDanmuMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveClearDanmuMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender")

  private val senderAdapter: JsonAdapter<MessageSender?> =
      moshi.adapter(MessageSender::class.java, emptySet(), "sender")

  override fun toString(): String {
    // 22 + 21 = 43 characters, the exact size of "GeneratedJsonAdapter(LiveClearDanmuMessage)".
    val resultLength = 22 + "LiveClearDanmuMessage".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveClearDanmuMessage")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveClearDanmuMessage {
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
    val result = LiveClearDanmuMessage(
        sender = senderValue
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveClearDanmuMessage?) {
    if (value_ == null) {
      // Top-level nulls are refused; wrapping in nullSafe() would write them as JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    senderAdapter.toJson(writer, value_.sender)
    writer.endObject()
  }
}
