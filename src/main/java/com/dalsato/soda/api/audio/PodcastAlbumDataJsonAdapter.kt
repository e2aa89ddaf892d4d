package com.dalsato.soda.api.audio

import common.AnnotationUtils
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiutil.Util

class PodcastAlbumDataJsonAdapter(moshi: Moshi) : JsonAdapter<PodcastAlbumData>() {
    /**
     * Each name's index here is its case number in fromJson, so reordering this list means
     * reordering those branches.
     */
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of(
                    "id",
                    "albumName",
                    "albumRemark",
                    "labelName",
                    "nickname",
                    "avatarUrl",
                    "collectionQty",
                    "coverUrl",
                    "subscribeStatus",
            )

    @JvmField
    val idAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, AnnotationUtils.emptyAnnotations(), "id")

    /**
     * One adapter serves all six String fields; "albumName" only labels it.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, AnnotationUtils.emptyAnnotations(), "albumName")

    /**
     * Boxed type, matching the nullable collectionQty property.
     */
    @JvmField
    val collectionQtyAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaObjectType, AnnotationUtils.emptyAnnotations(), "collectionQty")

    @JvmField
    val subscribeStatusAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaObjectType, AnnotationUtils.emptyAnnotations(), "subscribeStatus")

    override fun fromJson(reader: JsonReader): PodcastAlbumData {
        reader.b()
        // Null marks a key not yet seen; a duplicate key keeps its last value.
        var id: Long? = null
        var albumName: String? = null
        var albumRemark: String? = null
        var labelName: String? = null
        var nickname: String? = null
        var avatarUrl: String? = null
        var collectionQty: Int? = null
        var coverUrl: String? = null
        var subscribeStatus: Boolean? = null
        while (reader.i()) {
            when (reader.y0(options)) {
                // Unknown name: skip it and its value
                -1 -> { reader.J0(); reader.M0() }
                // An explicit null for id fails here; an absent id fails when the result is built.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> albumName = stringAdapter.fromJson(reader)
                2 -> albumRemark = stringAdapter.fromJson(reader)
                3 -> labelName = stringAdapter.fromJson(reader)
                4 -> nickname = stringAdapter.fromJson(reader)
                5 -> avatarUrl = stringAdapter.fromJson(reader)
                6 -> collectionQty = collectionQtyAdapter.fromJson(reader)
                7 -> coverUrl = stringAdapter.fromJson(reader)
                8 -> subscribeStatus = subscribeStatusAdapter.fromJson(reader)
            }
        }
        reader.f()
        // Only id is checked; other absent fields stay null.
        return PodcastAlbumData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            albumName = albumName,
            albumRemark = albumRemark,
            labelName = labelName,
            nickname = nickname,
            avatarUrl = avatarUrl,
            collectionQty = collectionQty,
            coverUrl = coverUrl,
            subscribeStatus = subscribeStatus,
        )
    }

    /**
     * Every field is written, always in the same fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: PodcastAlbumData?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        writer.C("id")
        idAdapter.toJson(writer, value_.id)
        writer.C("albumName")
        stringAdapter.toJson(writer, value_.albumName)
        writer.C("albumRemark")
        stringAdapter.toJson(writer, value_.albumRemark)
        writer.C("labelName")
        stringAdapter.toJson(writer, value_.labelName)
        writer.C("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.C("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.C("collectionQty")
        collectionQtyAdapter.toJson(writer, value_.collectionQty)
        writer.C("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.C("subscribeStatus")
        subscribeStatusAdapter.toJson(writer, value_.subscribeStatus)
        writer.n()
    }

    /**
     * Capacity 38 = 21 for "GeneratedJsonAdapter(" + 16 for "PodcastAlbumData" + 1 for ")".
     */
    override fun toString(): String =
            StringBuilder(38).append("GeneratedJsonAdapter(").append("PodcastAlbumData").append(')').toString()
}
