/*
 * Converts LiveBannerMessage to and from a JSON object with a single required "message" key,
 * handing the nested value to a BannerInfo adapter obtained from the Moshi instance. fromJson
 * reads keys until the object ends and ignores unknown ones. It builds the message only once a
 * non-null "message" was seen, and toJson writes that one key back.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LiveBannerMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveBannerMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<BannerInfo> =
      moshi.adapter(BannerInfo::class.java, emptySet(), "message")

  override fun toString(): String {
    // 22 covers "GeneratedJsonAdapter(" (21 characters) plus ")", so 22 + 17 = 39, the exact
    // length of the result.
    val resultLength = 22 + "LiveBannerMessage".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveBannerMessage")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveBannerMessage {
    reader.beginObject()
    var messageValue: BannerInfo? = null
    var messageSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails at once, so a set flag always means a non-null value and the
          // later !! cannot fail.
          messageValue = messageAdapter.fromJson(reader) ?: throw unexpectedNull("message",
              "message", reader)
          messageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LiveBannerMessage(
        message =  if (messageSet) messageValue!! else throw
        missingProperty("message", "message", reader)  )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveBannerMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
