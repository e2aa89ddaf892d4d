/*
 * Converts LocalePrice to and from JSON with Moshi, treating all three fields as nullable strings
 * through one shared String adapter. fromJson walks the object key by key, matches each name
 * against a prebuilt options table by index, and builds the object after the closing brace; keys
 * that never appear stay null. toJson writes the three keys in a fixed order and refuses a null
 * LocalePrice.
 */
package com.dalsato.biz.recharge.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class LocalePriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LocalePrice>() {
    /**
     * The order here must match the when branches in fromJson, since selectName returns the index
     * of the matched name, or -1 for an unknown one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("localePrice", "localeCurrency", "formattedPrice")

    /**
     * One adapter serves all three fields because they share the same type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "localePrice")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalePrice {
        reader.beginObject()

        var localePrice: String? = null
        var localeCurrency: String? = null
        var formattedPrice: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localePrice = stringAdapter.fromJson(reader)
                1 -> localeCurrency = stringAdapter.fromJson(reader)
                2 -> formattedPrice = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocalePrice(
            localePrice,
            localeCurrency,
            formattedPrice,
        )
    }

    /**
     * Top-level null is rejected here; nullable nested fields still go through stringAdapter.
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: LocalePrice?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localePrice")
        stringAdapter.toJson(writer, value.localePrice)
        writer.name("localeCurrency")
        stringAdapter.toJson(writer, value.localeCurrency)
        writer.name("formattedPrice")
        stringAdapter.toJson(writer, value.formattedPrice)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("LocalePrice").append(')')
        }
}
