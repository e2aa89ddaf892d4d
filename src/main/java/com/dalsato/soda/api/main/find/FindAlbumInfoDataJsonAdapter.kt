/*
 * Reads and writes FindAlbumInfoData as a JSON object with six keys. Three delegate adapters are
 * built once from the Moshi instance and shared by type. One Long adapter serves both albumId and
 * updateTime, and one String adapter serves the name, cover and labels. fromJson collects the
 * fields into locals and builds the data class only after the object closes. toJson writes every
 * key in a fixed order.
 */
package com.dalsato.soda.api.main.find

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FindAlbumInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<FindAlbumInfoData>() {
  /**
   * The order of keys here fixes the index that selectName returns, so the numbered branches in
   * fromJson must change in step with any reordering or insertion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("albumId", "albumName",
      "albumCover", "albumStatus", "labelNames", "updateTime")

  private val albumIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "albumId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "albumName")

  private val albumStatusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "albumStatus")

  /**
   * 39 is the exact length of the result: a 21-character prefix, 17 characters of class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FindAlbumInfoData").append(')')
    }

  override fun fromJson(reader: JsonReader): FindAlbumInfoData {
    var albumId: Long? = null
    var albumName: String? = null
    var albumCover: String? = null
    var albumStatus: Int? = null
    var labelNames: String? = null
    var updateTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key absent from the JSON leaves its local null instead of failing. A key that appears
      // twice overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> albumId = albumIdAdapter.fromJson(reader)
        1 -> albumName = stringAdapter.fromJson(reader)
        2 -> albumCover = stringAdapter.fromJson(reader)
        3 -> albumStatus = albumStatusAdapter.fromJson(reader)
        4 -> labelNames = stringAdapter.fromJson(reader)
        5 -> updateTime = albumIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the end of the object before building the result leaves the reader positioned just
    // past this object for the caller.
    reader.endObject()
    return FindAlbumInfoData(
        albumId = albumId,
        albumName = albumName,
        albumCover = albumCover,
        albumStatus = albumStatus,
        labelNames = labelNames,
        updateTime = updateTime
    )
  }

  override fun toJson(writer: JsonWriter, value: FindAlbumInfoData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All six names are written even when a value is null. The writer's serializeNulls setting
    // decides whether those null entries remain in the output.
    writer.name("albumId")
    albumIdAdapter.toJson(writer, value.albumId)
    writer.name("albumName")
    stringAdapter.toJson(writer, value.albumName)
    writer.name("albumCover")
    stringAdapter.toJson(writer, value.albumCover)
    writer.name("albumStatus")
    albumStatusAdapter.toJson(writer, value.albumStatus)
    writer.name("labelNames")
    stringAdapter.toJson(writer, value.labelNames)
    writer.name("updateTime")
    albumIdAdapter.toJson(writer, value.updateTime)
    writer.endObject()
  }
}
