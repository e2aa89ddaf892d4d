/*
 * Converts GiftWallInfo to and from a JSON object with the keys litCount and totalCount; both
 * values go through one shared nullable Int adapter.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GiftWallInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GiftWallInfo>() {
  /**
   * Names are matched in the order listed, so selectName returns 0 for litCount and 1 for
   * totalCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("litCount", "totalCount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "litCount")

  public override fun fromJson(reader: JsonReader): GiftWallInfo {
    var litCount: Int? = null
    var totalCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          litCount = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          totalCount = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys are skipped, name and value, so extra fields do not fail the parse; a key
          // that never appears leaves its count null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GiftWallInfo(
        litCount = litCount,
        totalCount = totalCount
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GiftWallInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("litCount")
    nullableIntAdapter.toJson(writer, value_.litCount)
    writer.name("totalCount")
    nullableIntAdapter.toJson(writer, value_.totalCount)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the length of the built text: 21 for the prefix, 12 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GiftWallInfo").append(')') }
}
