/*
 * Maps FanClubInfoMessage to and from a JSON object with the keys fanClubInfo, noticeType and
 * channelName, each optional. Reading starts every field at null, fills in the ones present and
 * builds the object after endObject has consumed the closing brace. Writing emits all three keys
 * in that fixed order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FanClubInfoMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FanClubInfoMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fanClubInfo", "noticeType", "channelName")

  private val fanClubInfoAdapter: JsonAdapter<FanClubInfo?> =
      moshi.adapter(FanClubInfo::class.java, emptySet(), "fanClubInfo")

  /**
   * One String adapter serves both noticeType and channelName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "noticeType")

  override fun fromJson(reader: JsonReader): FanClubInfoMessage {
    var fanClubInfo: FanClubInfo? = null
    var noticeType: String? = null
    var channelName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 to 2, or -1 for a name outside it; if a
      // key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> fanClubInfo = fanClubInfoAdapter.fromJson(reader)
        1 -> noticeType = nullableStringAdapter.fromJson(reader)
        2 -> channelName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FanClubInfoMessage(
        fanClubInfo = fanClubInfo,
        noticeType = noticeType,
        channelName = channelName
    )
  }

  override fun toJson(writer: JsonWriter, value_: FanClubInfoMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields still get their key written; the writer's serializeNulls setting decides whether
    // each such pair appears.
    writer.beginObject()
    writer.name("fanClubInfo")
    fanClubInfoAdapter.toJson(writer, value_.fanClubInfo)
    writer.name("noticeType")
    nullableStringAdapter.toJson(writer, value_.noticeType)
    writer.name("channelName")
    nullableStringAdapter.toJson(writer, value_.channelName)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("FanClubInfoMessage").append(')')
  }
}
