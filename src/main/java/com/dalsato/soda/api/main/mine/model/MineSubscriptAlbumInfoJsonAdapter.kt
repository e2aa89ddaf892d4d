/*
 * Converts one subscribed-album JSON object to and from MineSubscriptAlbumInfo, with every field
 * optional. A Moshi instance supplies two delegate adapters, one for nullable Long and one for
 * nullable String, and the String one serves all six text fields in both directions. Reading
 * matches each key against a fixed option table and builds the object once the closing brace is
 * consumed. Writing emits the seven keys in that same table order.
 */
package com.dalsato.soda.api.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MineSubscriptAlbumInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MineSubscriptAlbumInfo>() {
    /**
     * The index order here is what the when branches in fromJson test, so reordering names without
     * renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("albumId", "coverUrl", "albumName",
            "remark", "userId", "avatarUrl", "labelIds")

    private val albumIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "albumId")

    private val coverUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "coverUrl")

    override fun fromJson(reader: JsonReader): MineSubscriptAlbumInfo {
        var albumId: Long? = null
        var coverUrl: String? = null
        var albumName: String? = null
        var remark: String? = null
        var userId: String? = null
        var avatarUrl: String? = null
        var labelIds: String? = null
        reader.beginObject()
        // A key missing from the input leaves its field null, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> albumId = albumIdAdapter.fromJson(reader)
                1 -> coverUrl = coverUrlAdapter.fromJson(reader)
                2 -> albumName = coverUrlAdapter.fromJson(reader)
                3 -> remark = coverUrlAdapter.fromJson(reader)
                4 -> userId = coverUrlAdapter.fromJson(reader)
                5 -> avatarUrl = coverUrlAdapter.fromJson(reader)
                6 -> labelIds = coverUrlAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so both skips are needed
                    // to move past the whole key and value pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MineSubscriptAlbumInfo(
                albumId = albumId,
                coverUrl = coverUrl,
                albumName = albumName,
                remark = remark,
                userId = userId,
                avatarUrl = avatarUrl,
                labelIds = labelIds
        )
    }

    override fun toJson(writer: JsonWriter, value: MineSubscriptAlbumInfo?) {
        // A null value is refused rather than written as JSON null; callers that need JSON null go
        // through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("albumId")
        albumIdAdapter.toJson(writer, value.albumId)
        writer.name("coverUrl")
        coverUrlAdapter.toJson(writer, value.coverUrl)
        writer.name("albumName")
        coverUrlAdapter.toJson(writer, value.albumName)
        writer.name("remark")
        coverUrlAdapter.toJson(writer, value.remark)
        writer.name("userId")
        coverUrlAdapter.toJson(writer, value.userId)
        writer.name("avatarUrl")
        coverUrlAdapter.toJson(writer, value.avatarUrl)
        writer.name("labelIds")
        coverUrlAdapter.toJson(writer, value.labelIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MineSubscriptAlbumInfo").append(')')
    }
}
