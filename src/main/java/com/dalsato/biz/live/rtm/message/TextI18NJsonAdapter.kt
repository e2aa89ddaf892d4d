/*
 * Reads and writes TextI18N as a JSON object with three optional string keys. fromJson walks the
 * object once, stores each known key's value by its index in the options table and skips unknown
 * keys. An absent key and a JSON null both leave the field null. toJson writes all three keys in a
 * fixed order through the same nullable string adapter.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TextI18NJsonAdapter(moshi: Moshi) : JsonAdapter<TextI18N>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("zh_CN", "zh_TW", "en_US")

  /**
   * One adapter serves all three keys because they all have the type String?.
   */
  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zh_CN")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TextI18N").append(')') }

  override fun fromJson(reader: JsonReader): TextI18N {
    reader.beginObject()
    var zhCN: String? = null
    var zhTW: String? = null
    var enUS: String? = null
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        // Indices follow the order of the names in options: 0 is zh_CN, 1 is zh_TW and 2 is en_US.
        0 -> {
          // zh_CN
          zhCN = stringAdapter.fromJson(reader)
        }
        1 -> {
          // zh_TW
          zhTW = stringAdapter.fromJson(reader)
        }
        2 -> {
          // en_US
          enUS = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A duplicate key is read again and the later value replaces the earlier one.
    reader.endObject()
    return TextI18N(
        zh_CN = zhCN,
        zh_TW = zhTW,
        en_US = enUS
    )
  }

  override fun toJson(writer: JsonWriter, value_: TextI18N?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zh_CN")
    stringAdapter.toJson(writer, value_.zh_CN)
    writer.name("zh_TW")
    stringAdapter.toJson(writer, value_.zh_TW)
    writer.name("en_US")
    stringAdapter.toJson(writer, value_.en_US)
    writer.endObject()
  }
}
