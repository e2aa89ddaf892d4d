/*
 * Converts GuardianInfo to and from a JSON object with a single isGuardian key. fromJson records
 * whether the key appeared in a one-bit mask. It builds the object directly when the key was seen,
 * or else through the cached default-argument constructor. toJson always writes the key.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GuardianInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GuardianInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isGuardian")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isGuardian")

    @Volatile
    private var constructorRef: Constructor<GuardianInfo>? = null

    override fun fromJson(reader: JsonReader): GuardianInfo {
        var isGuardian: Boolean? = null
        // Bit 0 stays set until isGuardian is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isGuardian = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key was present, the mask is -1 and 0xfffffffe = 0xfffffffe, so this direct path
        // runs even when the value was JSON null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are taken care of.
            return GuardianInfo(
                isGuardian
            )
        }
        // Reached only when the key was absent, with the mask still -1. The constructor is looked
        // up once and then reused from constructorRef.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<GuardianInfo> = 
            this.constructorRef ?:
                GuardianInfo::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
        // Bit 0 is set, so isGuardian takes its default of null, and the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            isGuardian,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: GuardianInfo?) {
        // A null value is rejected unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isGuardian")
        booleanAdapter.toJson(writer, value.isGuardian)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(GuardianInfo)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GuardianInfo").append(')')
    }
}
