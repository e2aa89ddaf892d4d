/*
 * Maps RegisterInfo to and from a JSON object with the keys isCompletionProfileEnabled and
 * isGenderRequired. A single nullable boolean adapter from Moshi serves both fields, since they
 * share a type. fromJson fills local variables while scanning the keys and builds the object only
 * after the closing brace. toJson writes both keys in declaration order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isCompletionProfileEnabled",
            "isGenderRequired")

    /**
     * Uses the boxed Boolean type so that a JSON null can be read as a Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCompletionProfileEnabled")

    override fun fromJson(reader: JsonReader): RegisterInfo {
        var isCompletionProfileEnabled: Boolean? = null
        var isGenderRequired: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 or 1 follows the key order in options; -1 marks an unlisted key, whose name
            // and value are both skipped.
            when (reader.selectName(options)) {
                0 -> isCompletionProfileEnabled = nullableBooleanAdapter.fromJson(reader)
                1 -> isGenderRequired = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RegisterInfo(
                isCompletionProfileEnabled = isCompletionProfileEnabled,
                isGenderRequired = isGenderRequired)
    }

    override fun toJson(writer: JsonWriter, value: RegisterInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCompletionProfileEnabled")
        nullableBooleanAdapter.toJson(writer, value.isCompletionProfileEnabled)
        writer.name("isGenderRequired")
        nullableBooleanAdapter.toJson(writer, value.isGenderRequired)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RegisterInfo").append(')')
    }
}
