/*
 * Converts CountryInfoData to and from JSON objects with Moshi. Reading walks the object's keys
 * and matches each against a fixed name table. It stores each value in a local, and the locals
 * become constructor arguments once the object closes. Writing emits the six keys in a fixed
 * order. One Long adapter and one shared String adapter, both taken from the Moshi instance at
 * construction, handle every field value.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<CountryInfoData>() {
    /**
     * Positions here must match the when branches in fromJson (0 is id, 5 is mobilePrefix), so
     * reordering the names without the branches assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "countryCode", "countryEnName", "countryZhCnName", "countryZhTwName", "mobilePrefix")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    override fun fromJson(reader: JsonReader): CountryInfoData {
        var id: Long? = null
        var countryCode: String? = null
        var countryEnName: String? = null
        var countryZhCnName: String? = null
        var countryZhTwName: String? = null
        var mobilePrefix: String? = null
        reader.beginObject()
        // A key missing from the JSON leaves its local null, and a repeated key keeps the last
        // value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> countryCode = stringAdapter.fromJson(reader)
                2 -> countryEnName = stringAdapter.fromJson(reader)
                3 -> countryZhCnName = stringAdapter.fromJson(reader)
                4 -> countryZhTwName = stringAdapter.fromJson(reader)
                5 -> mobilePrefix = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // find a value where it expects a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CountryInfoData(
            id = id,
            countryCode = countryCode,
            countryEnName = countryEnName,
            countryZhCnName = countryZhCnName,
            countryZhTwName = countryZhTwName,
            mobilePrefix = mobilePrefix,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CountryInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("countryEnName")
        stringAdapter.toJson(writer, value_.countryEnName)
        writer.name("countryZhCnName")
        stringAdapter.toJson(writer, value_.countryZhCnName)
        writer.name("countryZhTwName")
        stringAdapter.toJson(writer, value_.countryZhTwName)
        writer.name("mobilePrefix")
        stringAdapter.toJson(writer, value_.mobilePrefix)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact length: 21 characters for the prefix, 15 for CountryInfoData
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CountryInfoData")
        append(')')
    }
}
