/*
 * Converts SearchVoiceResult to and from a JSON object with Moshi. Three child adapters cover the
 * Int, String and List<VoiceInfoData> values, and the list adapter hands each element to the
 * adapter Moshi resolves for VoiceInfoData. fromJson leaves every absent key null, and toJson
 * writes the six keys in declaration order.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchVoiceResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchVoiceResult>() {
  /**
   * Positions 0 to 5 must stay in step with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("likeSearch", "searchKey",
      "current", "total", "pages", "records")

  /**
   * javaObjectType asks for boxed Integer to match the Int? fields; this one instance handles
   * likeSearch, current, total and pages, though the last argument names only likeSearch.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "likeSearch")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "searchKey")

  /**
   * Builds the List<VoiceInfoData> type at runtime, since List::class.java alone carries no
   * element type.
   */
  private val listOfVoiceInfoDataAdapter: JsonAdapter<List<VoiceInfoData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VoiceInfoData::class.java),
      emptySet(), "records")

  override fun fromJson(reader: JsonReader): SearchVoiceResult {
    var likeSearch: Int? = null
    var searchKey: String? = null
    var current: Int? = null
    var total: Int? = null
    var pages: Int? = null
    var records: List<VoiceInfoData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"current":2,"extra":1,"records":[]} gives current 2 and an empty records list,
      // skips extra, and leaves likeSearch, searchKey, total and pages null.
      when (reader.selectName(options)) {
        0 -> likeSearch = intAdapter.fromJson(reader)
        1 -> searchKey = stringAdapter.fromJson(reader)
        2 -> current = intAdapter.fromJson(reader)
        3 -> total = intAdapter.fromJson(reader)
        4 -> pages = intAdapter.fromJson(reader)
        5 -> records = listOfVoiceInfoDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchVoiceResult(
        likeSearch = likeSearch,
        searchKey = searchKey,
        current = current,
        total = total,
        pages = pages,
        records = records
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchVoiceResult?) {
    // The check runs before beginObject, so nothing is written for a null value.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("likeSearch")
    intAdapter.toJson(writer, value.likeSearch)
    writer.name("searchKey")
    stringAdapter.toJson(writer, value.searchKey)
    writer.name("current")
    intAdapter.toJson(writer, value.current)
    writer.name("total")
    intAdapter.toJson(writer, value.total)
    writer.name("pages")
    intAdapter.toJson(writer, value.pages)
    writer.name("records")
    listOfVoiceInfoDataAdapter.toJson(writer, value.records)
    writer.endObject()
  }

  /**
   * The capacity 39 equals the label's length: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SearchVoiceResult").append(')')
  }
}
