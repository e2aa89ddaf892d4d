/*
 * Reads and writes AppVersionInfo as JSON in Moshi's generated-adapter form: one delegate adapter
 * per field type, resolved from the Moshi instance at construction, plus a precomputed name table
 * for matching keys. fromJson walks the object, stores each recognised key's value in a local,
 * skips unknown keys together with their values, and then builds the instance; keys that never
 * appear stay null. toJson always names all seven keys in a fixed order.
 */
package com.dalsato.update.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppVersionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionInfo>() {
  /**
   * Each name's position here is the branch number selectName returns in fromJson, so reordering
   * this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "version_code", "version_name", "update_mode", "must_update_version_codes",
      "download_url", "changelog", "status")

  /**
   * Boxed Integer type, so the delegate can yield null; version_code, update_mode and status all
   * share it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "version_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "version_name")

  /**
   * Built as a parameterized List<Integer> type so Moshi resolves a collection adapter for that
   * element type.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "must_update_version_codes")

  private val nullableChangeLogAdapter: JsonAdapter<ChangeLog?> = moshi.adapter(ChangeLog::class.java,
      emptySet(), "changelog")

  override fun toString(): String = StringBuilder(36)
      .append("GeneratedJsonAdapter(").append("AppVersionInfo").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): AppVersionInfo {
    var version_code: Int? = null
    var version_name: String? = null
    var update_mode: Int? = null
    var must_update_version_codes: List<Int>? = null
    var download_url: String? = null
    var changelog: ChangeLog? = null
    var status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options; its name and value are both skipped so parsing resumes
      // at the next key. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> version_code = nullableIntAdapter.fromJson(reader)
        1 -> version_name = nullableStringAdapter.fromJson(reader)
        2 -> update_mode = nullableIntAdapter.fromJson(reader)
        3 -> must_update_version_codes = nullableListOfIntAdapter.fromJson(reader)
        4 -> download_url = nullableStringAdapter.fromJson(reader)
        5 -> changelog = nullableChangeLogAdapter.fromJson(reader)
        6 -> status = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AppVersionInfo(
        version_code = version_code,
        version_name = version_name,
        update_mode = update_mode,
        must_update_version_codes = must_update_version_codes,
        download_url = download_url,
        changelog = changelog,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppVersionInfo?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("version_code")
    nullableIntAdapter.toJson(writer, value_.version_code)
    writer.name("version_name")
    nullableStringAdapter.toJson(writer, value_.version_name)
    writer.name("update_mode")
    nullableIntAdapter.toJson(writer, value_.update_mode)
    writer.name("must_update_version_codes")
    nullableListOfIntAdapter.toJson(writer, value_.must_update_version_codes)
    writer.name("download_url")
    nullableStringAdapter.toJson(writer, value_.download_url)
    writer.name("changelog")
    nullableChangeLogAdapter.toJson(writer, value_.changelog)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
