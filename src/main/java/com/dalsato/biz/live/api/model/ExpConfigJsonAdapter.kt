/*
 * Reads and writes the four integer settings of ExpConfig, which CyvaLiaJsonAdapter obtains
 * through Moshi for its expConfig key. fromJson collects whatever keys are present into nullable
 * locals, so absent or null keys become null. It skips unknown keys and then builds the object
 * directly. toJson emits the four names in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExpConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExpConfig>() {
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ExpConfig").append(')') 

        }
    /**
     * The positions 0 to 3 in this list are the branch numbers in fromJson, so the list and the
     * branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("watchMinutes", "watchExp", "sendMessageExp", "expPerDiamond")

    /**
     * Every field is an Int?, so one delegate handles all four keys. The "watchMinutes" argument
     * only labels the lookup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "watchMinutes")

    override fun fromJson(reader: JsonReader): ExpConfig {
        var watchMinutes: Int? = null
        var watchExp: Int? = null
        var sendMessageExp: Int? = null
        var expPerDiamond: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> watchMinutes = nullableIntAdapter.fromJson(reader)
                1 -> watchExp = nullableIntAdapter.fromJson(reader)
                2 -> sendMessageExp = nullableIntAdapter.fromJson(reader)
                3 -> expPerDiamond = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpConfig(
            watchMinutes = watchMinutes,
            watchExp = watchExp,
            sendMessageExp = sendMessageExp,
            expPerDiamond = expPerDiamond
        )
    }

    /**
     * Throws on a null ExpConfig. Null fields are passed on to the Int? delegate.
     */
    override fun toJson(writer: JsonWriter, value_: ExpConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("watchMinutes")
        nullableIntAdapter.toJson(writer, value_.watchMinutes)
        writer.name("watchExp")
        nullableIntAdapter.toJson(writer, value_.watchExp)
        writer.name("sendMessageExp")
        nullableIntAdapter.toJson(writer, value_.sendMessageExp)
        writer.name("expPerDiamond")
        nullableIntAdapter.toJson(writer, value_.expPerDiamond)
        writer.endObject()
    }
}
