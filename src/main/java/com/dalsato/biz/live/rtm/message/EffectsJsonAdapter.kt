/*
 * Reads and writes Effects JSON while tracking which of the three properties appeared, so that
 * absent ones take the data class defaults. fromJson clears one bit of mask0 for each field it
 * reads. When all three were read, it calls the primary constructor directly. Otherwise it calls,
 * through reflection, Kotlin's default-argument constructor, which takes the mask and fills in
 * defaults for the bits still set. That constructor is looked up once and cached in
 * constructorRef. toJson writes all three names in a fixed order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
internal class EffectsJsonAdapter(moshi: Moshi) : JsonAdapter<Effects>() {
    override fun fromJson(reader: JsonReader): Effects {
        var admissionEffects: String? = null
        var mountEffects: String? = null
        var mountMp4Url: String? = null
        reader.beginObject()
        // All bits start set, and a set bit means "parameter not read, use its default".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    admissionEffects = stringAdapter.fromJson(reader)
                    // Bit 0 is admissionEffects, bit 1 is mountEffects and bit 2 is mountMp4Url.
                    // An explicit JSON null still clears the bit, so that null is passed through
                    // as read.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    mountEffects = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    mountMp4Url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, meaning all three keys were seen. If
        // only mountEffects was seen, mask0 is 0xfffffffd and the reflective path fills in the
        // other two.
        if (mask0 == 0xfffffff8.toInt()) {
            return Effects(
                admissionEffects = admissionEffects,
                mountEffects = mountEffects,
                mountMp4Url = mountMp4Url,
            )
        } else {
            // Concurrent first calls may each do the lookup, but @Volatile ensures that the stored
            // constructor is fully visible to later readers.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Effects> = this.constructorRef ?:
            Effects::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which exists only to distinguish this
            // constructor's signature.
            return localConstructor.newInstance(
                admissionEffects,
                mountEffects,
                mountMp4Url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Effects?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("admissionEffects")
        stringAdapter.toJson(writer, value_.admissionEffects)
        writer.name("mountEffects")
        stringAdapter.toJson(writer, value_.mountEffects)
        writer.name("mountMp4Url")
        stringAdapter.toJson(writer, value_.mountMp4Url)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Effects").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("admissionEffects",
            "mountEffects", "mountMp4Url")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "admissionEffects")

    @Volatile
    private var constructorRef: Constructor<Effects>? = null
}
