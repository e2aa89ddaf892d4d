/*
 * Converts LikeChapterResult to and from a JSON object with the keys chapterId, likeStatus and
 * likeQty. fromJson collects each value into a nullable local, then builds the object, failing if
 * any value was absent or null. toJson writes all three keys in the same order as the options
 * table.
 */
package com.dalsato.soda.api.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LikeChapterResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeChapterResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "likeStatus",
            "likeQty")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "chapterId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "likeStatus")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "likeQty")

    /**
     * 39 equals the result length: 21 prefix characters, 17 for the class name and 1 parenthesis.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("LikeChapterResult").append(')') }

    public override fun fromJson(reader: JsonReader): LikeChapterResult {
        var chapterId: Long? = null
        var likeStatus: Boolean? = null
        var likeQty: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A key that is present but set to JSON null fails right here through unexpectedNull,
            // naming the field, instead of being reported later as missing.
            0 -> chapterId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
                    "chapterId", reader)
            1 -> likeStatus = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("likeStatus", "likeStatus", reader)
            2 -> likeQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeQty",
                    "likeQty", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        // A key absent altogether is caught here by missingProperty, so every field must be both
        // present and non-null; for example, {"chapterId":1,"likeStatus":true} fails on likeQty.
        return LikeChapterResult(
            chapterId = chapterId ?: throw Util.missingProperty("chapterId", "chapterId", reader),
            likeStatus = likeStatus ?: throw Util.missingProperty("likeStatus", "likeStatus",
                    reader),
            likeQty = likeQty ?: throw Util.missingProperty("likeQty", "likeQty", reader)
        )
    }

    /**
     * The non-null fields mean no JSON null is written for any of the three keys.
     */
    public override fun toJson(writer: JsonWriter, value_: LikeChapterResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapterId")
        longAdapter.toJson(writer, value_.chapterId)
        writer.name("likeStatus")
        booleanAdapter.toJson(writer, value_.likeStatus)
        writer.name("likeQty")
        intAdapter.toJson(writer, value_.likeQty)
        writer.endObject()
    }
}
