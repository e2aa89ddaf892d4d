/*
 * Reads and writes CyvaLiaMessage as a JSON object with a single message key, whose value goes
 * through Moshi's FanClubInfoMessage adapter. The null sender and the FanClubNotice type come from
 * the class constructor and are never read or written.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CyvaLiaMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CyvaLiaMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableFanClubInfoMessageAdapter: JsonAdapter<FanClubInfoMessage?> =
      moshi.adapter(FanClubInfoMessage::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): CyvaLiaMessage {
    var message: FanClubInfoMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is message; -1 means any other key, which is skipped along with its value.
      when (reader.selectName(options)) {
        0 -> message = nullableFanClubInfoMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing message key still yields a CyvaLiaMessage with a null message.
    return CyvaLiaMessage(
        message = message
    )
  }

  /**
   * Writes the message key even when its value is null; whether that null shows up in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CyvaLiaMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableFanClubInfoMessageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("CyvaLiaMessage").append(')')
  }
}
