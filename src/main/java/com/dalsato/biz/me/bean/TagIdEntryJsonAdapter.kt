/*
 * Converts TagIdEntry to and from a JSON object with keys "parentVo" and "allLists". fromJson
 * accepts keys in any order and skips unknown ones. parentVo stays null when absent, while a
 * missing or explicit-null allLists throws because that property is non-nullable. toJson writes
 * both keys.
 */
package com.dalsato.biz.me.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.dalsato.account.model.ParentTag

internal class TagIdEntryJsonAdapter(moshi: Moshi) : JsonAdapter<TagIdEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentVo", "allLists")

  private val parentVoAdapter: JsonAdapter<ParentTag?> = moshi.adapter(ParentTag::class.java,
      emptySet(), "parentVo")

  /**
   * Types.newParameterizedType builds List<ParentTag>, so each element is decoded by the ParentTag
   * adapter instead of being read as a raw map.
   */
  private val allListsAdapter: JsonAdapter<List<ParentTag>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ParentTag::class.java), emptySet(), "allLists")

  override fun toString(): String = "GeneratedJsonAdapter(${"TagIdEntry"})"

  @Suppress("NAME_SHADOWING")
  override fun fromJson(reader: JsonReader): TagIdEntry {
    reader.beginObject()
    var parentVo: ParentTag? = null
    var allLists: List<ParentTag>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> parentVo = parentVoAdapter.fromJson(reader)
        // An explicit JSON null for allLists fails here, as soon as it is read.
        1 -> allLists = allListsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allLists",
            "allLists", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TagIdEntry(
        parentVo = parentVo,
        allLists = allLists ?: throw Util.missingProperty("allLists", "allLists", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TagIdEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentVo")
    parentVoAdapter.toJson(writer, value_.parentVo)
    writer.name("allLists")
    allListsAdapter.toJson(writer, value_.allLists)
    writer.endObject()
  }
}
