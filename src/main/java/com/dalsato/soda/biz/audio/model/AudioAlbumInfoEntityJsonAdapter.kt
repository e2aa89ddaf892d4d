/*
 * Converts AudioAlbumInfoEntity to and from JSON for Moshi. fromJson matches keys against a fixed
 * name table and reads each value with a delegate adapter. It also keeps a bitmask of which
 * defaulted parameters were present. If both were read, it calls the constructor directly;
 * otherwise it uses the reflected default-argument constructor, so the declared defaults fill the
 * gaps.
 */
package com.dalsato.soda.biz.audio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioAlbumInfoEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AudioAlbumInfoEntity>() {
    /**
     * selectName returns a key's index in this list, so this order must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "albumId",
        "albumName",
        "coverUrl",
        "albumRemark",
        "authorId",
        "authorName",
        "chapterVoList"
    )

    /**
     * A primitive long adapter; a JSON null for albumId is rejected in fromJson rather than
     * stored.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "albumId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "albumName")

    /**
     * The list type is built as a parameterized type because the element type is erased at
     * runtime.
     */
    private val chapterVoListAdapter: JsonAdapter<List<AlbumAudioInfoEntity>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AlbumAudioInfoEntity::class.java
            ), emptySet(), "chapterVoList"
        )

    /**
     * The default-argument constructor is looked up once and then cached; Volatile makes the
     * cached value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AudioAlbumInfoEntity>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter($AudioAlbumInfoEntityAdapterName)"
    }

    override fun fromJson(reader: JsonReader): AudioAlbumInfoEntity {
        // The start value is only a placeholder: if the key is absent, bit 0 stays set and the
        // constructor default of -1 is used instead.
        var albumId: Long? = 0L
        var albumName: String? = null

        var coverUrl: String? = null
        var albumRemark: String? = null
        var authorId: String? = null
        var authorName: String? = null
        var chapterVoList: List<AlbumAudioInfoEntity>? = null
        // A set bit marks a parameter that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys skip both the name and its value, so the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws, since albumId is a non-null Long.
                    albumId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "albumId",
                            "albumId",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }

                // These strings have no defaults, so a missing key leaves null; a repeated key
                // keeps the last value.
                1 -> albumName = stringAdapter.fromJson(reader)

                2 -> coverUrl = stringAdapter.fromJson(reader)

                3 -> albumRemark = stringAdapter.fromJson(reader)

                4 -> authorId = stringAdapter.fromJson(reader)

                5 -> authorName = stringAdapter.fromJson(reader)

                6 -> {
                    chapterVoList = chapterVoListAdapter.fromJson(reader)
                    // Bit 6 is the position of chapterVoList among the parameters. A present key
                    // clears it even when null is read, so null is passed instead of the
                    // empty-list default.
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -66 is -1 with bits 0 and 6 cleared (-1 - 1 - 64), meaning both defaulted parameters
        // were supplied.
        if (mask0 == -66) {
            return AudioAlbumInfoEntity(
                albumId = albumId as Long,
                albumName = albumName,
                coverUrl = coverUrl,
                albumRemark = albumRemark,
                authorId = authorId,
                authorName = authorName,
                chapterVoList = chapterVoList
            )
        }
        // The synthetic constructor takes the seven properties, then the Int mask, then a marker
        // that sets it apart from the primary one. Concurrent first calls may each look it up.
        val localConstructor: Constructor<AudioAlbumInfoEntity> = this.constructorRef
            ?: AudioAlbumInfoEntity::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON without chapterVoList gives mask0 = -2, with bit 6 set, so the instance
        // gets emptyList(). The trailing null fills the marker slot.
        return localConstructor.newInstance(
            albumId,
            albumName,
            coverUrl,
            albumRemark,
            authorId,
            authorName,
            chapterVoList,
            mask0,
            null
        )
    }


    override fun toJson(writer: JsonWriter, value_: AudioAlbumInfoEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names follow constructor order; for null values, the writer's serializeNulls setting
        // decides whether the name is kept.
        writer.beginObject()
        writer.name("albumId")
        this.longAdapter.toJson(writer, value_.albumId)
        writer.name("albumName")
        this.stringAdapter.toJson(writer, value_.albumName)
        writer.name("coverUrl")
        this.stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("albumRemark")
        this.stringAdapter.toJson(writer, value_.albumRemark)
        writer.name("authorId")
        this.stringAdapter.toJson(writer, value_.authorId)
        writer.name("authorName")
        this.stringAdapter.toJson(writer, value_.authorName)
        writer.name("chapterVoList")
        this.chapterVoListAdapter.toJson(writer, value_.chapterVoList)
        writer.endObject()
    }

    companion object {
        private const val AudioAlbumInfoEntityAdapterName = "AudioAlbumInfoEntity"
    }
}
