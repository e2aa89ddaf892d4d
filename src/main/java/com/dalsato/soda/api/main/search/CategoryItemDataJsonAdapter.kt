/*
 * Reads and writes CategoryItemData as a JSON object through Moshi, using one String adapter and
 * one boxed Long adapter obtained once in the constructor. fromJson maps each key through the
 * options table to a local variable, skips unknown keys, and builds the object from whatever was
 * found, leaving absent fields null. toJson emits all five keys in a fixed order.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CategoryItemDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryItemData>() {
  /**
   * The position in this list is what selectName returns, matching branches 0 to 4 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cateCover", "cateName", "id",
      "labelId", "labelTypeEnum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cateCover")

  /**
   * Serves both id and labelId; the boxed type matches their nullable Long fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CategoryItemData").append(')') }

  override fun fromJson(reader: JsonReader): CategoryItemData {
    reader.beginObject()
    var cateCover: String? = null
    var cateName: String? = null
    var id: Long? = null
    var labelId: Long? = null
    var labelTypeEnum: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cateCover = stringAdapter.fromJson(reader)
        1 -> cateName = stringAdapter.fromJson(reader)
        2 -> id = longAdapter.fromJson(reader)
        3 -> labelId = longAdapter.fromJson(reader)
        4 -> labelTypeEnum = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject has consumed the closing brace; for input {"id":7} the result has
    // id 7 and the other four fields null.
    return CategoryItemData(
        cateCover = cateCover,
        cateName = cateName,
        id = id,
        labelId = labelId,
        labelTypeEnum = labelTypeEnum
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoryItemData?) {
    // A null value is refused here, so nullable positions need this adapter wrapped with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cateCover")
    stringAdapter.toJson(writer, value.cateCover)
    writer.name("cateName")
    stringAdapter.toJson(writer, value.cateName)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("labelId")
    longAdapter.toJson(writer, value.labelId)
    writer.name("labelTypeEnum")
    stringAdapter.toJson(writer, value.labelTypeEnum)
    writer.endObject()
  }
}
