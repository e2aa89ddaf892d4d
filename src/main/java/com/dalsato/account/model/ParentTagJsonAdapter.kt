/*
 * Converts ParentTag to and from JSON with Moshi. fromJson walks the object's keys once, matches
 * each one against options by index, and hands its value to the adapter field for that type.
 * toJson writes the four keys back in a fixed order. The Moshi instance passed in supplies every
 * delegate adapter at construction. The reader or writer is shared with those delegates, so each
 * one must consume exactly one value.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParentTagJsonAdapter(moshi: Moshi) : JsonAdapter<ParentTag>() {
    /**
     * Key order here fixes the indices 0 to 3 that selectName returns in fromJson; childTags is
     * read from childUserTagVos.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parentId", "parentName",
            "childUserTagVos")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "parentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "parentName")

    /**
     * Reads a JSON array as List<ChildTag>, leaving element conversion to the ChildTag adapter
     * that the Moshi instance provides.
     */
    private val nullableChildTagListAdapter: JsonAdapter<List<ChildTag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChildTag::class.java), emptySet(), "childTags")

    override fun fromJson(reader: JsonReader): ParentTag {
        var id: Long? = null
        var parentId: Long? = null
        var parentName: String? = null
        var childTags: List<ChildTag>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the id adapter yields null, reading stops with an error rather than
                    // leaving id unset.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> parentId = nullableLongAdapter.fromJson(reader)
                2 -> parentName = nullableStringAdapter.fromJson(reader)
                3 -> childTags = nullableChildTagListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id key throws, while absent optional keys stay null; if a key appears twice,
        // its last value wins.
        return ParentTag(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                parentId = parentId,
                parentName = parentName,
                childTags = childTags)
    }

    override fun toJson(writer: JsonWriter, value: ParentTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("parentId")
        nullableLongAdapter.toJson(writer, value.parentId)
        writer.name("parentName")
        nullableStringAdapter.toJson(writer, value.parentName)
        writer.name("childUserTagVos")
        nullableChildTagListAdapter.toJson(writer, value.childTags)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ParentTag").append(')')
    }
}
