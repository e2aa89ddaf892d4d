/*
 * Reads and writes LiveCloseChatMessage as a JSON object with "sender", "text" and "isClose" keys,
 * each handled by its own adapter from the Moshi instance. Keys may arrive in any order, and
 * unknown ones are skipped. sender and text default to null, while isClose must be present and
 * non-null or parsing throws. The type the class passes to AbsLiveMessage is not part of the JSON.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LiveCloseChatMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveCloseChatMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender", "text", "isClose")

  private val senderAdapter: JsonAdapter<MessageSender?> =
      moshi.adapter(MessageSender::class.java, emptySet(), "sender")

  private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isClose")

  override fun toString(): String {
    // 22 + 20 = 42, the length of "GeneratedJsonAdapter(LiveCloseChatMessage)".
    val resultLength = 22 + "LiveCloseChatMessage".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveCloseChatMessage")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveCloseChatMessage {
    reader.beginObject()
    var senderValue: MessageSender? = null
    var textValue: String? = null
    var isCloseValue: Boolean? = null
    // The flag separates an absent isClose from a read one, since the constructor gives isClose no
    // default.
    var isCloseSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          senderValue = senderAdapter.fromJson(reader)
        }
        1 -> {
          textValue = textAdapter.fromJson(reader)
        }
        2 -> {
          // A JSON null for isClose raises unexpectedNull instead of becoming false.
          isCloseValue = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isClose",
              "isClose", reader)
          isCloseSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LiveCloseChatMessage(
        sender = senderValue,
        text = textValue,
        isClose =  if (isCloseSet) isCloseValue!! else throw missingProperty("isClose", "isClose",
            reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveCloseChatMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    senderAdapter.toJson(writer, value_.sender)
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("isClose")
    booleanAdapter.toJson(writer, value_.isClose)
    writer.endObject()
  }
}
