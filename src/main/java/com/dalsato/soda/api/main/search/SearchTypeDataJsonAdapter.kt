/*
 * Reads and writes SearchTypeData as a JSON object through Moshi. One nullable String adapter
 * serves both fields, and fromJson matches keys against the options table.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchTypeDataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTypeData>() {
  /**
   * Index order must match the when branches in fromJson: 0 selects searchType, 1 selects
   * typeName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchType", "typeName")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "searchType")

  override fun fromJson(reader: JsonReader): SearchTypeData {
    var searchType: String? = null
    var typeName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives a known key's index or -1, so {"typeName":"a"} yields searchType null and
      // typeName "a".
      when (reader.selectName(options)) {
        0 -> searchType = stringAdapter.fromJson(reader)
        1 -> typeName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchTypeData(
        searchType = searchType,
        typeName = typeName
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchTypeData?) {
    // The check runs before beginObject, so nothing is written for a null value.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchType")
    stringAdapter.toJson(writer, value.searchType)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.endObject()
  }

  /**
   * The capacity 36 equals the label's length: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SearchTypeData").append(')')
  }
}
