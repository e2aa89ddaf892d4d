/*
 * Moshi adapter for the top-level response. It reads only the android key, hands its value to the
 * AppVersionInfo adapter obtained from Moshi, and skips every other key together with its value. A
 * missing android key leaves the result's field null, and toJson always writes the android name.
 */
package com.dalsato.update.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppVersionResultJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val appVersionInfoAdapter: JsonAdapter<AppVersionInfo?> =
      moshi.adapter(AppVersionInfo::class.java, emptySet(), "android")

  override fun toString(): String = StringBuilder(38)
      .append("GeneratedJsonAdapter(").append("AppVersionResult").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): AppVersionResult {
    var android: AppVersionInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only entry in options, and -1 covers every other key.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> android = appVersionInfoAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AppVersionResult(android = android)
  }

  override fun toJson(writer: JsonWriter, value_: AppVersionResult?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("android")
    appVersionInfoAdapter.toJson(writer, value_.android)
    writer.endObject()
  }
}
