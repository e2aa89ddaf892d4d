/*
 * Converts between JSON objects and UserLastAudioInfoResult using Moshi: fromJson matches each key
 * against a fixed name table, decodes the value with a per-type delegate adapter, and toJson
 * writes all twelve properties back in the same order. Nine properties accept JSON null, while
 * collect, updateTime and publishTime reject an explicit null and take the class's constructor
 * defaults when absent. A bit mask records which of those three were seen, and decides between the
 * primary constructor and a reflectively found default-argument constructor that is cached across
 * calls.
 */
package com.dalsato.soda.api.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class UserLastAudioInfoResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UserLastAudioInfoResult>() {

    /**
     * Indices in this table are the branch numbers in fromJson, so reordering or inserting a name
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "albumId",
            "albumCoverUrl", "chapterCoverUrl", "albumName", "chapterName", "chapterDuration",
            "userPlayDuration", "chapterRemark", "collect", "updateTime", "publishTime")

    /**
     * The boxed Long type lets a JSON null decode to null; this one delegate serves all four
     * nullable Long properties.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "chapterId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "albumCoverUrl")

    /**
     * Non-null delegates for collect and the two timestamps; fromJson turns a null from them into
     * an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "collect")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "updateTime")

    /**
     * Holds the default-argument constructor once reflection has found it; volatile so a value
     * stored by one thread is seen by others, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserLastAudioInfoResult>? = null


    override fun fromJson(reader: JsonReader): UserLastAudioInfoResult {
        var chapterId: Long? = null
        var albumId: Long? = null
        var albumCoverUrl: String? = null
        var chapterCoverUrl: String? = null
        var albumName: String? = null
        var chapterName: String? = null
        var chapterDuration: Long? = null
        var userPlayDuration: Long? = null
        var chapterRemark: String? = null
        // Placeholders for the defaulted properties; if a key is absent they are still passed, but
        // the matching mask bit makes the constructor use the class's own default instead.
        var collect: Boolean? = false
        var updateTime: Long? = 0L
        var publishTime: Long? = 0L
        // All bits set means no defaulted property has been seen yet; bits 9, 10 and 11 match the
        // parameter positions of collect, updateTime and publishTime.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> chapterId = nullableLongAdapter.fromJson(reader)
                1 -> albumId = nullableLongAdapter.fromJson(reader)
                2 -> albumCoverUrl = nullableStringAdapter.fromJson(reader)
                3 -> chapterCoverUrl = nullableStringAdapter.fromJson(reader)
                4 -> albumName = nullableStringAdapter.fromJson(reader)
                5 -> chapterName = nullableStringAdapter.fromJson(reader)
                6 -> chapterDuration = nullableLongAdapter.fromJson(reader)
                7 -> userPlayDuration = nullableLongAdapter.fromJson(reader)
                8 -> chapterRemark = nullableStringAdapter.fromJson(reader)
                9 -> {
                    // An explicit JSON null is rejected with a JsonDataException naming the
                    // property, unlike the nullable fields above.
                    collect = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("collect",
                            "collect", reader)
                    // Clearing bit 9 marks collect as supplied, so the constructor uses the
                    // decoded value.
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("updateTime",
                            "updateTime", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    publishTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("publishTime",
                            "publishTime", reader)
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // All three defaulted properties were present: the primary constructor can be used directly.
        if (mask == 0xe00.inv()) {
            return UserLastAudioInfoResult(chapterId, albumId, albumCoverUrl, chapterCoverUrl,
                    albumName, chapterName, chapterDuration, userPlayDuration, chapterRemark,
                    collect!!, updateTime!!, publishTime!!)
        } else {
            // Example: {"collect":true} clears only bit 9, so bits 10 and 11 stay set and the
            // constructor fills updateTime and publishTime from the class's defaults.
            val localConstructor: Constructor<UserLastAudioInfoResult>? =
                    constructorRef
            // The synthetic constructor takes the twelve properties, then the int mask, then the
            // marker type; storing it in constructorRef limits reflection to the first calls.
            val constructor = localConstructor ?: UserLastAudioInfoResult::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                    Boolean::class.java, Long::class.java, Long::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter.
            return constructor.newInstance(chapterId, albumId, albumCoverUrl, chapterCoverUrl,
                    albumName, chapterName, chapterDuration, userPlayDuration, chapterRemark,
                    collect, updateTime, publishTime, mask, null)
        }
    }


    override fun toJson(writer: JsonWriter, value_: UserLastAudioInfoResult?) {
        // A null value is rejected; callers who want null written must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, nullable ones included, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("chapterId")
        nullableLongAdapter.toJson(writer, value_.chapterId)

        writer.name("albumId")
        nullableLongAdapter.toJson(writer, value_.albumId)

        writer.name("albumCoverUrl")
        nullableStringAdapter.toJson(writer, value_.albumCoverUrl)

        writer.name("chapterCoverUrl")
        nullableStringAdapter.toJson(writer, value_.chapterCoverUrl)

        writer.name("albumName")
        nullableStringAdapter.toJson(writer, value_.albumName)

        writer.name("chapterName")
        nullableStringAdapter.toJson(writer, value_.chapterName)

        writer.name("chapterDuration")
        nullableLongAdapter.toJson(writer, value_.chapterDuration)

        writer.name("userPlayDuration")
        nullableLongAdapter.toJson(writer, value_.userPlayDuration)

        writer.name("chapterRemark")
        nullableStringAdapter.toJson(writer, value_.chapterRemark)

        writer.name("collect")
        booleanAdapter.toJson(writer, value_.collect)

        writer.name("updateTime")
        longAdapter.toJson(writer, value_.updateTime)

        writer.name("publishTime")
        longAdapter.toJson(writer, value_.publishTime)

        writer.endObject()
    }


    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UserLastAudioInfoResult")
                .append(')')
    }
}
