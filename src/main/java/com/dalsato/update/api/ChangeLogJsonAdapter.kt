/*
 * Converts a ChangeLog to and from a JSON object that holds up to three locale-keyed strings.
 * Reading takes the keys in any order, leaves any missing key as null and skips unknown keys.
 * Writing always emits all three keys in a fixed order, each through the same string adapter.
 */
package com.dalsato.update.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangeLogJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeLog>() {
    /**
     * The index of each name is what selectName returns, so 0, 1 and 2 must stay in step with the
     * branches in fromJson. Reordering these names without reordering those branches would swap
     * the locales.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zh_CN", "zh_TW", "en_US")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "zh_CN")

    override fun fromJson(reader: JsonReader): ChangeLog {
        reader.beginObject()
        var zhCN: String? = null
        var zhTW: String? = null
        var enUS: String? = null

        while (reader.hasNext()) {
            // An unmatched key yields -1 and is not consumed, so both the name and its value must
            // be skipped before the loop moves on. For example, an extra "ja_JP" entry is dropped
            // and the three known fields are unaffected.
            when (reader.selectName(options)) {
                0 -> zhCN = stringAdapter.fromJson(reader)
                1 -> zhTW = stringAdapter.fromJson(reader)
                2 -> enUS = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return ChangeLog(zh_CN = zhCN, zh_TW = zhTW, en_US = enUS)
    }

    override fun toJson(writer: JsonWriter, value_: ChangeLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("zh_CN")
        stringAdapter.toJson(writer, value_.zh_CN)

        writer.name("zh_TW")
        stringAdapter.toJson(writer, value_.zh_TW)

        writer.name("en_US")
        stringAdapter.toJson(writer, value_.en_US)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ChangeLog").append(')')
    }
}
