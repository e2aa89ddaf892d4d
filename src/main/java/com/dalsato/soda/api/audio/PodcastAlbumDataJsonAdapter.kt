/*
 * Converts PodcastAlbumData to and from JSON by matching each key against a fixed table of names.
 * Reading walks the object once and sends every known key, by its index, to a field adapter. The
 * result goes into a local variable, and unknown keys are skipped. The data object is built only
 * after the closing brace, which is where a missing id is detected. Writing emits all nine keys in
 * a fixed order. The name table and field adapters are built once per adapter and shared by every
 * read and write.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PodcastAlbumDataJsonAdapter(moshi: Moshi) : JsonAdapter<PodcastAlbumData>() {
    /**
     * Each name's position here is the branch number in fromJson's when, so reordering or
     * inserting a name must be mirrored there.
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

    /**
     * Primitive long adapter; if it yields null, fromJson throws rather than storing it.
     */
    @JvmField
    val idAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * One string adapter is shared by all six string fields.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "albumName")

    /**
     * Requested as the boxed Integer type to match the nullable collectionQty property.
     */
    @JvmField
    val collectionQtyAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "collectionQty")

    @JvmField
    val subscribeStatusAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "subscribeStatus")

    /**
     * Each value lands in a local, so a repeated key overwrites the earlier value. An explicit
     * null id throws unexpectedNull at once, while an absent id throws missingProperty at
     * construction. Every other field stays null when absent.
     */
    override fun fromJson(reader: JsonReader): PodcastAlbumData {
        reader.beginObject()
        var id: Long? = null
        var albumName: String? = null
        var albumRemark: String? = null
        var labelName: String? = null
        var nickname: String? = null
        var avatarUrl: String? = null
        var collectionQty: Int? = null
        var coverUrl: String? = null
        var subscribeStatus: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 if it matches none.
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value
                -1 -> { reader.skipName(); reader.skipValue() }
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
        reader.endObject()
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
     * Names every key even when its value is null, leaving null output to each field adapter and
     * the writer.
     */
    override fun toJson(writer: JsonWriter, value_: PodcastAlbumData?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("albumName")
        stringAdapter.toJson(writer, value_.albumName)
        writer.name("albumRemark")
        stringAdapter.toJson(writer, value_.albumRemark)
        writer.name("labelName")
        stringAdapter.toJson(writer, value_.labelName)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("collectionQty")
        collectionQtyAdapter.toJson(writer, value_.collectionQty)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("subscribeStatus")
        subscribeStatusAdapter.toJson(writer, value_.subscribeStatus)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(38).append("GeneratedJsonAdapter(").append("PodcastAlbumData").append(')').toString()
}
