/*
 * Converts LiveKickOutMessage to and from a JSON object whose single key, message, holds a
 * CallHangUpMessage. The field has no default and cannot be null, so fromJson always calls the
 * constructor directly and throws when no usable value is present.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LiveKickOutMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveKickOutMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<CallHangUpMessage> =
      moshi.adapter<CallHangUpMessage>(CallHangUpMessage::class.java, emptySet(), "message")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LiveKickOutMessage").append(')') }

  public override fun fromJson(reader: JsonReader): LiveKickOutMessage {
    var message: CallHangUpMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull; a repeated key overwrites the
          // earlier value.
          message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end with no message key throws missingProperty, so absent and null input give
    // different errors.
    return LiveKickOutMessage(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LiveKickOutMessage?): Unit {
    // A null value is rejected; callers must wrap the adapter with nullSafe to write one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
