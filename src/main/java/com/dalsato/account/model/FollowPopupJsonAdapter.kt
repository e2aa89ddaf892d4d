/*
 * Converts FollowPopup objects to and from JSON objects with nine fixed keys, using Moshi.
 * fromJson accepts the keys in any order through the options table and passes each value to the
 * shared Boolean or Int adapter. It records in a bit mask which keys appeared, then builds the
 * object either directly or through a cached synthetic constructor that receives the mask. toJson
 * writes every key in declaration order, so serializing an object always emits all nine keys.
 */
package com.dalsato.account.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class FollowPopupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FollowPopup>() {
    // Synthetic constructor that applies the default values of absent fields, looked up once
    @Volatile
    private var constructorRef: Constructor<FollowPopup>? = null

    /**
     * The index of each name here is both the case number in fromJson and the bit position in
     * mask0, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "followPopupStatus",
            "followLiveStayTime",
            "followPopupStayTime",
            "followExitLiveStayTime",
            "followExitPopupStatus",
            "followExitValue",
            "followExitTotalValue",
            "followPopupStayValue",
            "followPopupStayTotalValue",
        )

    /**
     * One Boolean adapter serves both Boolean fields; the trailing name is only the first field
     * that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "followPopupStatus")

    /**
     * One Int adapter serves all seven Int fields in the same way.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "followLiveStayTime")

    override fun fromJson(reader: JsonReader): FollowPopup {
        reader.beginObject()
        var followPopupStatus: Boolean? = null
        // Each field that was read clears its bit
        var mask0 = -1
        var followLiveStayTime: Int? = null
        var followPopupStayTime: Int? = null
        var followExitLiveStayTime: Int? = null
        var followExitPopupStatus: Boolean? = null
        var followExitValue: Int? = null
        var followExitTotalValue: Int? = null
        var followPopupStayValue: Int? = null
        var followPopupStayTotalValue: Int? = null
        // Keys may arrive in any order; a repeated key overwrites the earlier value and clears the
        // same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value; unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so null reaches the constructor
                    // instead of the field's default.
                    followPopupStatus = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    followLiveStayTime = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    followPopupStayTime = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    followExitLiveStayTime = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    followExitPopupStatus = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    followExitValue = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    followExitTotalValue = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    followPopupStayValue = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    followPopupStayTotalValue = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // All nine fields were present
        if (mask0 == -512) {
            // -512 is -1 with its low nine bits cleared, the only value left once every key has
            // been read.
            return FollowPopup(
                followPopupStatus = followPopupStatus,
                followLiveStayTime = followLiveStayTime,
                followPopupStayTime = followPopupStayTime,
                followExitLiveStayTime = followExitLiveStayTime,
                followExitPopupStatus = followExitPopupStatus,
                followExitValue = followExitValue,
                followExitTotalValue = followExitTotalValue,
                followPopupStayValue = followPopupStayValue,
                followPopupStayTotalValue = followPopupStayTotalValue,
            )
        }
        // Otherwise a bit stays set for each absent key: if only followPopupStatus and
        // followExitValue arrived, mask0 is -1 and not 0x1 and not 0x20, which is -34, leaving
        // seven bits set. The constructor is found by reflection on first need and stored;
        // concurrent first calls may each look it up, and the volatile field makes the stored one
        // visible to later calls.
        val localConstructor: Constructor<FollowPopup> =
            this.constructorRef
                ?: FollowPopup::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Arguments follow the declared field order, then the mask as the primitive int and null
        // for the marker parameter.
        return localConstructor.newInstance(
            followPopupStatus,
            followLiveStayTime,
            followPopupStayTime,
            followExitLiveStayTime,
            followExitPopupStatus,
            followExitValue,
            followExitTotalValue,
            followPopupStayValue,
            followPopupStayTotalValue,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FollowPopup?,
    ) {
        // A null object is rejected; callers that need null should wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written under its key even when its value is null, leaving the delegate
        // adapter and writer to decide how null appears.
        writer.beginObject()
        writer.name("followPopupStatus")
        booleanAdapter.toJson(writer, value.followPopupStatus)
        writer.name("followLiveStayTime")
        integerAdapter.toJson(writer, value.followLiveStayTime)
        writer.name("followPopupStayTime")
        integerAdapter.toJson(writer, value.followPopupStayTime)
        writer.name("followExitLiveStayTime")
        integerAdapter.toJson(writer, value.followExitLiveStayTime)
        writer.name("followExitPopupStatus")
        booleanAdapter.toJson(writer, value.followExitPopupStatus)
        writer.name("followExitValue")
        integerAdapter.toJson(writer, value.followExitValue)
        writer.name("followExitTotalValue")
        integerAdapter.toJson(writer, value.followExitTotalValue)
        writer.name("followPopupStayValue")
        integerAdapter.toJson(writer, value.followPopupStayValue)
        writer.name("followPopupStayTotalValue")
        integerAdapter.toJson(writer, value.followPopupStayTotalValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FollowPopup)"
}
