/*
 * Converts ChapterListInfoData to and from a JSON object with Moshi. The constructor asks Moshi
 * for one nullable adapter per value type, and fromJson and toJson pass each field to the matching
 * adapter. fromJson identifies keys by their index in the options table, while toJson writes the
 * same thirteen keys in that same order. Every field is nullable, so a missing key and a JSON null
 * both leave null in the built object rather than raising an error.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChapterListInfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterListInfoData>() {
    /**
     * The position of each name here is the case number used in fromJson, so inserting or
     * reordering a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "albumId",
            "chapterName", "coverUrl", "chapterDuration", "userPlayDuration", "likeStatus",
            "chapterSort", "commentQty", "likeQty", "playQty", "remark", "updateTime")

    /**
     * One adapter serves id, albumId, chapterDuration and userPlayDuration; javaObjectType asks
     * for the boxed Long, so the field type can hold null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * Shared by chapterName, coverUrl, remark and updateTime.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "chapterName")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "likeStatus")

    /**
     * Shared by the four Int fields: chapterSort, commentQty, likeQty and playQty.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "chapterSort")

    /**
     * 41 is exactly the length of the result: 21 characters for the prefix, 19 for the class name
     * and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ChapterListInfoData").append(')') }

    /**
     * Each local starts as null and stays null if its key never appears, so {"id":5} yields id 5
     * with every other field null; a key that appears twice keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): ChapterListInfoData {
        var id: Long? = null
        var albumId: Long? = null
        var chapterName: String? = null
        var coverUrl: String? = null
        var chapterDuration: Long? = null
        var userPlayDuration: Long? = null
        var likeStatus: Boolean? = null
        var chapterSort: Int? = null
        var commentQty: Int? = null
        var likeQty: Int? = null
        var playQty: Int? = null
        var remark: String? = null
        var updateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> id = longAdapter.fromJson(reader)
            1 -> albumId = longAdapter.fromJson(reader)
            2 -> chapterName = stringAdapter.fromJson(reader)
            3 -> coverUrl = stringAdapter.fromJson(reader)
            4 -> chapterDuration = longAdapter.fromJson(reader)
            5 -> userPlayDuration = longAdapter.fromJson(reader)
            6 -> likeStatus = booleanAdapter.fromJson(reader)
            7 -> chapterSort = intAdapter.fromJson(reader)
            8 -> commentQty = intAdapter.fromJson(reader)
            9 -> likeQty = intAdapter.fromJson(reader)
            10 -> playQty = intAdapter.fromJson(reader)
            11 -> remark = stringAdapter.fromJson(reader)
            12 -> updateTime = stringAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // The name and its value must both be consumed, or the next selectName would land
                // on the stray value instead of a name.
                reader.skipValue()
            }
        }
        }
        // The reader must be at the closing brace here, after every name/value pair has been read
        // or skipped.
        reader.endObject()
        return ChapterListInfoData(
            id = id,
            albumId = albumId,
            chapterName = chapterName,
            coverUrl = coverUrl,
            chapterDuration = chapterDuration,
            userPlayDuration = userPlayDuration,
            likeStatus = likeStatus,
            chapterSort = chapterSort,
            commentQty = commentQty,
            likeQty = likeQty,
            playQty = playQty,
            remark = remark,
            updateTime = updateTime,
        )
    }

    /**
     * Null fields go through the nullable adapters as JSON null; whether their names then appear
     * in the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ChapterListInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("albumId")
        longAdapter.toJson(writer, value_.albumId)
        writer.name("chapterName")
        stringAdapter.toJson(writer, value_.chapterName)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("chapterDuration")
        longAdapter.toJson(writer, value_.chapterDuration)
        writer.name("userPlayDuration")
        longAdapter.toJson(writer, value_.userPlayDuration)
        writer.name("likeStatus")
        booleanAdapter.toJson(writer, value_.likeStatus)
        writer.name("chapterSort")
        intAdapter.toJson(writer, value_.chapterSort)
        writer.name("commentQty")
        intAdapter.toJson(writer, value_.commentQty)
        writer.name("likeQty")
        intAdapter.toJson(writer, value_.likeQty)
        writer.name("playQty")
        intAdapter.toJson(writer, value_.playQty)
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.name("updateTime")
        stringAdapter.toJson(writer, value_.updateTime)
        writer.endObject()
    }
}
