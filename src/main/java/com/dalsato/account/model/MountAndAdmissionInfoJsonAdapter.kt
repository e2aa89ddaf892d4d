/*
 * Converts between JSON objects and MountAndAdmissionInfo with Moshi. fromJson reads each known
 * key into a local through one of two shared delegate adapters, skips unknown keys, and then calls
 * the constructor with whatever was found. Every property is nullable and has no default, so a
 * missing key and a JSON null both yield null. For the same reason, no bit mask or reflective
 * constructor is needed. toJson writes each field under its key in declaration order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MountAndAdmissionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MountAndAdmissionInfo>() {
  /**
   * Positions here are the indices selectName returns, matching branches 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("admissionId", "mountId",
      "admissionEffects", "admissionIcon", "mountEffects", "mountIcon", "mountMp4Url")

  /**
   * javaObjectType asks for the boxed Integer, so this adapter can read and write null for both id
   * fields.
   */
  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "admissionId")

  /**
   * Serves all five string fields, not only admissionEffects.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "admissionEffects")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MountAndAdmissionInfo").append(')') }

  override fun fromJson(reader: JsonReader): MountAndAdmissionInfo {
    var admissionId: Int? = null
    var mountId: Int? = null
    var admissionEffects: String? = null
    var admissionIcon: String? = null
    var mountEffects: String? = null
    var mountIcon: String? = null
    var mountMp4Url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> admissionId = nullableIntegerAdapter.fromJson(reader)
        1 -> mountId = nullableIntegerAdapter.fromJson(reader)
        2 -> admissionEffects = nullableStringAdapter.fromJson(reader)
        3 -> admissionIcon = nullableStringAdapter.fromJson(reader)
        4 -> mountEffects = nullableStringAdapter.fromJson(reader)
        5 -> mountIcon = nullableStringAdapter.fromJson(reader)
        6 -> mountMp4Url = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // An empty object {} produces an instance whose seven properties are all null.
    return MountAndAdmissionInfo(
        admissionId = admissionId,
        mountId = mountId,
        admissionEffects = admissionEffects,
        admissionIcon = admissionIcon,
        mountEffects = mountEffects,
        mountIcon = mountIcon,
        mountMp4Url = mountMp4Url
    )
  }

  override fun toJson(writer: JsonWriter, value: MountAndAdmissionInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("admissionId")
    nullableIntegerAdapter.toJson(writer, value.admissionId)
    writer.name("mountId")
    nullableIntegerAdapter.toJson(writer, value.mountId)
    writer.name("admissionEffects")
    nullableStringAdapter.toJson(writer, value.admissionEffects)
    writer.name("admissionIcon")
    nullableStringAdapter.toJson(writer, value.admissionIcon)
    writer.name("mountEffects")
    nullableStringAdapter.toJson(writer, value.mountEffects)
    writer.name("mountIcon")
    nullableStringAdapter.toJson(writer, value.mountIcon)
    writer.name("mountMp4Url")
    nullableStringAdapter.toJson(writer, value.mountMp4Url)
    writer.endObject()
  }
}
