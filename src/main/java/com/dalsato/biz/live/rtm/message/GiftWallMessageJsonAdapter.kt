/*
 * Reads and writes GiftWallMessage as a JSON object with the single key message, and hands its
 * body to the adapter Moshi resolves for GiftWallBody.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GiftWallMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GiftWallMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableGiftWallBodyAdapter: JsonAdapter<GiftWallBody?> =
      moshi.adapter(GiftWallBody::class.java, emptySet(), "message")

  public override fun fromJson(reader: JsonReader): GiftWallMessage {
    var message: GiftWallBody? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableGiftWallBodyAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          // Every key other than message is skipped. The base-class arguments come from the
          // GiftWallMessage constructor, not from JSON, so the type is always GiftWallNotice.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GiftWallMessage(
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GiftWallMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableGiftWallBodyAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the length of the resulting text: 21 + 15 + 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GiftWallMessage").append(')') }
}
