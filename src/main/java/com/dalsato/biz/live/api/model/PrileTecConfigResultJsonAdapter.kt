/*
 * Converts PrileTecConfigResult's three optional Int durations to and from JSON objects for Moshi.
 * fromJson matches each name against a fixed table, decodes values with one shared Integer adapter
 * and clears a per-property bit in a mask. After the object closes, the mask decides between the
 * primary constructor and a reflective constructor that fills absent properties with their
 * declared defaults of 0. toJson writes all three names in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * PK配置 的 JSON 适配器
 */
class PrileTecConfigResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrileTecConfigResult>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "callTime", "pkTime", "punishTime"
    )

    /**
     * One boxed Integer adapter serves all three properties, so a JSON null decodes to null rather
     * than failing.
     */
    @JvmField
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "callTime"
    )

    @JvmField
    @Volatile
    var constructorRef: Constructor<PrileTecConfigResult>? = null



    override fun fromJson(reader: JsonReader): PrileTecConfigResult = try {   reader.beginObject()
    // Bits 0, 1 and 2 track callTime, pkTime and punishTime, matching the option indexes 0, 1 and
    // 2.
    var mask0 = -1
    var callTime: Int? = null
    var pkTime: Int? = null
    var punishTime: Int? = null
    while (reader.hasNext()) when (reader.selectName(options)) {
        0 -> {
            callTime = integerAdapter.fromJson(reader)
            // An explicit null still clears the bit, so {"callTime":null} yields null instead of
            // the default 0.
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            pkTime = integerAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            punishTime = integerAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
        }
        -1 -> {
            reader.skipName()
            reader.skipValue()
        }
        else -> {
            // Any other index is ignored
        }
    }
        reader.endObject()
        // 0xfffffff8 is -8, meaning all three low bits were cleared and every property was seen.
        // For {"pkTime":5} the mask is -1 and not 2, which is -3. That sends construction to the
        // defaults path, giving callTime 0, pkTime 5 and punishTime 0.
        if (mask0 == 0xfffffff8.toInt()) {
            PrileTecConfigResult(callTime, pkTime, punishTime)
        } else {
            // The parameter list mirrors the Kotlin defaults constructor: the three boxed
            // properties, then the int mask whose set bits request defaults, then the marker type,
            // passed as null below.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PrileTecConfigResult> = this.constructorRef ?:  PrileTecConfigResult::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor .newInstance(    callTime,
            pkTime,
            punishTime,
            mask0,
            null)
        }

    } catch (e: Throwable) {
        throw e
    }

    override fun toJson(writer: JsonWriter, value: PrileTecConfigResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("callTime")
        integerAdapter.toJson(writer, value.callTime)
        writer.name("pkTime")
        integerAdapter.toJson(writer, value.pkTime)
        writer.name("punishTime")
        integerAdapter.toJson(writer, value.punishTime)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PrileTecConfigResult)"
}
