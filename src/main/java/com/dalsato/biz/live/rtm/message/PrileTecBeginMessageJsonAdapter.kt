/*
 * Maps PrileTecBeginMessage to and from a JSON object with one required key, message, decoded by
 * the MessageInfo adapter. No parameter has a default, so no mask or reflective constructor is
 * needed.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PrileTecBeginMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PrileTecBeginMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<MessageInfo> =
      moshi.adapter<MessageInfo>(MessageInfo::class.java, emptySet(), "message")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PrileTecBeginMessage").append(')') }

  public override fun fromJson(reader: JsonReader): PrileTecBeginMessage {
    var message: MessageInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for message throws unexpectedNull instead of reaching the non-null
          // constructor parameter.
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
    // A missing message key throws missingProperty; unknown keys were already skipped in the loop.
    return PrileTecBeginMessage(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PrileTecBeginMessage?): Unit {
    // Throws for a null value; wrap the adapter with nullSafe to accept null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
