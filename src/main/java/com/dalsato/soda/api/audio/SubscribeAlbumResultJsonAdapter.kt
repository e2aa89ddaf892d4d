/*
 * Converts SubscribeAlbumResult to and from JSON with the same scheme as the album adapter, except
 * that every field is required. Reading fills three nullable locals, skips unknown keys and builds
 * the result only after the object closes. Writing emits the three keys in a fixed order.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscribeAlbumResultJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeAlbumResult>() {
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("albumId", "subscribeStatus", "collectionQty")

    /**
     * All three field adapters use primitive types because none of the target properties is
     * nullable.
     */
    @JvmField
    val albumIdAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "albumId")

    @JvmField
    val subscribeStatusAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "subscribeStatus")

    @JvmField
    val collectionQtyAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "collectionQty")

    /**
     * A field can fail in two ways: an explicit JSON null throws unexpectedNull inside the loop,
     * and a key that never appears throws missingProperty at construction. For
     * {"albumId":5,"subscribeStatus":true} the loop succeeds, collectionQty is still null, and
     * construction throws.
     */
    override fun fromJson(reader: JsonReader): SubscribeAlbumResult {
        reader.beginObject()
        var albumId: Long? = null
        var subscribeStatus: Boolean? = null
        var collectionQty: Int? = null
        while (reader.hasNext()) {
            // Index 0 is albumId, 1 subscribeStatus and 2 collectionQty; -1 means the key is none
            // of these.
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> albumId = albumIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("albumId", "albumId", reader)
                1 -> subscribeStatus = subscribeStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeStatus", "subscribeStatus", reader)
                2 -> collectionQty = collectionQtyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectionQty", "collectionQty", reader)
            }
        }
        reader.endObject()
        return SubscribeAlbumResult(
            albumId = albumId ?: throw Util.missingProperty("albumId", "albumId", reader),
            subscribeStatus = subscribeStatus ?: throw Util.missingProperty("subscribeStatus", "subscribeStatus", reader),
            collectionQty = collectionQty ?: throw Util.missingProperty("collectionQty", "collectionQty", reader),
        )
    }

    /**
     * A null value is rejected outright; callers needing null output must wrap the adapter first.
     */
    override fun toJson(writer: JsonWriter, value_: SubscribeAlbumResult?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("albumId")
        albumIdAdapter.toJson(writer, value_.albumId)
        writer.name("subscribeStatus")
        subscribeStatusAdapter.toJson(writer, value_.subscribeStatus)
        writer.name("collectionQty")
        collectionQtyAdapter.toJson(writer, value_.collectionQty)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: 21 characters for the prefix, 20 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(42).append("GeneratedJsonAdapter(").append("SubscribeAlbumResult").append(')').toString()
}
