/*
 * Converts VoiceDetailData to and from JSON objects using Moshi's streaming reader and writer.
 * Three delegate adapters, for Long, String and Boolean, are built once from the Moshi instance
 * and reused for every property of that type. Reading matches each key against a fixed options
 * table and stores the value in a local variable, then builds the data class once the object
 * closes. Writing emits all fifteen keys in a fixed order. The order of the options table and the
 * branch numbers in fromJson must stay in step.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoiceDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceDetailData>() {
    /**
     * The index positions here are what selectName returns, so branch 0 in fromJson means albumId
     * and branch 14 means heatValue. Inserting a name shifts every later index.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("albumId", "albumName", "chapterId", "chapterCoverUrl", "chapterName",
            "chapterRemark", "collect", "chapterDuration", "userPlayDuration",
            "releaseTime", "contentUrl", "authorId", "authorName", "listenersNum",
            "heatValue")

    /**
     * This adapter is shared by all six Long properties, not only albumId, which is just the name
     * given at lookup.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "albumId")

    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "albumName")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "collect")

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, and a key that
     * never appears leaves its local variable null.
     */
    override fun fromJson(reader: JsonReader): VoiceDetailData {
        reader.beginObject()
        var albumId: Long? = null
        var albumName: String? = null
        var chapterId: Long? = null
        var chapterCoverUrl: String? = null
        var chapterName: String? = null
        var chapterRemark: String? = null
        var collect: Boolean? = null
        var chapterDuration: Long? = null
        var userPlayDuration: Long? = null
        var releaseTime: Long? = null
        var contentUrl: String? = null
        var authorId: String? = null
        var authorName: String? = null
        var listenersNum: Long? = null
        var heatValue: Long? = null
        // The loop runs until the object's closing brace is next, reading one name-value pair per
        // pass.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> albumId = longAdapter.fromJson(reader)
                1 -> albumName = stringAdapter.fromJson(reader)
                2 -> chapterId = longAdapter.fromJson(reader)
                3 -> chapterCoverUrl = stringAdapter.fromJson(reader)
                4 -> chapterName = stringAdapter.fromJson(reader)
                5 -> chapterRemark = stringAdapter.fromJson(reader)
                6 -> collect = booleanAdapter.fromJson(reader)
                7 -> chapterDuration = longAdapter.fromJson(reader)
                8 -> userPlayDuration = longAdapter.fromJson(reader)
                9 -> releaseTime = longAdapter.fromJson(reader)
                10 -> contentUrl = stringAdapter.fromJson(reader)
                11 -> authorId = stringAdapter.fromJson(reader)
                12 -> authorName = stringAdapter.fromJson(reader)
                13 -> listenersNum = longAdapter.fromJson(reader)
                14 -> heatValue = longAdapter.fromJson(reader)
            }
        }
        // This must be called before returning so that the reader's position moves past this
        // object for any enclosing parser.
        reader.endObject()
        return VoiceDetailData(
            albumId = albumId,
            albumName = albumName,
            chapterId = chapterId,
            chapterCoverUrl = chapterCoverUrl,
            chapterName = chapterName,
            chapterRemark = chapterRemark,
            collect = collect,
            chapterDuration = chapterDuration,
            userPlayDuration = userPlayDuration,
            releaseTime = releaseTime,
            contentUrl = contentUrl,
            authorId = authorId,
            authorName = authorName,
            listenersNum = listenersNum,
            heatValue = heatValue
        )
    }

    /**
     * Every property is passed to its adapter, null or not, in the same order as the options
     * table.
     */
    override fun toJson(writer: JsonWriter, value: VoiceDetailData?) {
        // A null top-level value is rejected rather than written as JSON null. Callers that need
        // null written wrap the adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("albumId")
        longAdapter.toJson(writer, value.albumId)
        writer.name("albumName")
        stringAdapter.toJson(writer, value.albumName)
        writer.name("chapterId")
        longAdapter.toJson(writer, value.chapterId)
        writer.name("chapterCoverUrl")
        stringAdapter.toJson(writer, value.chapterCoverUrl)
        writer.name("chapterName")
        stringAdapter.toJson(writer, value.chapterName)
        writer.name("chapterRemark")
        stringAdapter.toJson(writer, value.chapterRemark)
        writer.name("collect")
        booleanAdapter.toJson(writer, value.collect)
        writer.name("chapterDuration")
        longAdapter.toJson(writer, value.chapterDuration)
        writer.name("userPlayDuration")
        longAdapter.toJson(writer, value.userPlayDuration)
        writer.name("releaseTime")
        longAdapter.toJson(writer, value.releaseTime)
        writer.name("contentUrl")
        stringAdapter.toJson(writer, value.contentUrl)
        writer.name("authorId")
        stringAdapter.toJson(writer, value.authorId)
        writer.name("authorName")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("listenersNum")
        longAdapter.toJson(writer, value.listenersNum)
        writer.name("heatValue")
        longAdapter.toJson(writer, value.heatValue)
        writer.endObject()
    }

    /**
     * A capacity of 37 fits the output exactly: 21 characters for the prefix, 15 for
     * VoiceDetailData and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(37)
        stringBuilder.append("GeneratedJsonAdapter(").append("VoiceDetailData")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
