/*
 * Converts FindVoiceInfoData to and from a JSON object with thirteen keys, one per constructor
 * field. Only two delegate adapters are needed, both obtained once from Moshi at construction: one
 * Long adapter shared by all eight numeric fields and one String adapter shared by the five text
 * fields. fromJson gathers values into nullable locals while walking the object, then builds the
 * data class. toJson emits every key in the same order as the options list.
 */
package com.dalsato.soda.api.main.find

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FindVoiceInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<FindVoiceInfoData>() {
  /**
   * selectName returns the position of a matched key in this list; for example "pubDate" gives 7.
   * The branch numbers in fromJson therefore depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "albumId",
      "albumName", "chapterCover", "coverUrl", "chapterName", "createTime", "pubDate", "labelNames",
      "playQty", "heatValue", "chapterDuration", "userPlayDuration")

  /**
   * Despite the chapterId argument, this one instance decodes and encodes every Long field.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "chapterId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "albumName")

  /**
   * Capacity 39 matches the final string exactly: a 21-character prefix, 17 characters for the
   * class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FindVoiceInfoData").append(')')
    }

  override fun fromJson(reader: JsonReader): FindVoiceInfoData {
    // Every field starts null, so a key missing from the JSON yields a null property instead of an
    // error.
    var chapterId: Long? = null
    var albumId: Long? = null
    var albumName: String? = null
    var chapterCover: String? = null
    var coverUrl: String? = null
    var chapterName: String? = null
    var createTime: Long? = null
    var pubDate: Long? = null
    var labelNames: String? = null
    var playQty: Long? = null
    var heatValue: Long? = null
    var chapterDuration: Long? = null
    var userPlayDuration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites its earlier value. Each index maps one-to-one to a position in
      // the options list.
      when (reader.selectName(options)) {
        0 -> chapterId = longAdapter.fromJson(reader)
        1 -> albumId = longAdapter.fromJson(reader)
        2 -> albumName = stringAdapter.fromJson(reader)
        3 -> chapterCover = stringAdapter.fromJson(reader)
        4 -> coverUrl = stringAdapter.fromJson(reader)
        5 -> chapterName = stringAdapter.fromJson(reader)
        6 -> createTime = longAdapter.fromJson(reader)
        7 -> pubDate = longAdapter.fromJson(reader)
        8 -> labelNames = stringAdapter.fromJson(reader)
        9 -> playQty = longAdapter.fromJson(reader)
        10 -> heatValue = longAdapter.fromJson(reader)
        11 -> chapterDuration = longAdapter.fromJson(reader)
        12 -> userPlayDuration = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object consumes its end token, so the reader is positioned for whatever follows
    // in the enclosing document.
    reader.endObject()
    return FindVoiceInfoData(
        chapterId = chapterId,
        albumId = albumId,
        albumName = albumName,
        chapterCover = chapterCover,
        coverUrl = coverUrl,
        chapterName = chapterName,
        createTime = createTime,
        pubDate = pubDate,
        labelNames = labelNames,
        playQty = playQty,
        heatValue = heatValue,
        chapterDuration = chapterDuration,
        userPlayDuration = userPlayDuration
    )
  }

  override fun toJson(writer: JsonWriter, value: FindVoiceInfoData?) {
    // A null value is refused instead of being written as JSON null; nullable use needs the
    // nullSafe() wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written even for null values. The writer's serializeNulls setting decides whether
    // those entries remain in the output.
    writer.name("chapterId")
    longAdapter.toJson(writer, value.chapterId)
    writer.name("albumId")
    longAdapter.toJson(writer, value.albumId)
    writer.name("albumName")
    stringAdapter.toJson(writer, value.albumName)
    writer.name("chapterCover")
    stringAdapter.toJson(writer, value.chapterCover)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value.coverUrl)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value.chapterName)
    writer.name("createTime")
    longAdapter.toJson(writer, value.createTime)
    writer.name("pubDate")
    longAdapter.toJson(writer, value.pubDate)
    writer.name("labelNames")
    stringAdapter.toJson(writer, value.labelNames)
    writer.name("playQty")
    longAdapter.toJson(writer, value.playQty)
    writer.name("heatValue")
    longAdapter.toJson(writer, value.heatValue)
    writer.name("chapterDuration")
    longAdapter.toJson(writer, value.chapterDuration)
    writer.name("userPlayDuration")
    longAdapter.toJson(writer, value.userPlayDuration)
    writer.endObject()
  }
}
