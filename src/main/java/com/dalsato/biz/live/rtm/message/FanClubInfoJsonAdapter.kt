/*
 * Converts FanClubInfo to and from JSON. fromJson matches keys by their index in options and skips
 * unknown ones. Any key that is missing simply stays null, because every property is nullable, so
 * no key is required and no constructor mask is needed. toJson writes the four names in a fixed
 * order through the shared delegate adapters.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
internal class FanClubInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FanClubInfo>() {
    override fun fromJson(reader: JsonReader): FanClubInfo {
        var userNumber: String? = null
        var isLit: Boolean? = null
        var name: String? = null
        var grade: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options; both the name and its value are then skipped to
            // keep the reader aligned.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userNumber = stringAdapter.fromJson(reader)
                // The delegate uses the boxed Boolean type, so a JSON null yields null here rather
                // than false or an error.
                1 -> isLit = booleanAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                // A JSON null or an absent key leaves grade null.
                3 -> grade = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FanClubInfo(
            userNumber = userNumber,
            isLit = isLit,
            name = name,
            grade = grade
        )
    }

    override fun toJson(writer: JsonWriter, value_: FanClubInfo?) {
        if (value_ == null) {
            // Null input is refused here; wrap the adapter with nullSafe() to write nullable
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value_.userNumber)
        writer.name("isLit")
        booleanAdapter.toJson(writer, value_.isLit)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("grade")
        integerAdapter.toJson(writer, value_.grade)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("FanClubInfo").append(')')
    }

    /**
     * The index of each name here must match its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "isLit", "name",
            "grade")

    /**
     * This one String adapter serves both userNumber and name.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userNumber")

    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLit")

    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "grade")
}
