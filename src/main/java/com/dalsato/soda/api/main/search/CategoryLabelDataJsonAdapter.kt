/*
 * Reads and writes CategoryLabelData, a label that can hold a list of nested labels, as JSON
 * through Moshi. Long, String and List<CategoryLabelData> adapters are obtained once in the
 * constructor. Nested children go through whatever adapter Moshi holds for CategoryLabelData.
 * fromJson matches keys by index, skips unknown ones and leaves missing fields null. toJson writes
 * the four keys in a fixed order.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryLabelDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryLabelData>() {
  /**
   * Positions 0 to 3 here are the selectName results handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "labelName", "parentId",
      "children")

  /**
   * Used for both id and parentId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "labelName")

  private val childrenAdapter: JsonAdapter<List<CategoryLabelData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryLabelData::class.java),
      emptySet(), "children")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CategoryLabelData").append(')') }

  override fun fromJson(reader: JsonReader): CategoryLabelData {
    reader.beginObject()
    var id: Long? = null
    var labelName: String? = null
    var parentId: Long? = null
    var children: List<CategoryLabelData>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> labelName = stringAdapter.fromJson(reader)
        2 -> parentId = longAdapter.fromJson(reader)
        // An absent children key leaves children null, while an empty array gives an empty list.
        3 -> children = childrenAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoryLabelData(
        id = id,
        labelName = labelName,
        parentId = parentId,
        children = children
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoryLabelData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("labelName")
    stringAdapter.toJson(writer, value.labelName)
    writer.name("parentId")
    longAdapter.toJson(writer, value.parentId)
    writer.name("children")
    // Each child in the list is written as its own object by Moshi's CategoryLabelData adapter.
    childrenAdapter.toJson(writer, value.children)
    writer.endObject()
  }
}
