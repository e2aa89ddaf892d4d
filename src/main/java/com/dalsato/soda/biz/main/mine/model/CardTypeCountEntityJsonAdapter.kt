/*
 * Converts CardTypeCountEntity to and from a JSON object with Moshi. The constructor resolves one
 * delegate adapter per field. fromJson matches each key by its index in options, keeps values in
 * nullable locals, skips unknown keys, then builds the entity once the object closes. toJson
 * writes the three fields in a fixed order.
 */
package com.dalsato.soda.biz.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardTypeCountEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardTypeCountEntity>() {
    /**
     * The index order here (0 cardType, 1 count, 2 imgs) must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardType", "count", "imgs")

    private val cardTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "cardType"
    )
    private val countAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "count"
    )
    private val imgsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "imgs"
    )
    override fun toString(): String {
        return StringBuilder(41)
            .append("GeneratedJsonAdapter(")
            .append("CardTypeCountEntity")
            .append(')')
            .toString()
    }

    /**
     * A repeated key overwrites its local, so the last value wins. A cardType or count given as
     * JSON null throws at once, while a missing one throws only after endObject. For example
     * {"cardType":1,"count":5} yields imgs = null.
     */
    override fun fromJson(reader: JsonReader): CardTypeCountEntity {
        var cardType: Int? = null
        var count: Long? = null
        var imgs: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // A selectName result of -1 means the key is not in options, so both its name
                    // and its value must be consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cardType = cardTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "cardType", "cardType", reader)
                1 -> count = countAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "count", "count", reader)
                // imgs may be null or absent and stays null in either case, with no error.
                2 -> imgs = imgsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CardTypeCountEntity(
            cardType = cardType ?: throw Util.missingProperty("cardType", "cardType", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            imgs = imgs
        )
    }

    /**
     * The imgs name is always written, followed by whatever the list adapter emits for the value,
     * including for a null list.
     */
    override fun toJson(writer: JsonWriter, value: CardTypeCountEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardType")
        cardTypeAdapter.toJson(writer, value.cardType)
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.name("imgs")
        imgsAdapter.toJson(writer, value.imgs)
        writer.endObject()
    }
}
