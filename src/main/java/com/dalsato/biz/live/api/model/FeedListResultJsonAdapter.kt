/*
 * Decodes and encodes FeedListResult, whose only key "list" holds an array of FeedDetail. Each
 * element is handled by the FeedDetail adapter that Moshi resolves for the parameterized List
 * type. fromJson records whether "list" was present in a bit mask. That mask decides between the
 * plain constructor and a cached reflective constructor that fills in the declared default.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.biz.live.api.model.FeedListResult.FeedDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedListResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedListResult>() {
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("FeedListResult").append(')') 

        }
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val nullableListOfFeedDetailAdapter: JsonAdapter<List<FeedDetail>?> = moshi.adapter<List<FeedDetail>?>(
        Types.newParameterizedType(List::class.java, FeedDetail::class.java), emptySet(), "list")

    /**
     * Caches the reflective constructor after the first lookup. If two threads both look it up,
     * either result is stored, and later calls reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<FeedListResult>? = null

    override fun fromJson(reader: JsonReader): FeedListResult {
        var list: List<FeedDetail>? = null
        // All bits start set. Bit 0 is cleared only when "list" is read, even if its value is JSON
        // null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = nullableListOfFeedDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With "list" present, the mask becomes -1 with bit 0 cleared, which is -2, and the normal
        // constructor is used. An object without "list" keeps the mask at -1 and takes the
        // reflective path.
        if (mask0 == -2) {
            return FeedListResult(
                list = list
            )
        }
        // Bits still set in the mask mark absent properties; the synthetic constructor gives them their defaults.
        val localConstructor: Constructor<FeedListResult> = this.constructorRef
            ?: FeedListResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FeedListResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfFeedDetailAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
