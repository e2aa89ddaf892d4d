/*
 * Reads and writes CountryInfoResult as a JSON object with hotList and list keys. Both fields
 * share one adapter obtained from Moshi for List<CountryInfoData>. For each entry, that adapter
 * relies on the CountryInfoData adapter Moshi resolves.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CountryInfoResultJsonAdapter(moshi: Moshi) : JsonAdapter<CountryInfoResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hotList", "list")

    private val listAdapter: JsonAdapter<List<CountryInfoData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfoData::class.java), emptySet(), "hotList")

    override fun fromJson(reader: JsonReader): CountryInfoResult {
        var hotList: List<CountryInfoData>? = null
        var list: List<CountryInfoData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for hotList, 1 for list and -1 for any other key. A missing key
            // leaves its field null, and a repeated key keeps the last list read.
            when (reader.selectName(options)) {
                0 -> hotList = listAdapter.fromJson(reader)
                1 -> list = listAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CountryInfoResult(
            hotList = hotList,
            list = list,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CountryInfoResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotList")
        // Whether a null list shows up as an explicit JSON null or is dropped along with its name
        // depends on the writer's serializeNulls setting.
        listAdapter.toJson(writer, value_.hotList)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * 39 is 21 prefix characters, plus 17 for CountryInfoResult, plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CountryInfoResult")
        append(')')
    }
}
