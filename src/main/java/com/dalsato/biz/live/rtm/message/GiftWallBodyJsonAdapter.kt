/*
 * Maps GiftWallBody to and from JSON, where all three fields are nullable and none is required.
 * One String adapter serves both channelName and noticeType. The nested giftWallInfo object goes
 * through the adapter Moshi supplies for GiftWallInfo.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GiftWallBodyJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channelName", "noticeType",
      "giftWallInfo")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "channelName")

  private val giftWallInfoAdapter: JsonAdapter<GiftWallInfo?> =
      moshi.adapter(GiftWallInfo::class.java, emptySet(), "giftWallInfo")

  override fun fromJson(reader: JsonReader): GiftWallBody {
    var channelName: String? = null
    var noticeType: String? = null
    var giftWallInfo: GiftWallInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Missing keys and JSON nulls both leave a field null, so an empty object {} yields
      // GiftWallBody(null, null, null).
      when (reader.selectName(options)) {
        0 -> channelName = stringAdapter.fromJson(reader)
        1 -> noticeType = stringAdapter.fromJson(reader)
        2 -> giftWallInfo = giftWallInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return GiftWallBody(
        channelName = channelName,
        noticeType = noticeType,
        giftWallInfo = giftWallInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: GiftWallBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are passed to the nested adapters as null, and whether a "name": null pair then
    // appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("channelName")
    stringAdapter.toJson(writer, value_.channelName)
    writer.name("noticeType")
    stringAdapter.toJson(writer, value_.noticeType)
    writer.name("giftWallInfo")
    giftWallInfoAdapter.toJson(writer, value_.giftWallInfo)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GiftWallBody").append(')')
    }
}
