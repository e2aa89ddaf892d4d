/*
 * Converts the search response SearchAllResult to and from JSON. fromJson reads nine keys into
 * nullable locals and hands lists of search types, voices and albums to list adapters built from
 * the supplied Moshi. It constructs the result after the closing brace, so keys that are not
 * present stay null and extra keys are skipped. toJson writes all nine keys back in option-table
 * order. The adapters are created once per instance and reused for every call.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchAllResultJsonAdapter constructor(moshi: Moshi) : JsonAdapter<SearchAllResult>() {
    /**
     * selectName returns a position in this list and the branches in fromJson depend on it, so
     * reordering keys here without renumbering the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasVal", "likeSearch", "searchKey",
    "searchTypes", "voices", "albums", "current", "pages", "records")

    /**
     * One adapter reads hasVal, likeSearch, current and pages.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "hasVal")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "searchKey")

    private val listOfSearchTypeDataAdapter: JsonAdapter<List<SearchTypeData>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchTypeData::class.java), emptySet(),
            "searchTypes")

    /**
     * Both voices and records are lists of VoiceInfoData and reuse this adapter.
     */
    private val listOfVoiceInfoDataAdapter: JsonAdapter<List<VoiceInfoData>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, VoiceInfoData::class.java), emptySet(),
            "voices")

    private val listOfSearchAlbumDataAdapter: JsonAdapter<List<SearchAlbumData>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchAlbumData::class.java), emptySet(),
            "albums")

    /**
     * 37 equals the length of the built string: 21 + 15 + 1.
     */
    public override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(").
            append("SearchAllResult").append(')').toString()

    public override fun fromJson(reader: JsonReader): SearchAllResult {
        var hasVal: Int? = null
        var likeSearch: Int? = null
        var searchKey: String? = null
        var searchTypes: List<SearchTypeData>? = null
        var voices: List<VoiceInfoData>? = null
        var albums: List<SearchAlbumData>? = null
        var current: Int? = null
        var pages: Int? = null
        var records: List<VoiceInfoData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> hasVal = integerAdapter.fromJson(reader)
                1 -> likeSearch = integerAdapter.fromJson(reader)
                2 -> searchKey = stringAdapter.fromJson(reader)
                3 -> searchTypes = listOfSearchTypeDataAdapter.fromJson(reader)
                4 -> voices = listOfVoiceInfoDataAdapter.fromJson(reader)
                5 -> albums = listOfSearchAlbumDataAdapter.fromJson(reader)
                6 -> current = integerAdapter.fromJson(reader)
                7 -> pages = integerAdapter.fromJson(reader)
                8 -> records = listOfVoiceInfoDataAdapter.fromJson(reader)
                -1 -> {
                    // For a key outside the table, the name and its whole value are consumed, so
                    // the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Construction happens only after the whole object is consumed, so no result is built from
        // a partial read.
        reader.endObject()
        return SearchAllResult(
        hasVal = hasVal,
        likeSearch = likeSearch,
        searchKey = searchKey,
        searchTypes = searchTypes,
        voices = voices,
        albums = albums,
        current = current,
        pages = pages,
        records = records)
    }

    public override fun toJson(writer: JsonWriter, value: SearchAllResult?) {
        // Null fields are handed to the field adapters, but a null result object is rejected here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hasVal")
        integerAdapter.toJson(writer, value.hasVal)
        writer.name("likeSearch")
        integerAdapter.toJson(writer, value.likeSearch)
        writer.name("searchKey")
        stringAdapter.toJson(writer, value.searchKey)
        writer.name("searchTypes")
        listOfSearchTypeDataAdapter.toJson(writer, value.searchTypes)
        writer.name("voices")
        listOfVoiceInfoDataAdapter.toJson(writer, value.voices)
        writer.name("albums")
        listOfSearchAlbumDataAdapter.toJson(writer, value.albums)
        writer.name("current")
        integerAdapter.toJson(writer, value.current)
        writer.name("pages")
        integerAdapter.toJson(writer, value.pages)
        writer.name("records")
        listOfVoiceInfoDataAdapter.toJson(writer, value.records)
        writer.endObject()
    }
}
