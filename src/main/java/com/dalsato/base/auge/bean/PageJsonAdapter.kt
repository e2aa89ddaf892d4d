/*
 * Reads and writes Page objects as JSON objects with the keys hasNextPage, current and list, where
 * list holds elements of the single type T passed in. fromJson clears one mask bit for hasNextPage
 * and one for current when it meets them. If both were present, it builds the Page directly;
 * otherwise it uses the cached defaults-aware constructor, so absent keys take Page's own
 * defaults. toJson writes the three keys in a fixed order.
 */
package com.dalsato.base.auge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

internal class PageJsonAdapter<T>(moshi: Moshi, types: Array<Type>): JsonAdapter<Page<T>>() {

    @Volatile
    private var cachedConstructor: Constructor<Page<T>>? = null

    init {
        // One type argument is needed because types[0] shapes the list adapter.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("hasNextPage", "current",
            "list")

    /**
     * hasNextPage is read as a non-null boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasNextPage")

    /**
     * The boxed Int type makes current nullable, so a JSON null is accepted and kept.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "current")

    private val listAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            types[0]), emptySet(), "list")

    override fun fromJson(reader: JsonReader): Page<T> {
        // false is only a placeholder; if the key is absent, the mask makes the constructor use
        // Page's default instead.
        var hasNextPage: Boolean? = false
        var current: Int? = null
        var list: List<T>? = null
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
                    hasNextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNextPage",
                            "hasNextPage", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit null still clears bit 1, so the result holds null rather than
                    // the default, and only a missing key brings in the default.
                    current = integerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // list is not tracked in the mask and stays null when absent.
                    list = listAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Having both tracked keys clears bits 0 and 1, giving 0xFFFFFFFC. For example, JSON with
        // only current gives 0xFFFFFFFD, so the reflective path supplies hasNextPage's default.
        return if (mask == 0xFFFF_FFFC.toInt()) {
            Page(
                hasNextPage!!,
                current,
                list
            )
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor
            val localConstructor: Constructor<Page<T>>? = this.cachedConstructor
                    ?: (Page::class.java.getDeclaredConstructor(
                            java.lang.Boolean.TYPE,
                            Integer::class.java,
                            MutableList::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Page<T>>).also { this.cachedConstructor = it }
            // The arguments follow the looked-up parameter list: the three values, the mask and a
            // null marker.
            val result: Page<T> = localConstructor!!.newInstance(
                hasNextPage,
                current,
                list,
                mask,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: Page<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, and current and list go to their adapters even when
        // null.
        writer.beginObject()
        writer.name("hasNextPage")
        booleanAdapter.toJson(writer, value_.hasNextPage)
        writer.name("current")
        integerAdapter.toJson(writer, value_.current)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Page)"
    }

}
