/*
 * Reads and writes AlbumAudioInfoEntity as a JSON object for Moshi. fromJson matches each name
 * against options by index and decodes it with one of four shared adapters. It also tracks in
 * mask0 which defaulted properties were seen. When all of them were seen it calls the primary
 * constructor. Otherwise it calls Kotlin's defaults constructor, found by reflection and cached,
 * and passes mask0 so missing values take their declared defaults. toJson writes every property in
 * a fixed order.
 */
package com.dalsato.soda.biz.audio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlbumAudioInfoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumAudioInfoEntity>() {
    /**
     * The order must match the when branches in fromJson: selectName returns the index of the
     * matched name, or -1 for an unknown one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "albumId",
        "chapterId",
        "chapterName",
        "chapterCoverUrl",
        "chapterDuration",
        "userPlayDuration",
        "collect",
        "chapterRemark",
        "releaseTime",
        "listenersNum",
        "heatValue",
        "selected"
    )

    /**
     * Primitive long adapter shared by albumId and chapterId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            setOf(), "albumId")

    /**
     * Shared by the three nullable strings: chapterName, chapterCoverUrl and chapterRemark.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
            "chapterName")

    /**
     * Boxed long, so JSON null is accepted; shared by chapterDuration, userPlayDuration,
     * releaseTime, listenersNum and heatValue.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            setOf(), "chapterDuration")

    /**
     * Shared by collect and selected.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            setOf(), "collect")

    /**
     * Cached defaults constructor, looked up on the first fromJson that lacks a defaulted
     * property; volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<AlbumAudioInfoEntity>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AlbumAudioInfoEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumAudioInfoEntity {
        // These are placeholders. A missing albumId passes 0L here but leaves its mask bit set, so
        // the declared default of -1 is used instead.
        var albumId: Long? = 0L
        var chapterId: Long? = 0L
        var chapterName: String? = null
        var chapterCoverUrl: String? = null
        var chapterDuration: Long? = null
        var userPlayDuration: Long? = null
        var collect: Boolean? = false
        var chapterRemark: String? = null
        var releaseTime: Long? = null
        var listenersNum: Long? = null
        var heatValue: Long? = null
        var selected: Boolean? = false
        // Starts with every bit set; reading a defaulted property clears the bit whose index
        // equals its option index.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are consumed with their values so the reader stays on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    albumId = this.longAdapter.fromJson(reader)
                    if (albumId == null) {
                        // A non-null property given JSON null is reported with its JSON path
                        // rather than kept as 0L.
                        throw Util.unexpectedNull("albumId", "albumId", reader)
                    }
                    // 0x1 is bit 0, the index of albumId; likewise 0x2, 0x40 and 0x800 below stand
                    // for indices 1, 6 and 11.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    chapterId = this.longAdapter.fromJson(reader)
                    if (chapterId == null) {
                        throw Util.unexpectedNull("chapterId", "chapterId", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // Nullable with no default, so a missing or null value stays null and needs no
                    // mask bit.
                    chapterName = this.stringAdapter.fromJson(reader)
                }
                3 -> {
                    chapterCoverUrl = this.stringAdapter.fromJson(reader)
                }
                4 -> {
                    chapterDuration = this.nullableLongAdapter.fromJson(reader)
                }
                5 -> {
                    userPlayDuration = this.nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    collect = this.booleanAdapter.fromJson(reader)
                    if (collect == null) {
                        throw Util.unexpectedNull("collect", "collect", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    chapterRemark = this.stringAdapter.fromJson(reader)
                }
                8 -> {
                    releaseTime = this.nullableLongAdapter.fromJson(reader)
                }
                9 -> {
                    listenersNum = this.nullableLongAdapter.fromJson(reader)
                }
                10 -> {
                    heatValue = this.nullableLongAdapter.fromJson(reader)
                }
                11 -> {
                    selected = this.booleanAdapter.fromJson(reader)
                    if (selected == null) {
                        throw Util.unexpectedNull("selected", "selected", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // all defaulted properties were present, so the primary constructor can be used
        if (mask0 == 0xFFFFF7BC.toInt()) {
            return AlbumAudioInfoEntity(
                albumId = albumId!!,
                chapterId = chapterId!!,
                chapterName = chapterName,
                chapterCoverUrl = chapterCoverUrl,
                chapterDuration = chapterDuration,
                userPlayDuration = userPlayDuration,
                collect = collect!!,
                chapterRemark = chapterRemark,
                releaseTime = releaseTime,
                listenersNum = listenersNum,
                heatValue = heatValue,
                selected = selected!!,
            )
        }
        val localConstructor: Constructor<AlbumAudioInfoEntity>? = this.constructorRef
        // The defaults constructor ignores the passed value of each parameter that has a default
        // and whose mask bit is still set.
        return if (localConstructor == null) {
            // Kotlin's defaults constructor takes every parameter, then an int mask and a marker;
            // the listed types must match the primary constructor in order.
            val constructor = AlbumAudioInfoEntity::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Two threads may both look it up before one stores it, and each finds an equivalent
            // constructor.
            this.constructorRef = constructor
            constructor
        } else {
            localConstructor
        }.newInstance(
            albumId,
            chapterId,
            chapterName,
            chapterCoverUrl,
            chapterDuration,
            userPlayDuration,
            collect,
            chapterRemark,
            releaseTime,
            listenersNum,
            heatValue,
            selected,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value_`: AlbumAudioInfoEntity?
    ) {
        // A null entity is refused; callers that need null output must wrap the adapter with
        // nullSafe.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all twelve names in options order, including properties that hold null.
        writer.beginObject()
        writer.name("albumId")
        this.longAdapter.toJson(writer, `value_`.albumId)

        writer.name("chapterId")
        this.longAdapter.toJson(writer, `value_`.chapterId)

        writer.name("chapterName")
        this.stringAdapter.toJson(writer, `value_`.chapterName)

        writer.name("chapterCoverUrl")
        this.stringAdapter.toJson(writer, `value_`.chapterCoverUrl)

        writer.name("chapterDuration")
        this.nullableLongAdapter.toJson(writer, `value_`.chapterDuration)

        writer.name("userPlayDuration")
        this.nullableLongAdapter.toJson(writer, `value_`.userPlayDuration)

        writer.name("collect")
        this.booleanAdapter.toJson(writer, `value_`.collect)

        writer.name("chapterRemark")
        this.stringAdapter.toJson(writer, `value_`.chapterRemark)

        writer.name("releaseTime")
        this.nullableLongAdapter.toJson(writer, `value_`.releaseTime)

        writer.name("listenersNum")
        this.nullableLongAdapter.toJson(writer, `value_`.listenersNum)

        writer.name("heatValue")
        this.nullableLongAdapter.toJson(writer, `value_`.heatValue)

        writer.name("selected")
        this.booleanAdapter.toJson(writer, `value_`.selected)

        writer.endObject()
    }
}
