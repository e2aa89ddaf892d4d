/*
 * Converts LiveBackground to and from JSON objects for Moshi. Reading matches keys against a fixed
 * name table, decodes each value with the shared Int or String adapter and clears one mask bit per
 * key seen. The mask then selects the plain constructor or a cached reflective one that applies
 * defaults. Writing emits all five keys in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveBackgroundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveBackground>() {
    /**
     * Index order here is the contract for the when branches in fromJson: 0 is id through 4 is
     * userId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrl", "name",
        "orderNum", "userId")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")

    /**
     * Cached after the first reflective lookup; concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<LiveBackground>? = null

    override fun toString(): String =
            buildString(36) { append("GeneratedJsonAdapter(").append("LiveBackground").append(')') }

    override fun fromJson(reader: JsonReader): LiveBackground {
        var id: Int? = null
        var imageUrl: String? = null
        var name: String? = null
        var orderNum: Int? = null
        var userId: String? = null

        // All bits start set; reading key n clears bit n, so a set bit marks a parameter left to
        // its default. A key given as JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    orderNum = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 4 are used, so 0xffffffe0 means all five keys appeared. Example: with
        // only id and name read, bits 0 and 2 are cleared, giving 0xfffffffa, and the else branch
        // runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are present.
            @Suppress("UNCHECKED_CAST")
            return LiveBackground(
                    id = id,
                    imageUrl = imageUrl,
                    name = name,
                    orderNum = orderNum,
                    userId = userId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LiveBackground> = this.constructorRef ?:
                LiveBackground::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed as the extra Int argument, so imageUrl, orderNum and userId in
            // the example above get their defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    id,
                    imageUrl,
                    name,
                    orderNum,
                    userId,
                    mask0,
                 null
            )
        }
    }

    /**
     * Rejects a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: LiveBackground?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("orderNum")
        intAdapter.toJson(writer, value_.orderNum)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
