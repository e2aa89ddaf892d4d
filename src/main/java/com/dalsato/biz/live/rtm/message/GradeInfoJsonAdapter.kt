/*
 * Maps GradeInfo to and from a five-key JSON object. Two shared adapters cover the fields: a
 * nullable Int adapter for gradeId and gradeNumber, and a nullable String adapter for gradeName,
 * bannerImage and gradeIcon. fromJson collects each value in a local and builds the object only
 * after the closing brace is consumed.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GradeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GradeInfo>() {
  /**
   * Each name's position here is the matching when branch in fromJson, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gradeId", "gradeName",
      "bannerImage", "gradeIcon", "gradeNumber")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "gradeId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gradeName")

  public override fun fromJson(reader: JsonReader): GradeInfo {
    var gradeId: Int? = null
    var gradeName: String? = null
    var bannerImage: String? = null
    var gradeIcon: String? = null
    var gradeNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins; keys that never appear
      // leave their fields null.
      when (reader.selectName(options)) {
        0 -> {
          gradeId = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          gradeName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          bannerImage = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          gradeIcon = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          gradeNumber = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GradeInfo(
        gradeId = gradeId,
        gradeName = gradeName,
        bannerImage = bannerImage,
        gradeIcon = gradeIcon,
        gradeNumber = gradeNumber
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GradeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written, and whether null values appear in the output depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("gradeId")
    nullableIntAdapter.toJson(writer, value_.gradeId)
    writer.name("gradeName")
    nullableStringAdapter.toJson(writer, value_.gradeName)
    writer.name("bannerImage")
    nullableStringAdapter.toJson(writer, value_.bannerImage)
    writer.name("gradeIcon")
    nullableStringAdapter.toJson(writer, value_.gradeIcon)
    writer.name("gradeNumber")
    nullableIntAdapter.toJson(writer, value_.gradeNumber)
    writer.endObject()
  }

  /**
   * The capacity of 31 is 21 for the prefix, 9 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GradeInfo").append(')') }
}
