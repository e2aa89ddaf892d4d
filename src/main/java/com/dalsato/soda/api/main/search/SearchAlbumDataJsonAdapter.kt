/*
 * Converts SearchAlbumData to and from a JSON object with seven fixed keys, using adapters from
 * the supplied Moshi for each value type. Reading walks the object key by key, matches each name
 * against a prebuilt option table and stores the value in a local. It builds the data object only
 * after the object closes, so missing keys stay null and unknown keys are skipped. Writing emits
 * every key in the same order as the table.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchAlbumDataJsonAdapter constructor(moshi: Moshi) : JsonAdapter<SearchAlbumData>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * must keep the same order, and adding a key means adding both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "albumName", "labelNames",
    "coverUrl", "searchType", "remark", "subscribeStatus")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "id")

    /**
     * One instance serves all four string fields, not only albumName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "albumName")

    private val listOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "labelNames")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "subscribeStatus")

    /**
     * The capacity 37 is exactly the length of the built string
     * GeneratedJsonAdapter(SearchAlbumData): 21 + 15 + 1.
     */
    public override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(").
            append("SearchAlbumData").append(')').toString()

    public override fun fromJson(reader: JsonReader): SearchAlbumData {
        var id: Long? = null
        var albumName: String? = null
        var labelNames: List<String>? = null
        var coverUrl: String? = null
        var searchType: String? = null
        var remark: String? = null
        var subscribeStatus: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> albumName = stringAdapter.fromJson(reader)
                2 -> labelNames = listOfStringAdapter.fromJson(reader)
                3 -> coverUrl = stringAdapter.fromJson(reader)
                4 -> searchType = stringAdapter.fromJson(reader)
                5 -> remark = stringAdapter.fromJson(reader)
                6 -> subscribeStatus = booleanAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options; skipping both the name and its value
                    // keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return SearchAlbumData(
        id = id,
        albumName = albumName,
        labelNames = labelNames,
        coverUrl = coverUrl,
        searchType = searchType,
        remark = remark,
        subscribeStatus = subscribeStatus)
    }

    public override fun toJson(writer: JsonWriter, value: SearchAlbumData?) {
        // Fields may be null, but the object itself may not.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("albumName")
        stringAdapter.toJson(writer, value.albumName)
        writer.name("labelNames")
        listOfStringAdapter.toJson(writer, value.labelNames)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value.coverUrl)
        writer.name("searchType")
        stringAdapter.toJson(writer, value.searchType)
        writer.name("remark")
        stringAdapter.toJson(writer, value.remark)
        writer.name("subscribeStatus")
        booleanAdapter.toJson(writer, value.subscribeStatus)
        writer.endObject()
    }
}
