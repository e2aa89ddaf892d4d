/*
 * Converts CoverImage to and from JSON with Moshi. While reading, each recognized key stores its
 * value and also clears one bit of a mask. After the object closes, the mask picks the
 * constructor: the plain one if every key appeared, otherwise the Kotlin default-arguments
 * constructor, which fills defaults for the unseen keys. That second constructor is found by
 * reflection once and then cached for later calls.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverImageJsonAdapter(moshi: Moshi) : JsonAdapter<CoverImage>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "userId", "orderNum", "imageUrl", "name")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * This is volatile so that a constructor cached by one thread is seen by others. Two threads
     * racing on the first lookup each store an equivalent constructor, and either one works.
     */
    @Volatile
    private var constructorRef: Constructor<CoverImage>? = null

    override fun fromJson(reader: JsonReader): CoverImage {
        var id: Int? = null
        var userId: String? = null
        var orderNum: Int? = null
        var imageUrl: String? = null
        var name: String? = null
        // The mask starts with all bits set: bit 0 is id, bit 1 userId, bit 2 orderNum, bit 3
        // imageUrl and bit 4 name. A bit is cleared whenever its key is read, even if the value is
        // null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    orderNum = intAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was present. For
        // example, JSON with only id and name gives -1 & ~0x1 & ~0x10 = 0xffffffee. Bits 1 to 3
        // stay set, so the else branch runs and userId, orderNum and imageUrl take their defaults.
        if (mask == 0xffffffe0.toInt()) {
            return CoverImage(
                id = id,
                userId = userId,
                orderNum = orderNum,
                imageUrl = imageUrl,
                name = name,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // The parameters are the five field types followed by the Int mask and the marker
                // type. They must track CoverImage's constructor, or this lookup throws
                // NoSuchMethodException.
                constructor = CoverImage::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            }
            return constructor.newInstance(
            /* id = */id,
            /* userId = */userId,
            /* orderNum = */orderNum,
            /* imageUrl = */imageUrl,
            /* name = */name,
            /* mask = */mask,
            /* constructor marker = */null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoverImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("orderNum")
        intAdapter.toJson(writer, value_.orderNum)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * 32 is 21 prefix characters, plus 10 for CoverImage, plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CoverImage")
        append(')')
    }
}
