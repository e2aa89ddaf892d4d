/*
 * Reads and writes the paged subscribed-album result, handing each element of the records array to
 * the adapter Moshi resolves for List<MineSubscriptAlbumInfo>. The nullable Int adapter is shared
 * by current and pages. Fields missing from the input stay null, so the result's hasMore reads
 * false when either counter is absent.
 */
package com.dalsato.soda.api.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MineSubscriptAlbumResultInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MineSubscriptAlbumResultInfo>() {
    /**
     * Positions 0, 1 and 2 are the values selectName returns, and the when branches below rely on
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "pages", "records")

    private val currentAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "current")

    private val recordsAdapter: JsonAdapter<List<MineSubscriptAlbumInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MineSubscriptAlbumInfo::class.java),
                    emptySet(), "records")

    override fun fromJson(reader: JsonReader): MineSubscriptAlbumResultInfo {
        var current: Int? = null
        var pages: Int? = null
        var records: List<MineSubscriptAlbumInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> current = currentAdapter.fromJson(reader)
                1 -> pages = currentAdapter.fromJson(reader)
                2 -> records = recordsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognised key and its value, including any nested object, are skipped
                    // whole so the loop stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MineSubscriptAlbumResultInfo(
                current = current,
                pages = pages,
                records = records
        )
    }

    override fun toJson(writer: JsonWriter, value: MineSubscriptAlbumResultInfo?) {
        if (value == null) {
            // Writing a null result throws; wrap this adapter with nullSafe() to emit JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        currentAdapter.toJson(writer, value.current)
        writer.name("pages")
        currentAdapter.toJson(writer, value.pages)
        writer.name("records")
        recordsAdapter.toJson(writer, value.records)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("MineSubscriptAlbumResultInfo").append(')')
    }
}
