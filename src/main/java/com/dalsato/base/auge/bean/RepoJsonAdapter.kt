/*
 * Reads and writes Repo objects as JSON objects with the keys code, msg, data and traceId, where
 * data is decoded by an adapter for the single type argument T. Each key clears its own mask bit
 * when read, even when its value is null. With all four keys present, fromJson calls the Repo
 * constructor directly. Otherwise it goes through the cached defaults-aware constructor, and since
 * Repo declares null for every default, a missing key and an explicit null give the same field
 * value. toJson writes the four keys in a fixed order.
 */
package com.dalsato.base.auge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

internal class RepoJsonAdapter<T>(moshi: Moshi, types: Array<Type>): JsonAdapter<Repo<T>>() {
    @Volatile
    private var cachedConstructor: Constructor<Repo<T>>? = null

    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data",
            "traceId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    /**
     * This adapter is shared by msg and traceId.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    /**
     * Built from types[0], the one type argument checked in init.
     */
    private val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
            "data")

    override fun fromJson(reader: JsonReader): Repo<T> {
        var code: Int? = null
        var msg: String? = null
        var data: T? = null
        var traceId: String? = null
        // Bits still set mark the properties missing from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null and still clears bit 0, and the same holds for
                    // the other three keys.
                    code = integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    traceId = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // A value of 0xFFFFFFF0 means bits 0 to 3 were all cleared. For example, JSON without
        // traceId leaves bit 3 set, giving 0xFFFFFFF8, so the reflective path runs and traceId
        // takes its default, null.
        return if (mask == 0xFFFF_FFF0.toInt()) {
            Repo(code, msg, data, traceId)
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor
            val localConstructor: Constructor<Repo<T>>? = this.cachedConstructor
                    ?: (Repo::class.java.getDeclaredConstructor(Integer::class.java,
                            String::class.java, Object::class.java, String::class.java, Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Repo<T>>).also { this.cachedConstructor = it }
            // The constructor was looked up with Object for data because T is erased at runtime,
            // and the mask and a null marker complete the argument list.
            val result: Repo<T> = localConstructor!!.newInstance(code, msg, data, traceId, mask, null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: Repo<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written in options order, and each value goes to its adapter even when
        // null.
        writer.beginObject()
        writer.name("code")
        integerAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("traceId")
        stringAdapter.toJson(writer, value_.traceId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Repo)"
    }

}
