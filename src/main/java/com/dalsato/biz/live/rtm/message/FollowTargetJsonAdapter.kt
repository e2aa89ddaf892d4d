/*
 * Converts FollowTarget to and from a JSON object with the keys userId, nickName and gradeInfo,
 * reading them in any order and writing them in that order. The two string fields share one
 * nullable String adapter and gradeInfo goes through Moshi's GradeInfo adapter. A key missing from
 * the input leaves its field null rather than failing.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FollowTargetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowTarget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "nickName",
      "gradeInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  private val nullableGradeInfoAdapter: JsonAdapter<GradeInfo?> =
      moshi.adapter(GradeInfo::class.java, emptySet(), "gradeInfo")

  override fun fromJson(reader: JsonReader): FollowTarget {
    var userId: String? = null
    var nickName: String? = null
    var gradeInfo: GradeInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"nickName":"a","x":1} hits index 1 for nickName and -1 for x, giving
      // FollowTarget(null, "a", null).
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        1 -> nickName = nullableStringAdapter.fromJson(reader)
        2 -> gradeInfo = nullableGradeInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FollowTarget(
        userId = userId,
        nickName = nickName,
        gradeInfo = gradeInfo
    )
  }

  /**
   * Writes the keys even for null fields; serializeNulls on the writer decides whether those pairs
   * are kept.
   */
  override fun toJson(writer: JsonWriter, value_: FollowTarget?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("nickName")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("gradeInfo")
    nullableGradeInfoAdapter.toJson(writer, value_.gradeInfo)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("FollowTarget").append(')')
  }
}
