/*
 * Reads and writes MineChapterResultInfo as a JSON object with current, pages and records. Unknown
 * keys are skipped and missing keys stay null.
 */
package com.dalsato.soda.api.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MineChapterResultInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MineChapterResultInfo>() {
  /**
   * Indexes 0 to 2 here must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current", "pages", "records")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "current")

  /**
   * Built from a parameterized List type, so each element goes through the adapter Moshi resolves
   * for MineChapterInfo; a JSON null reads as a null list.
   */
  private val recordsAdapter: JsonAdapter<List<MineChapterInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MineChapterInfo::class.java),
      emptySet(), "records")

  override fun fromJson(reader: JsonReader): MineChapterResultInfo {
    var current: Int? = null
    var pages: Int? = null
    var records: List<MineChapterInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> current = integerAdapter.fromJson(reader)
        1 -> pages = integerAdapter.fromJson(reader)
        2 -> records = recordsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // hasMore is computed from current and pages, so it is never read from or written to JSON.
    return MineChapterResultInfo(
        current = current,
        pages = pages,
        records = records
    )
  }

  override fun toJson(writer: JsonWriter, value: MineChapterResultInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current")
    integerAdapter.toJson(writer, value.current)
    writer.name("pages")
    integerAdapter.toJson(writer, value.pages)
    writer.name("records")
    recordsAdapter.toJson(writer, value.records)
    writer.endObject()
  }

  /**
   * 43 is the length of GeneratedJsonAdapter(MineChapterResultInfo): 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("MineChapterResultInfo").append(')')
  }
}
