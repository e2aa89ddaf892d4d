/*
 * Converts MessageBean objects to and from JSON objects with Moshi, using one delegate adapter for
 * each field type. Reading matches each key against a fixed list of names, keeps the values in
 * local variables, and records in a bit mask which properties that have defaults were seen. If all
 * of them were present, the primary constructor builds the bean. Otherwise a reflective
 * constructor that also takes the mask fills in the Kotlin defaults for the missing ones. Writing
 * always emits the same eleven names in a fixed order.
 */
package com.dalsato.biz.live.rtm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MessageBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MessageBean>() {

    /**
     * Looked up by reflection the first time a JSON object with missing keys is read, then reused
     * by later reads; it is volatile so a value stored by one thread is visible to others.
     */
    @Volatile
    private var constructorCache: Constructor<MessageBean>? = null

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson and the mask bits both depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("msgId", "type", "text", "thumb", "url", "localPath", "fileSize", "duration", "gift", "message", "msgIds")

    /**
     * Shared by msgId and duration, which are both boxed Longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "msgId")

    /**
     * Uses the primitive int type because type is required: a JSON null or a missing key both end
     * in an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Uses a boxed Int so that a null fileSize is accepted.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fileSize")

    private val giftAdapter: JsonAdapter<GiftForMessage?> = moshi.adapter(GiftForMessage::class.java, emptySet(), "gift")

    /**
     * Returns a fixed label that names the bean type; it does not show any field values.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MessageBean").append(')')
    }

    /**
     * If a key appears twice, the last value wins, and that key's mask bit is simply cleared
     * again.
     */
    override fun fromJson(reader: JsonReader): MessageBean {
        reader.beginObject()
        // Each bit is cleared once the matching defaulted property has been read
        var mask = -1

        var type: Int? = null

        var msgId: Long? = null
        var text: String? = null
        var thumb: String? = null
        var url: String? = null
        var localPath: String? = null
        var gift: GiftForMessage? = null
        var fileSize: Int? = null
        var duration: Long? = null
        var message: String? = null
        var msgIds: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped so that the reader stays lined
                    // up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    msgId = longAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    // Type has no default, so its branch never clears a mask bit (bit 1).
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    text = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    thumb = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    localPath = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    fileSize = integerAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    duration = longAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    gift = giftAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    msgIds = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
            }
        }
        reader.endObject()

        // -2046: every defaulted property was present, so the primary constructor can be used
        if (mask == -2046) {
            // Worked example: when every defaulted key is present, bits 0 and 2 to 10 are cleared
            // from -1, which gives -1 - 2045 = -2046. At this point type can only be null if its
            // key never appeared.
            return MessageBean(
                msgId, type ?: throw Util.missingProperty("type", "type", reader),  text, thumb, url,
                localPath, fileSize, duration, gift, message, msgIds
            )
        } else {

            // Synthetic constructor that applies the defaults for the bits still set in the mask
            val localConstructor = constructorCache ?: MessageBean::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                GiftForMessage::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }

            // The argument order must match the types passed to getDeclaredConstructor, which are
            // MessageBean's constructor parameters followed by the mask and a marker, filled here
            // with null. Example: if only msgId and type were sent, bits 2 to 10 stay set and text
            // through msgIds all take their defaults.
            return localConstructor.newInstance(
                msgId, type ?: throw Util.missingProperty("type", "type", reader),  text, thumb, url,
                localPath, fileSize, duration, gift, message, msgIds, mask,
                null
            )
        }
    }

    /**
     * Writes every property, including null ones; whether those nulls appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MessageBean?) {
        if (value_ == null) {
            // A null bean is rejected instead of written as a JSON null; nullSafe() wraps this
            // adapter for nullable uses.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msgId")
        longAdapter.toJson(writer, value_.msgId)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("thumb")
        stringAdapter.toJson(writer, value_.thumb)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("localPath")
        stringAdapter.toJson(writer, value_.localPath)
        writer.name("fileSize")
        integerAdapter.toJson(writer, value_.fileSize)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("gift")
        giftAdapter.toJson(writer, value_.gift)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("msgIds")
        stringAdapter.toJson(writer, value_.msgIds)
        writer.endObject()
    }
}
