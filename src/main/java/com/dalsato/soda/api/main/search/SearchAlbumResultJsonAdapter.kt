/*
 * Converts SearchAlbumResult to and from JSON in the same way as the album-data adapter. It
 * handles the paging numbers, the search key and a records list read through a Moshi-provided list
 * adapter, whose elements go to whatever SearchAlbumData adapter Moshi resolves. fromJson gathers
 * fields into nullable locals and builds the result after endObject, so absent keys yield null.
 * toJson writes the five keys in table order.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchAlbumResultJsonAdapter constructor(moshi: Moshi) : JsonAdapter<SearchAlbumResult>() {
    /**
     * The index order here must stay in step with the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("likeSearch", "searchKey", "current",
    "pages", "records")

    /**
     * Shared by likeSearch, current and pages.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "likeSearch")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "searchKey")

    private val listOfSearchAlbumDataAdapter: JsonAdapter<List<SearchAlbumData>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchAlbumData::class.java), emptySet(),
            "records")

    /**
     * 39 is the exact length of the built string: 21 + 17 + 1.
     */
    public override fun toString(): String = StringBuilder(39).append("GeneratedJsonAdapter(").
            append("SearchAlbumResult").append(')').toString()

    public override fun fromJson(reader: JsonReader): SearchAlbumResult {
        var likeSearch: Int? = null
        var searchKey: String? = null
        var current: Int? = null
        var pages: Int? = null
        var records: List<SearchAlbumData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> likeSearch = integerAdapter.fromJson(reader)
                1 -> searchKey = stringAdapter.fromJson(reader)
                2 -> current = integerAdapter.fromJson(reader)
                3 -> pages = integerAdapter.fromJson(reader)
                4 -> records = listOfSearchAlbumDataAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys are dropped together with their values, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for the caller.
        reader.endObject()
        return SearchAlbumResult(
        likeSearch = likeSearch,
        searchKey = searchKey,
        current = current,
        pages = pages,
        records = records)
    }

    public override fun toJson(writer: JsonWriter, value: SearchAlbumResult?) {
        // Only the object itself must be non-null; null fields go to the field adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("likeSearch")
        integerAdapter.toJson(writer, value.likeSearch)
        writer.name("searchKey")
        stringAdapter.toJson(writer, value.searchKey)
        writer.name("current")
        integerAdapter.toJson(writer, value.current)
        writer.name("pages")
        integerAdapter.toJson(writer, value.pages)
        writer.name("records")
        listOfSearchAlbumDataAdapter.toJson(writer, value.records)
        writer.endObject()
    }
}
