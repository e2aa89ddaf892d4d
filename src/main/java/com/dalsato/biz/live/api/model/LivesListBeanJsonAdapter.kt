/*
 * Converts LivesListBean objects to and from JSON objects with Moshi, mapping twenty fixed keys
 * (page counters, four flags and two lists) onto constructor parameters. The name options and the
 * field adapters are built once per adapter instance and shared by fromJson and toJson. fromJson
 * reads keys in any order into locals and records which ones appeared as cleared bits in a mask.
 * If every key appeared, it calls the primary constructor; otherwise it goes through a cached
 * reflective defaults constructor so that absent keys get their declared defaults. toJson writes
 * all twenty keys in one fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LivesListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LivesListBean>() {
    /**
     * selectName returns a name's index in this list, and that index picks both the when branch
     * and the mask bit in fromJson, so inserting or reordering a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endRow", "firstPage",
        "hasNextPage", "hasPreviousPage", "isFirstPage", "isLastPage", "lastPage", "list",
        "navigateFirstPage", "navigateLastPage", "navigatePages", "navigatepageNums", "nextPage",
        "pageNum", "pageSize", "pages", "prePage", "size", "startRow", "total")

    /**
     * One boxed Int adapter serves all fourteen numeric keys; boxing lets a null value be carried
     * into the Int? locals.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "endRow")

    /**
     * Shared by the four Boolean keys, options indexes 2 to 5.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasNextPage")

    /**
     * Reads and writes the list key as a list of LiveBean, delegating each element to whatever
     * adapter Moshi supplies for LiveBean.
     */
    private val listOfLiveBeanAdapter: JsonAdapter<List<LiveBean>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, LiveBean::class.java), emptySet(), "list")

    /**
     * Used only for navigatepageNums, a list of boxed Ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, Int::class.javaObjectType), emptySet(), "navigatepageNums")

    @Volatile
    private var constructorRef: Constructor<LivesListBean>? = null

    /**
     * The capacity 35 is the exact length of the result: 21 characters of prefix, 13 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LivesListBean").append(')')
    }

    override fun fromJson(reader: JsonReader): LivesListBean {
        reader.beginObject()
        // All 32 bits start set, and bit i is cleared when the key at options index i is read, so
        // a bit still set after the loop means that parameter was absent.
        var mask0 = -1
        // Each local stays null until its key is read; a key that appears twice keeps the last
        // value, and clearing its bit again changes nothing.
        var endRow: Int? = null
        var firstPage: Int? = null
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var isFirstPage: Boolean? = null
        var isLastPage: Boolean? = null
        var lastPage: Int? = null
        var list: List<LiveBean>? = null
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
                0 -> {
                    endRow = intAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 clear; each later branch clears bit n for index n,
                    // for example index 7 (list) uses 0xffffff7f to clear the bit worth 128. The
                    // bit is cleared even if the adapter returns null, so an explicit JSON null
                    // overrides the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    firstPage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hasNextPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hasPreviousPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isFirstPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isLastPage = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lastPage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    list = listOfLiveBeanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    navigateFirstPage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    navigateLastPage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    navigatePages = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    navigatepageNums = listOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    nextPage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    pageNum = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    pageSize = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    pages = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    prePage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    size = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    startRow = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    total = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 19 leaves exactly 0xfff00000, with the upper twelve bits untouched.
        // Example: a body with only endRow and list gives -1 and ~1 and ~128 = 0xffffff7e, which
        // differs, so the else branch runs.
        if (mask0 == 0xfff00000.toInt()) {
            // Every parameter was read from the JSON
            return LivesListBean(
                endRow = endRow,
                firstPage = firstPage,
                hasNextPage = hasNextPage,
                hasPreviousPage = hasPreviousPage,
                isFirstPage = isFirstPage,
                isLastPage = isLastPage,
                lastPage = lastPage,
                list = list,
                navigateFirstPage = navigateFirstPage,
                navigateLastPage = navigateLastPage,
                navigatePages = navigatePages,
                navigatepageNums = navigatepageNums,
                nextPage = nextPage,
                pageNum = pageNum,
                pageSize = pageSize,
                pages = pages,
                prePage = prePage,
                size = size,
                startRow = startRow,
                total = total
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor =
                constructorRef ?: LivesListBean::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaObjectType, MutableList::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    MutableList::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The constructor is stored only after getDeclaredConstructor succeeds; if
                        // the listed parameter types do not match the class, the lookup throws
                        // NoSuchMethodException and nothing is cached.
                        constructorRef = it
            }
            // The twenty values are followed by mask0 and a null marker. Under Kotlin's
            // default-argument scheme, each set bit makes the matching parameter take its declared
            // default instead of the passed null, while each cleared bit keeps the value that was
            // read.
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

    override fun toJson(writer: JsonWriter, value: LivesListBean?) {
        // Null is refused before anything is written, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written every time, in the same order as options, and null properties are
        // still handed to their adapters, so how a null appears depends on those adapters and the
        // writer's settings.
        writer.beginObject()
        writer.name("endRow")
        intAdapter.toJson(writer, value.endRow)
        writer.name("firstPage")
        intAdapter.toJson(writer, value.firstPage)
        writer.name("hasNextPage")
        booleanAdapter.toJson(writer, value.hasNextPage)
        writer.name("hasPreviousPage")
        booleanAdapter.toJson(writer, value.hasPreviousPage)
        writer.name("isFirstPage")
        booleanAdapter.toJson(writer, value.isFirstPage)
        writer.name("isLastPage")
        booleanAdapter.toJson(writer, value.isLastPage)
        writer.name("lastPage")
        intAdapter.toJson(writer, value.lastPage)
        writer.name("list")
        listOfLiveBeanAdapter.toJson(writer, value.list)
        writer.name("navigateFirstPage")
        intAdapter.toJson(writer, value.navigateFirstPage)
        writer.name("navigateLastPage")
        intAdapter.toJson(writer, value.navigateLastPage)
        writer.name("navigatePages")
        intAdapter.toJson(writer, value.navigatePages)
        writer.name("navigatepageNums")
        listOfIntAdapter.toJson(writer, value.navigatepageNums)
        writer.name("nextPage")
        intAdapter.toJson(writer, value.nextPage)
        writer.name("pageNum")
        intAdapter.toJson(writer, value.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value.pageSize)
        writer.name("pages")
        intAdapter.toJson(writer, value.pages)
        writer.name("prePage")
        intAdapter.toJson(writer, value.prePage)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("startRow")
        intAdapter.toJson(writer, value.startRow)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
