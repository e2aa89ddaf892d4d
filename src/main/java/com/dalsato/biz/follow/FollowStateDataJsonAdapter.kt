/*
 * Reads and writes FollowStateData as a JSON object with the single required integer key status.
 * Unknown keys are skipped, and a missing status makes reading fail because the property has no
 * default.
 */
package com.dalsato.biz.follow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class FollowStateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowStateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "status")

  override fun fromJson(reader: JsonReader): FollowStateData {
    // Stays null until the key is read, which is how a missing status is told apart from any int
    // value.
    var status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If the int adapter returns null, reading fails with an unexpected-null error instead
          // of storing null.
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
      }
    }
    reader.endObject()
    // An absent status fails only after the whole object has been consumed.
    if (status == null) {
      throw Util.missingProperty("status", "status", reader)
    }
    return FollowStateData(
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: FollowStateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * The capacity of 37 matches the length of GeneratedJsonAdapter(FollowStateData).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FollowStateData").append(')') }
}
