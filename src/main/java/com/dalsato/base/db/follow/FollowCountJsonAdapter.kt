/*
 * Converts FollowCount to and from a JSON object with the keys targetUserId, count and exitCount.
 * fromJson skips unknown keys, throws on explicit nulls, and clears one bit of a mask per key
 * read. A complete mask uses the primary constructor; otherwise a cached synthetic constructor
 * takes the mask and fills each missing property from the defaults declared in FollowCount. toJson
 * writes all three keys every time.
 */
package com.dalsato.base.db.follow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FollowCountJsonAdapter(moshi: Moshi) : JsonAdapter<FollowCount>() {
    @Volatile
    private var constructorCache: Constructor<FollowCount>? = null

    /**
     * Index order 0, 1, 2 matches the when branches and the bits 0x1, 0x2, 0x4 they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("targetUserId", "count", "exitCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "targetUserId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    override fun fromJson(reader: JsonReader): FollowCount {
        reader.beginObject()
        var targetUserId: String? = null
        var count: Int = 0
        var exitCount: Int = 0
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value and leaves the mask as it was; explicit
            // nulls throw before any assignment.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    targetUserId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("targetUserId", "targetUserId", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    exitCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exitCount", "exitCount",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, so all three keys were present; an object
        // with only count and exitCount leaves bit 0x1 set, giving -7, and falls through to the
        // defaults constructor.
        if (mask0 == -8) {
            // All properties were read, so the primary constructor can be used directly
            return FollowCount(
                targetUserId = targetUserId as String,
                count = count,
                exitCount = exitCount
            )
        }
        // Missing properties fall back to their defaults through the synthetic defaults constructor
        val localConstructor: Constructor<FollowCount> = this.constructorCache
            ?: FollowCount::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
        // With bit 0x1 set in mask0, the constructor ignores the null targetUserId and uses the
        // declared default instead; the final null fills the marker parameter.
        return localConstructor.newInstance(targetUserId, count, exitCount, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FollowCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("targetUserId")
        stringAdapter.toJson(writer, value_.targetUserId)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("exitCount")
        intAdapter.toJson(writer, value_.exitCount)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 for the prefix, 11 for "FollowCount" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("FollowCount").append(')')
    }
}
