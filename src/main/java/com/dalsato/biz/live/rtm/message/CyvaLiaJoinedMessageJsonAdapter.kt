/*
 * Converts CyvaLiaJoinedMessage to and from a JSON object whose only read or written key is
 * sender, and hands the sender value to Moshi's MessageSender adapter. Reading builds the message
 * from that one field alone, since the class fixes its type itself.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CyvaLiaJoinedMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CyvaLiaJoinedMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender")

  private val nullableMessageSenderAdapter: JsonAdapter<MessageSender?> =
      moshi.adapter(MessageSender::class.java, emptySet(), "sender")

  override fun fromJson(reader: JsonReader): CyvaLiaJoinedMessage {
    var sender: MessageSender? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for sender and -1 for any other key; an unknown key is skipped together
      // with its value, so extra fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> sender = nullableMessageSenderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CyvaLiaJoinedMessage(
        sender = sender
    )
  }

  override fun toJson(writer: JsonWriter, value_: CyvaLiaJoinedMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    nullableMessageSenderAdapter.toJson(writer, value_.sender)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("CyvaLiaJoinedMessage").append(')')
  }
}
