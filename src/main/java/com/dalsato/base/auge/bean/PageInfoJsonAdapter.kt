/*
 * Reads and writes PageInfo objects as JSON objects with the keys pageIndex, pageCount, total,
 * pageSize and vos, for one element type T given at construction. fromJson matches each key
 * against a prebuilt options table and records which of the four integer keys appeared by clearing
 * bits in a mask. If all four appeared, it calls the PageInfo constructor directly. Otherwise it
 * calls the defaults-aware constructor through reflection, so PageInfo's own defaults fill the
 * gaps. That constructor is looked up once and cached in a volatile field shared by all calls, and
 * toJson emits all five keys in a fixed order.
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

internal class PageInfoJsonAdapter<T>(moshi: Moshi, types: Array<out Type>): JsonAdapter<PageInfo<T>>() {
    /**
     * Two threads can race here and both do the lookup, but they store equal constructors, so
     * either stored value serves.
     */
    @Volatile
    private var cachedConstructor: Constructor<PageInfo<T>>? = null

    init {
        // Exactly one type argument is required because types[0] builds the vos adapter, so a
        // wrong count fails at construction instead of later.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns a position in this list, and the when branches in fromJson depend on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageIndex", "pageCount",
            "total", "pageSize", "vos")

    /**
     * This one adapter serves all four integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "pageIndex")

    /**
     * vos is decoded as a List of the caller's element type T.
     */
    private val vosAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            types[0]), emptySet(), "vos")

    override fun fromJson(reader: JsonReader): PageInfo<T> {
        // These zeros are placeholders: when a key is absent its zero is still passed, but the
        // mask tells the constructor to use the default instead.
        var pageIndex: Int? = 0
        var pageCount: Int? = 0
        var total: Int? = 0
        var pageSize: Int? = 0
        var vos: List<T>? = null
        // Bits still set mark the properties missing from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so extra keys do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null integer throws instead of being stored.
                    val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageIndex", "pageIndex", reader)
                    pageIndex = result
                    // Clearing bit 0 marks pageIndex as present, and bits 1, 2 and 3 do the same
                    // for the next three keys.
                    mask = mask and 1.inv()
                }
                1 -> {
                    val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount", "pageCount", reader)
                    pageCount = result
                    mask = mask and 2.inv()
                }
                2 -> {
                    val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    total = result
                    mask = mask and 4.inv()
                }
                3 -> {
                    val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "pageSize", reader)
                    pageSize = result
                    mask = mask and 8.inv()
                }
                4 -> {
                    // vos has no mask bit, so it stays null when it is absent or null in the JSON.
                    vos = vosAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only when all four integer keys were seen are the low four bits clear, giving
        // 0xFFFFFFF0. For example, without total, bits 0, 1 and 3 are cleared, leaving 0xFFFFFFF4,
        // so the else branch runs.
        return if (mask == 0xFFFF_FFF0.toInt()) {
            PageInfo(
                    pageIndex!!,
                    pageCount!!,
                    total!!,
                    pageSize!!,
                    vos
            )
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor
            val localConstructor: Constructor<PageInfo<T>>? = this.cachedConstructor
                    ?: (PageInfo::class.java.getDeclaredConstructor(
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            MutableList::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PageInfo<T>>).also { this.cachedConstructor = it }
            // After the four ints and vos come the mask, whose set bits select defaults, and a
            // null for the trailing marker parameter.
            val result: PageInfo<T> = localConstructor!!.newInstance(
                    pageIndex,
                    pageCount,
                    total,
                    pageSize,
                    vos,
                    mask,
                    null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageInfo<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in the order of the options table, and vos goes to its adapter
        // even when null.
        writer.beginObject()
        writer.name("pageIndex")
        intAdapter.toJson(writer, value_.pageIndex)
        writer.name("pageCount")
        intAdapter.toJson(writer, value_.pageCount)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("vos")
        vosAdapter.toJson(writer, value_.vos)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PageInfo)"
    }

}
