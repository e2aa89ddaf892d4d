/*
 * Converts PackageResult objects to and from JSON objects with twenty paging keys, using Moshi.
 * Five child adapters are built once in the constructor and shared: one for integers, one for
 * booleans, and one for each list. fromJson reads keys in any order into local variables and
 * records each key it sees in a bitmask. If every key was present it calls the primary
 * constructor; otherwise it uses the Kotlin defaults constructor through reflection, so
 * PackageResult's own defaults fill the missing properties. toJson writes all twenty properties
 * back in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

public class PackageResultJsonAdapter(moshi: Moshi) : JsonAdapter<PackageResult>() {
    /**
     * The position of each name here is the index that selectName returns, the branch number in
     * fromJson and the bit cleared in mask0, so inserting or reordering a name requires changing
     * all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endRow", "firstPage",
            "hasNextPage", "hasPreviousPage", "isFirstPage", "isLastPage", "lastPage", "list",
            "navigateFirstPage", "navigateLastPage", "navigatePages", "navigatepageNums",
            "nextPage", "pageNum", "pageSize", "pages", "prePage", "size", "startRow", "total")

    /**
     * This one boxed Int adapter serves all fourteen integer properties, and its nullable type
     * lets a JSON null be stored as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "endRow")

    /**
     * This adapter is shared by the four Boolean properties: hasNextPage, hasPreviousPage,
     * isFirstPage and isLastPage.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "hasNextPage")

    /**
     * Each element is decoded with whatever adapter the same Moshi instance supplies for Gift.
     */
    private val giftListAdapter: JsonAdapter<List<Gift>?> = moshi.adapter<List<Gift>?>(
            Types.newParameterizedType(List::class.java, Gift::class.java), emptySet(), "list")

    private val integerListAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "navigatepageNums")

    /**
     * The reflective defaults constructor is cached after its first lookup so later parses skip
     * getDeclaredConstructor; two threads parsing at once may both look it up, and the later write
     * is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PackageResult>? = null

    /**
     * The capacity 35 equals the length of "GeneratedJsonAdapter(PackageResult)": 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PackageResult").append(')')
    }

    override fun fromJson(reader: JsonReader): PackageResult {
        var endRow: Int? = null
        var firstPage: Int? = null
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var isFirstPage: Boolean? = null
        var isLastPage: Boolean? = null
        var lastPage: Int? = null
        var list: List<Gift>? = null
        var navigateFirstPage: Int? = null
        var navigateLastPage: Int? = null
        var navigatePages: Int? = null
        var navigatepageNums: List<Int>? = null
        var nextPage: Int? = null
        var pageNum: Int? = null
        var pageSize: Int? = null
        var pages: Int? = null
        var prePage: Int? = null
        var size: Int? = null
        var startRow: Int? = null
        var total: Int? = null
        // Starts with all bits set (-1); bit n is cleared once the key at options index n has been
        // read, so a bit still set marks a key missing from the input.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each known key has its value read by that key's adapter, and its bit is cleared even
            // when the value is JSON null. In that case null is passed to the constructor instead
            // of the default. If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, including any nested object or array, must
                    // both be consumed, or the reader would be left in the wrong place for the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    endRow = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    firstPage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    hasNextPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    hasPreviousPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    isFirstPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    isLastPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    lastPage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    list = giftListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    navigateFirstPage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    navigateLastPage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    navigatePages = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    navigatepageNums = integerListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    nextPage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    pageNum = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    pageSize = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    pages = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    prePage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    size = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    startRow = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    total = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
            }
        }
        reader.endObject()
        // Clearing the twenty low bits of -1 leaves 0xfff00000, so this branch runs only when
        // every key was present. If only "total" is missing, bit 19 (0x00080000) is still set,
        // mask0 is 0xfff80000, and the else branch runs.
        if (mask0 == 0xfff00000.toInt()) {
            return PackageResult(
                endRow = endRow as Int?,
                firstPage = firstPage as Int?,
                hasNextPage = hasNextPage as Boolean?,
                hasPreviousPage = hasPreviousPage as Boolean?,
                isFirstPage = isFirstPage as Boolean?,
                isLastPage = isLastPage as Boolean?,
                lastPage = lastPage as Int?,
                list = list as List<Gift>?,
                navigateFirstPage = navigateFirstPage as Int?,
                navigateLastPage = navigateLastPage as Int?,
                navigatePages = navigatePages as Int?,
                navigatepageNums = navigatepageNums as List<Int>?,
                nextPage = nextPage as Int?,
                pageNum = pageNum as Int?,
                pageSize = pageSize as Int?,
                pages = pages as Int?,
                prePage = prePage as Int?,
                size = size as Int?,
                startRow = startRow as Int?,
                total = total as Int?
            )
        } else {
            // This signature is the twenty boxed or list parameters, then a primitive int mask,
            // then DefaultConstructorMarker, which is the shape Kotlin gives the synthetic
            // constructor of a class with default arguments.
            val localConstructor: Constructor<PackageResult> = this.constructorRef ?:
                    PackageResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            Int::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Int::class.javaObjectType, List::class.java,
                            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                            List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.java, DefaultConstructorMarker::class.java
                    ).also { this.constructorRef = it }
            // mask0 goes into the int slot: set bits make that constructor use PackageResult's
            // declared default for the matching parameter and ignore the null passed here. The
            // marker argument is null.
            return localConstructor.newInstance(
                endRow,
                firstPage,
                hasNextPage,
                hasPreviousPage,
                isFirstPage,
                isLastPage,
                lastPage,
                list,
                navigateFirstPage,
                navigateLastPage,
                navigatePages,
                navigatepageNums,
                nextPage,
                pageNum,
                pageSize,
                pages,
                prePage,
                size,
                startRow,
                total,
                mask0,
                null
            )
        }
    }

    /**
     * Only a non-null value can be written; the nullSafe wrapper named in the message handles null
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: PackageResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twenty names are written in the same order as options, and null properties are
        // passed to their adapters as null. Whether a null name then appears in the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("endRow")
        integerAdapter.toJson(writer, value.endRow)
        writer.name("firstPage")
        integerAdapter.toJson(writer, value.firstPage)
        writer.name("hasNextPage")
        booleanAdapter.toJson(writer, value.hasNextPage)
        writer.name("hasPreviousPage")
        booleanAdapter.toJson(writer, value.hasPreviousPage)
        writer.name("isFirstPage")
        booleanAdapter.toJson(writer, value.isFirstPage)
        writer.name("isLastPage")
        booleanAdapter.toJson(writer, value.isLastPage)
        writer.name("lastPage")
        integerAdapter.toJson(writer, value.lastPage)
        writer.name("list")
        giftListAdapter.toJson(writer, value.list)
        writer.name("navigateFirstPage")
        integerAdapter.toJson(writer, value.navigateFirstPage)
        writer.name("navigateLastPage")
        integerAdapter.toJson(writer, value.navigateLastPage)
        writer.name("navigatePages")
        integerAdapter.toJson(writer, value.navigatePages)
        writer.name("navigatepageNums")
        integerListAdapter.toJson(writer, value.navigatepageNums)
        writer.name("nextPage")
        integerAdapter.toJson(writer, value.nextPage)
        writer.name("pageNum")
        integerAdapter.toJson(writer, value.pageNum)
        writer.name("pageSize")
        integerAdapter.toJson(writer, value.pageSize)
        writer.name("pages")
        integerAdapter.toJson(writer, value.pages)
        writer.name("prePage")
        integerAdapter.toJson(writer, value.prePage)
        writer.name("size")
        integerAdapter.toJson(writer, value.size)
        writer.name("startRow")
        integerAdapter.toJson(writer, value.startRow)
        writer.name("total")
        integerAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
