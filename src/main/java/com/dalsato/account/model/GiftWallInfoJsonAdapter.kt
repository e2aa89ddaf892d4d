/*
 * Converts GiftWallInfo to and from a JSON object with the keys litCount and totalCount. fromJson
 * reads the keys in any order, skips others and clears one bit of mask0 for each key found. If
 * both keys appear it calls the plain constructor; otherwise it calls a cached synthetic
 * constructor that takes the mask and uses the declared defaults for keys that never appeared.
 * toJson always writes both keys and refuses a null object.
 */
package com.dalsato.account.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class GiftWallInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GiftWallInfo>() {

    // Synthetic constructor that applies the default values of absent fields, looked up once
    @Volatile
    private var constructorRef: Constructor<GiftWallInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "litCount", "totalCount"
    )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(), "litCount"
        )

    override fun fromJson(reader: JsonReader): GiftWallInfo {
        var litCount: Int? = null
        var totalCount: Int? = null
        // Each field that was read clears its bit
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    litCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    totalCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // Both fields were present
        if (mask0 == -4) {
            // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read.
            return GiftWallInfo(
                litCount = litCount,
                totalCount = totalCount,
            )
        }
        // If only litCount arrived, mask0 is -2 and bit 1 stays set, so totalCount takes its
        // default of null. A key sent as an explicit null clears its bit and is passed as null,
        // which here gives the same value.
        val localConstructor: Constructor<GiftWallInfo> =
            this.constructorRef
                ?: GiftWallInfo::class.java
                    .getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            litCount,
            totalCount,
            mask0,
            null,
        )
    }

    /**
     * Throws for a null object; wrap this adapter with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value: GiftWallInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("litCount").apply {
            integerAdapter.toJson(writer, value.litCount)
        }
        writer.name("totalCount").apply {
            integerAdapter.toJson(writer, value.totalCount)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GiftWallInfo)"
}
