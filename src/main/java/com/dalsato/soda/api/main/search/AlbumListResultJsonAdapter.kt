/*
 * Reads and writes AlbumListResult as a JSON object through Moshi. The constructor gets one shared
 * adapter per value type (Int, Boolean, List<AlbumInfoData>) from the given Moshi. fromJson
 * matches each key against the options table and hands the value to the matching adapter. toJson
 * writes the seven keys back in one fixed order. Keys absent from the input leave their
 * constructor argument null.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumListResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumListResult>() {
  /**
   * selectName returns a position in this list, so this order must match the 0 to 6 branches in
   * fromJson; reordering it would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("albumType", "current", "pages",
      "records", "searchCount", "size", "total")

  /**
   * Shared by albumType, current, pages, size and total; the boxed Integer type matches those
   * nullable Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "albumType")

  /**
   * The element type is AlbumInfoData, so each record in the array is decoded and encoded by the
   * adapter Moshi holds for that class.
   */
  private val recordsAdapter: JsonAdapter<List<AlbumInfoData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlbumInfoData::class.java),
      emptySet(), "records")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "searchCount")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AlbumListResult").append(')') }

  override fun fromJson(reader: JsonReader): AlbumListResult {
    reader.beginObject()
    var albumType: Int? = null
    var current: Int? = null
    var pages: Int? = null
    var records: List<AlbumInfoData>? = null
    var searchCount: Boolean? = null
    var size: Int? = null
    var total: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a known key appears twice, the later value overwrites the earlier one.
        0 -> albumType = intAdapter.fromJson(reader)
        1 -> current = intAdapter.fromJson(reader)
        2 -> pages = intAdapter.fromJson(reader)
        3 -> records = recordsAdapter.fromJson(reader)
        4 -> searchCount = booleanAdapter.fromJson(reader)
        5 -> size = intAdapter.fromJson(reader)
        6 -> total = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumListResult(
        albumType = albumType,
        current = current,
        pages = pages,
        records = records,
        searchCount = searchCount,
        size = size,
        total = total
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumListResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("albumType")
    intAdapter.toJson(writer, value.albumType)
    writer.name("current")
    intAdapter.toJson(writer, value.current)
    writer.name("pages")
    intAdapter.toJson(writer, value.pages)
    writer.name("records")
    recordsAdapter.toJson(writer, value.records)
    writer.name("searchCount")
    booleanAdapter.toJson(writer, value.searchCount)
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("total")
    intAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
