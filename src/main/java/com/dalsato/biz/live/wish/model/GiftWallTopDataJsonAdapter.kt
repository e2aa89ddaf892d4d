/*
 * Converts between JSON objects and GiftWallTopData, whose giftCount defaults to 0 and needMore to
 * null. fromJson records in a bit mask which of the two keys appeared. If both did, it calls the
 * constructor directly; otherwise it uses a cached reflective constructor that applies the
 * defaults for the missing keys.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftWallTopDataJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallTopData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("giftCount", "needMore")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "giftCount")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "needMore")

    @Volatile
    private var constructorRef: Constructor<GiftWallTopData>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GiftWallTopData").append(')')
    }

    override fun fromJson(reader: JsonReader): GiftWallTopData {
        // Starts at 0L rather than null because on the reflective path this value fills a
        // primitive long parameter, and passing null there would make newInstance throw.
        var giftCount: Long? = 0L
        var needMore: Boolean? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    giftCount = longAdapter.fromJson(reader)
                    // giftCount is non-nullable, so an explicit JSON null is an error instead of
                    // falling back to 0.
                    if (giftCount == null) {
                        throw Util.unexpectedNull("giftCount", "giftCount", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    needMore = booleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0x1 and 0x2 are both cleared. With only needMore present the mask
        // is 0xfffffffd, bit 0x1 stays set, and giftCount gets its default of 0.
        return if (mask == 0xfffffffc.toInt()) {
            GiftWallTopData(giftCount!!, needMore)
        } else {
            val localConstructor: Constructor<GiftWallTopData> =
                constructorRef ?: GiftWallTopData::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(giftCount, needMore, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GiftWallTopData?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("giftCount")
        longAdapter.toJson(writer, value_.giftCount)
        writer.name("needMore")
        booleanAdapter.toJson(writer, value_.needMore)
        writer.endObject()
    }
}
