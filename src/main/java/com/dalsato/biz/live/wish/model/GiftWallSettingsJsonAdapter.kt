/*
 * Converts between JSON objects and GiftWallSettings. fromJson reads giftWallId, giftWallMaxCount
 * and list through a Long, an Int and a list adapter, skips every other key, and builds the
 * settings once the object ends. toJson writes the same three keys in that order.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GiftWallSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallSettings>() {

    private val options: JsonReader.Options = JsonReader.Options.of("giftWallId",
        "giftWallMaxCount", "list")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "giftWallId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "giftWallMaxCount")

    /**
     * Built from the parameterized type List<GiftWallUseItemData>, so Moshi supplies an element
     * adapter and each array item is read or written through it.
     */
    private val listAdapter: JsonAdapter<List<GiftWallUseItemData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        GiftWallUseItemData::class.java), emptySet(), "list")

    /**
     * Capacity 38 is the exact length of the result: 21 prefix characters, 16 for the class name
     * and one parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GiftWallSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): GiftWallSettings {
        // No presence mask is kept, because every constructor parameter is nullable with no
        // default, so a missing key simply becomes null.
        var giftWallId: Long? = null
        var giftWallMaxCount: Int? = null
        var list: List<GiftWallUseItemData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> giftWallId = longAdapter.fromJson(reader)
                1 -> giftWallMaxCount = integerAdapter.fromJson(reader)
                2 -> list = listAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GiftWallSettings(giftWallId, giftWallMaxCount, list)
    }

    override fun toJson(writer: JsonWriter, value_: GiftWallSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("giftWallId")
        longAdapter.toJson(writer, value_.giftWallId)
        writer.name("giftWallMaxCount")
        integerAdapter.toJson(writer, value_.giftWallMaxCount)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
