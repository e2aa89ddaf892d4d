/*
 * Converts Conversation objects to and from JSON objects with eleven named properties, using
 * Moshi's string, long and int adapters for the values. fromJson reads keys in any order, skips
 * unknown ones and rejects explicit nulls. It also records in a bitmask which properties appeared,
 * and toJson writes every property in a fixed order. The bitmask decides between the primary
 * constructor and a reflectively found defaults constructor, which is cached in a volatile field
 * shared across calls.
 */
package com.dalsato.base.db.conversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation>() {
    /**
     * Volatile so a constructor stored by one thread is seen by others; two first calls racing may
     * each do the reflective lookup and store an equivalent result.
     */
    @Volatile
    private var constructorCache: Constructor<Conversation>? = null

    /**
     * The position of each name here is the index selectName returns, which must match the when
     * branches and the bit each branch clears, e.g. "time" is index 4 and clears 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("targetUserId", "title", "content", "avatarUrl", "time", "unReadNum", "operateTime",
        "keepTop", "sortWeight", "readStatus", "lineStatus")

    /**
     * One string adapter serves targetUserId, title, content and avatarUrl alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "targetUserId")

    /**
     * The !! holds because Long and Int always have a primitive class, so these adapters work with
     * unboxed numbers.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "time")

    /**
     * Shared by all six int properties from unReadNum to lineStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "unReadNum")

    override fun fromJson(reader: JsonReader): Conversation {
        reader.beginObject()
        var targetUserId: String? = null
        var title: String? = null
        var content: String? = null
        var avatarUrl: String? = null
        // Primitive locals start at zero only as placeholders; when a key is absent its bit stays
        // set and the defaults constructor replaces the value.
        var time: Long = 0L
        var unReadNum: Int = 0
        var operateTime: Int = 0
        var keepTop: Int = 0
        var sortWeight: Int = 0
        var readStatus: Int = 0
        var lineStatus: Int = 0
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // A repeated key is read again and the later value wins; its bit is already cleared,
            // so the mask does not change.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole, name and value, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws from Util.unexpectedNull instead of being
                    // stored, so a cleared bit always means a non-null value was read.
                    targetUserId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("targetUserId", "targetUserId", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    time = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    unReadNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unReadNum", "unReadNum", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    operateTime = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("operateTime", "operateTime", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    keepTop = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("keepTop", "keepTop", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    sortWeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sortWeight", "sortWeight", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    readStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readStatus", "readStatus", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    lineStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lineStatus", "lineStatus", reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits 0x7FF cleared, meaning all eleven properties were
        // present; if only title were missing the mask would be -2046 and this branch is skipped.
        if (mask0 == -2048) {
            // All properties were read, so the primary constructor can be used directly
            return Conversation(
                targetUserId as String,
                title as String,
                content as String,
                avatarUrl as String,
                time,
                unReadNum,
                operateTime,
                keepTop,
                sortWeight,
                readStatus,
                lineStatus
            )
        }
        // Missing properties fall back to their defaults through the synthetic defaults constructor
        val localConstructor: Constructor<Conversation> = this.constructorCache
            ?: Conversation::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
        // The mask tells the synthetic constructor which arguments are absent and must be replaced
        // by defaults, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            targetUserId,
            title,
            content,
            avatarUrl,
            time,
            unReadNum,
            operateTime,
            keepTop,
            sortWeight,
            readStatus,
            lineStatus,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Conversation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written on every call regardless of its value, so the output never
        // omits a key.
        writer.beginObject()
        writer.name("targetUserId")
        stringAdapter.toJson(writer, value_.targetUserId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("unReadNum")
        intAdapter.toJson(writer, value_.unReadNum)
        writer.name("operateTime")
        intAdapter.toJson(writer, value_.operateTime)
        writer.name("keepTop")
        intAdapter.toJson(writer, value_.keepTop)
        writer.name("sortWeight")
        intAdapter.toJson(writer, value_.sortWeight)
        writer.name("readStatus")
        intAdapter.toJson(writer, value_.readStatus)
        writer.name("lineStatus")
        intAdapter.toJson(writer, value_.lineStatus)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length: 21 characters of "GeneratedJsonAdapter(", 12 of
     * "Conversation" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Conversation").append(')')
    }
}
