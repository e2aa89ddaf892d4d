/*
 * Converts MineChapterInfo to and from a JSON object keyed by its property names. Reading walks
 * the object once, matches each name against a fixed option table, and passes the value to one of
 * two shared nullable adapters, one for Long and one for String. Writing emits all twelve fields
 * in declaration order through the same two adapters.
 */
package com.dalsato.soda.api.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MineChapterInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MineChapterInfo>() {
  /**
   * This order fixes the indexes that selectName returns in fromJson, so reordering the names
   * would send values into the wrong fields; for example "albumName" matches index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "albumId",
      "chapterCoverUrl", "albumName", "chapterName", "chapterDuration", "userPlayDuration",
      "chapterRemark", "authorId", "authorAvatarUrl", "labelIds", "eventTime")

  /**
   * One Long adapter serves all four Long fields, and a JSON null reads as null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "chapterId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "chapterCoverUrl")

  override fun fromJson(reader: JsonReader): MineChapterInfo {
    var chapterId: Long? = null
    var albumId: Long? = null
    var chapterCoverUrl: String? = null
    var albumName: String? = null
    var chapterName: String? = null
    var chapterDuration: Long? = null
    var userPlayDuration: Long? = null
    var chapterRemark: String? = null
    var authorId: String? = null
    var authorAvatarUrl: String? = null
    var labelIds: String? = null
    var eventTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key absent from the JSON leaves its local at null; a repeated key overwrites the earlier
      // value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> chapterId = longAdapter.fromJson(reader)
        1 -> albumId = longAdapter.fromJson(reader)
        2 -> chapterCoverUrl = stringAdapter.fromJson(reader)
        3 -> albumName = stringAdapter.fromJson(reader)
        4 -> chapterName = stringAdapter.fromJson(reader)
        5 -> chapterDuration = longAdapter.fromJson(reader)
        6 -> userPlayDuration = longAdapter.fromJson(reader)
        7 -> chapterRemark = stringAdapter.fromJson(reader)
        8 -> authorId = stringAdapter.fromJson(reader)
        9 -> authorAvatarUrl = stringAdapter.fromJson(reader)
        10 -> labelIds = stringAdapter.fromJson(reader)
        11 -> eventTime = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so that the reader leaves this object and any enclosing array
    // or object can go on reading.
    reader.endObject()
    return MineChapterInfo(
        chapterId = chapterId,
        albumId = albumId,
        chapterCoverUrl = chapterCoverUrl,
        albumName = albumName,
        chapterName = chapterName,
        chapterDuration = chapterDuration,
        userPlayDuration = userPlayDuration,
        chapterRemark = chapterRemark,
        authorId = authorId,
        authorAvatarUrl = authorAvatarUrl,
        labelIds = labelIds,
        eventTime = eventTime
    )
  }

  override fun toJson(writer: JsonWriter, value: MineChapterInfo?) {
    // Only a null value as a whole is rejected; null fields inside it go to the null-safe
    // adapters, which call nullValue, so whether they appear depends on the writer's
    // serializeNulls setting.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterId")
    longAdapter.toJson(writer, value.chapterId)
    writer.name("albumId")
    longAdapter.toJson(writer, value.albumId)
    writer.name("chapterCoverUrl")
    stringAdapter.toJson(writer, value.chapterCoverUrl)
    writer.name("albumName")
    stringAdapter.toJson(writer, value.albumName)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value.chapterName)
    writer.name("chapterDuration")
    longAdapter.toJson(writer, value.chapterDuration)
    writer.name("userPlayDuration")
    longAdapter.toJson(writer, value.userPlayDuration)
    writer.name("chapterRemark")
    stringAdapter.toJson(writer, value.chapterRemark)
    writer.name("authorId")
    stringAdapter.toJson(writer, value.authorId)
    writer.name("authorAvatarUrl")
    stringAdapter.toJson(writer, value.authorAvatarUrl)
    writer.name("labelIds")
    stringAdapter.toJson(writer, value.labelIds)
    writer.name("eventTime")
    stringAdapter.toJson(writer, value.eventTime)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of GeneratedJsonAdapter(MineChapterInfo): 21 + 15 + 1
   * characters.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("MineChapterInfo").append(')')
  }
}
