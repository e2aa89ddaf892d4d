/*
 * Converts ChapterInfoData to and from JSON objects with Moshi. fromJson matches each property
 * name by index against a fixed options table and hands each value to one of six value adapters
 * built once in the constructor. It builds the object only after the closing brace and fails when
 * id or albumId is missing or null. toJson writes every property name in declaration order through
 * the same adapters.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ChapterInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterInfoData>() {
    /**
     * Each name's position here is the index that selectName returns in fromJson, so this order
     * must match the when branches; for example "likeQty" is index 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "albumId", "chapterName", "coverUrl", "chapterDuration", "userPlayDuration", "likeStatus", "chapterSort", "commentQty", "likeQty", "playQty", "remark", "updateTime", "podcastAlbum")

    /**
     * Shared by id and albumId and built for the primitive long type, unlike
     * chapterDurationAdapter, which uses the boxed type and so reads JSON null as null.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Reused for all four String? properties: chapterName, coverUrl, remark and updateTime.
     */
    private val chapterNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "chapterName")

    /**
     * Shared by chapterDuration and userPlayDuration.
     */
    private val chapterDurationAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "chapterDuration")

    private val likeStatusAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "likeStatus")

    /**
     * Serves chapterSort, commentQty, likeQty and playQty.
     */
    private val chapterSortAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "chapterSort")

    private val podcastAlbumAdapter: JsonAdapter<PodcastAlbumData?> = moshi.adapter(PodcastAlbumData::class.java, emptySet(), "podcastAlbum")

    override fun fromJson(reader: JsonReader): ChapterInfoData {
        // Every property starts as null, so after the loop a null id or albumId means its key
        // never appeared; a key seen twice keeps its last value.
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
        var podcastAlbum: PodcastAlbumData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id throws unexpectedNull here, which is distinct from the
                // missingProperty error raised after the loop when the key is absent.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> albumId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("albumId", "albumId", reader)
                2 -> chapterName = chapterNameAdapter.fromJson(reader)
                3 -> coverUrl = chapterNameAdapter.fromJson(reader)
                4 -> chapterDuration = chapterDurationAdapter.fromJson(reader)
                5 -> userPlayDuration = chapterDurationAdapter.fromJson(reader)
                6 -> likeStatus = likeStatusAdapter.fromJson(reader)
                7 -> chapterSort = chapterSortAdapter.fromJson(reader)
                8 -> commentQty = chapterSortAdapter.fromJson(reader)
                9 -> likeQty = chapterSortAdapter.fromJson(reader)
                10 -> playQty = chapterSortAdapter.fromJson(reader)
                11 -> remark = chapterNameAdapter.fromJson(reader)
                12 -> updateTime = chapterNameAdapter.fromJson(reader)
                13 -> podcastAlbum = podcastAlbumAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only id and albumId are checked here, so {"id":1,"albumId":2} yields a chapter with
        // every other field null.
        return ChapterInfoData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                albumId = albumId ?: throw Util.missingProperty("albumId", "albumId", reader),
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
                podcastAlbum = podcastAlbum)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ChapterInfoData?) {
        if (value == null) {
            // Writing a null value needs the nullSafe wrapper, which deals with null before this
            // method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed by these calls and does not depend on the order in which the
        // JSON was read.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("albumId")
        idAdapter.toJson(writer, value.albumId)
        writer.name("chapterName")
        chapterNameAdapter.toJson(writer, value.chapterName)
        writer.name("coverUrl")
        chapterNameAdapter.toJson(writer, value.coverUrl)
        writer.name("chapterDuration")
        chapterDurationAdapter.toJson(writer, value.chapterDuration)
        writer.name("userPlayDuration")
        chapterDurationAdapter.toJson(writer, value.userPlayDuration)
        writer.name("likeStatus")
        likeStatusAdapter.toJson(writer, value.likeStatus)
        writer.name("chapterSort")
        chapterSortAdapter.toJson(writer, value.chapterSort)
        writer.name("commentQty")
        chapterSortAdapter.toJson(writer, value.commentQty)
        writer.name("likeQty")
        chapterSortAdapter.toJson(writer, value.likeQty)
        writer.name("playQty")
        chapterSortAdapter.toJson(writer, value.playQty)
        writer.name("remark")
        chapterNameAdapter.toJson(writer, value.remark)
        writer.name("updateTime")
        chapterNameAdapter.toJson(writer, value.updateTime)
        writer.name("podcastAlbum")
        podcastAlbumAdapter.toJson(writer, value.podcastAlbum)
        writer.endObject()
    }

    override fun toString(): String {
        // Names this adapter in debug output.
        return "GeneratedJsonAdapter(ChapterInfoData)"
    }
}
