/*
 * Reads and writes GiftForMessage as JSON through Moshi, with each field handled by a per-type
 * adapter. fromJson matches keys by their index in options and records in a bit mask whether the
 * defaulted mp4Url appeared. It then builds the object either directly or through a cached
 * reflective constructor that applies that default.
 */
package com.dalsato.biz.live.rtm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftForMessageJsonAdapter(moshi: Moshi) : JsonAdapter<GiftForMessage>() {
    /**
     * Key order here fixes the indices used in fromJson's when branches, so reordering or
     * inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "giftType", "iconUrl", "giftName", "giftI18N", "effects", "diamondsPrice", "cornerIcon", "mp4Url", "quantity")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Shared by giftType and diamondsPrice; the boxed Integer class lets a JSON null come back as
     * null.
     */
    private val intOrNullAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "giftType")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconUrl")

    private val stringMapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "giftI18N")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "quantity")

    @Volatile
    private lateinit var constructorRef: Constructor<GiftForMessage>

    override fun fromJson(reader: JsonReader): GiftForMessage {
        var id: Long? = null
        var giftType: Int? = null
        var iconUrl: String? = null
        var giftName: String? = null
        var giftI18N: Map<String, String>? = null
        var effects: String? = null
        var diamondsPrice: Int? = null
        var cornerIcon: String? = null
        var mp4Url: String? = null
        var quantity: Int? = null
        // Each bit marks a constructor parameter that should take its default. -1 starts with all
        // bits set, and only bit 8 (mp4Url, the ninth parameter) is ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A present but null id is rejected here; an absent id is rejected after the
                    // loop.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> giftType = intOrNullAdapter.fromJson(reader)
                2 -> iconUrl = stringAdapter.fromJson(reader)
                3 -> giftName = stringAdapter.fromJson(reader)
                4 -> giftI18N = stringMapAdapter.fromJson(reader)
                5 -> effects = stringAdapter.fromJson(reader)
                6 -> diamondsPrice = intOrNullAdapter.fromJson(reader)
                7 -> cornerIcon = stringAdapter.fromJson(reader)
                8 -> {
                    mp4Url = stringAdapter.fromJson(reader)
                    // -0x101 equals the inverse of 0x100. It clears bit 8 so that mp4Url, even a
                    // JSON null, is used as read instead of defaulted.
                    mask = -0x101
                }
                9 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) throw Util.unexpectedNull("quantity", "quantity", reader)
                }
            }
        }
        reader.endObject()
        // When mp4Url was present no default is needed, so the primary constructor is called
        // directly without reflection.
        if (mask == -0x101) {
            return GiftForMessage(id ?: throw Util.missingProperty("id", "id", reader), giftType, iconUrl, giftName, giftI18N, effects, diamondsPrice, cornerIcon, mp4Url, quantity ?: throw Util.missingProperty("quantity", "quantity", reader))
        }
        val constructor: Constructor<GiftForMessage> = if (::constructorRef.isInitialized) {
            constructorRef
        } else {
            // Ten parameter types in declaration order, then the int mask and the marker that
            // together select the default-arguments constructor.
            val localVarArgsTypes: Array<Class<*>> = arrayOf(Long::class.java, Integer::class.java, String::class.java, String::class.java, Map::class.java, String::class.java, Integer::class.java, String::class.java, String::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!)
            val temp: Constructor<GiftForMessage> = GiftForMessage::class.java.getDeclaredConstructor(*localVarArgsTypes)
            constructorRef = temp
            temp
        }
        // With mask -1 the constructor fills mp4Url with its default of null; the trailing null is
        // the marker argument.
        return constructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), giftType, iconUrl, giftName, giftI18N, effects, diamondsPrice, cornerIcon, mp4Url, quantity ?: throw Util.missingProperty("quantity", "quantity", reader), mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GiftForMessage?) {
        // Nulls are refused rather than written; callers needing a nullable value wrap this
        // adapter as the message says.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("giftType")
        intOrNullAdapter.toJson(writer, value_.giftType)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("giftName")
        stringAdapter.toJson(writer, value_.giftName)
        writer.name("giftI18N")
        stringMapAdapter.toJson(writer, value_.giftI18N)
        writer.name("effects")
        stringAdapter.toJson(writer, value_.effects)
        writer.name("diamondsPrice")
        intOrNullAdapter.toJson(writer, value_.diamondsPrice)
        writer.name("cornerIcon")
        stringAdapter.toJson(writer, value_.cornerIcon)
        writer.name("mp4Url")
        stringAdapter.toJson(writer, value_.mp4Url)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(").append("GiftForMessage").append(')') }
    }
}
