/*
 * Converts LiveRoomNotice to and from JSON with Moshi. Its four fields go through three child
 * adapters, and one TextI18N adapter serves both notice maps. fromJson records in a bitmask which
 * keys appeared. A complete object is built with the plain constructor, and a partial one with the
 * reflective default-arguments constructor, which is cached. toJson always writes all four names.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.dalsato.biz.live.rtm.message.TextI18N

import java.lang.reflect.Constructor

class LiveRoomNoticeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveRoomNotice>() {
    /**
     * The index of each key here must match its case and its bit (1 shl index) in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("roomNoticeMap",
        "isChatCustomRoomNotice", "sysNoticeMap", "urlModel")

    /**
     * Used for both roomNoticeMap and sysNoticeMap.
     */
    private val textI18NAdapter: JsonAdapter<TextI18N?> = moshi.adapter(TextI18N::class.java, emptySet(),
        "roomNoticeMap")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isChatCustomRoomNotice")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "urlModel")

    @Volatile
    private var constructorRef: Constructor<LiveRoomNotice>? = null

    override fun fromJson(reader: JsonReader): LiveRoomNotice {
        var roomNoticeMap: TextI18N? = null
        var isChatCustomRoomNotice: Boolean? = null
        var sysNoticeMap: TextI18N? = null
        var urlModel: String? = null
        // One bit per property; a set bit means the property was absent and takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped with their values; a known key clears its bit even if
            // its value is null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    roomNoticeMap = textI18NAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    isChatCustomRoomNotice = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    sysNoticeMap = textI18NAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    urlModel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four low bits were cleared. Example: JSON with only roomNoticeMap
        // and urlModel clears 0x1 and 0x8, leaving 0xFFFFFFF6, so isChatCustomRoomNotice and
        // sysNoticeMap take their null defaults through the reflective path.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            LiveRoomNotice(
                roomNoticeMap = roomNoticeMap,
                isChatCustomRoomNotice = isChatCustomRoomNotice,
                sysNoticeMap = sysNoticeMap,
                urlModel = urlModel
            )
        } else {
            // The types must match the synthetic constructor: four property types, an int mask,
            // then the DefaultConstructorMarker. Any change to the data class's properties must be
            // reflected here.
            val localConstructor: Constructor<LiveRoomNotice> = this.constructorRef ?:
                LiveRoomNotice::class.java.getDeclaredConstructor(TextI18N::class.java,
                    Boolean::class.javaObjectType, TextI18N::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells the constructor which positions to replace with defaults; null fills
            // the marker parameter.
            localConstructor.newInstance(roomNoticeMap, isChatCustomRoomNotice, sysNoticeMap, urlModel,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveRoomNotice?) {
        // Null values must be wrapped with nullSafe() by the caller.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roomNoticeMap")
        textI18NAdapter.toJson(writer, value_.roomNoticeMap)
        writer.name("isChatCustomRoomNotice")
        booleanAdapter.toJson(writer, value_.isChatCustomRoomNotice)
        writer.name("sysNoticeMap")
        textI18NAdapter.toJson(writer, value_.sysNoticeMap)
        writer.name("urlModel")
        stringAdapter.toJson(writer, value_.urlModel)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LiveRoomNotice)"
    }
}
