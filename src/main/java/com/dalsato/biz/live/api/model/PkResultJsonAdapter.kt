/*
 * Converts PkResult objects to and from JSON with Moshi, using the keys acceptUserId,
 * startGiftNum, contributionMap and vipSeats. fromJson records the keys it saw in a four-bit mask.
 * If all four keys are present it calls the constructor directly; otherwise it calls the cached
 * Kotlin defaults constructor so PkResult's declared defaults fill in the missing ones.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

public class PkResultJsonAdapter(moshi: Moshi) : JsonAdapter<PkResult>() {
    /**
     * The index of each name is both its branch number in fromJson and its bit in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("acceptUserId", "startGiftNum",
            "contributionMap", "vipSeats")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "acceptUserId")

    private val contributionMapAdapter: JsonAdapter<Map<String, Int>?> = moshi.adapter<Map<String, Int>?>(
            Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
            emptySet(), "contributionMap")

    /**
     * The nested parameterized type makes Moshi decode each map value as a list of
     * ContributionUser, keyed by the JSON object's string keys.
     */
    private val vipSeatsAdapter: JsonAdapter<Map<String, List<ContributionUser>>?> =
            moshi.adapter<Map<String, List<ContributionUser>>?>(Types.newParameterizedType(Map::class.java,
            String::class.java, Types.newParameterizedType(List::class.java,
            ContributionUser::class.java)), emptySet(), "vipSeats")

    @Volatile
    private var constructorRef: Constructor<PkResult>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PkResult").append(')')
    }

    override fun fromJson(reader: JsonReader): PkResult {
        var acceptUserId: Int? = null
        var startGiftNum: Int? = null
        var contributionMap: Map<String, Int>? = null
        var vipSeats: Map<String, List<ContributionUser>>? = null
        // Bits 0 to 3 are cleared as their keys are read, even when the value is null, so an
        // explicit JSON null stays null instead of taking the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    acceptUserId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    startGiftNum = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    contributionMap = contributionMapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    vipSeats = vipSeatsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"acceptUserId":5} leaves mask0 at 0xfffffffe, not 0xfffffff0, so the
        // reflective path runs and gives startGiftNum 0 and both maps null. {"startGiftNum":null}
        // keeps startGiftNum null, not 0.
        if (mask0 == 0xfffffff0.toInt()) {
            return PkResult(
                acceptUserId = acceptUserId as Int?,
                startGiftNum = startGiftNum as Int?,
                contributionMap = contributionMap as Map<String, Int>?,
                vipSeats = vipSeats as Map<String, List<ContributionUser>>?
            )
        } else {
            // The two map parameters appear as the raw Map class because generic arguments are
            // erased in the constructor's JVM signature.
            val localConstructor: Constructor<PkResult> = this.constructorRef ?:
                    PkResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            Int::class.javaObjectType, Map::class.java, Map::class.java, Int::class.java,
                            DefaultConstructorMarker::class.java
                    ).also { this.constructorRef = it }
            // The set bits of mask0 choose which of the four arguments are replaced by their
            // declared defaults.
            return localConstructor.newInstance(
            acceptUserId, startGiftNum, contributionMap, vipSeats, mask0, null
            )
        }
    }

    /**
     * A null value is rejected, and the four properties are written in options order, each through
     * the adapter that reads it.
     */
    override fun toJson(writer: JsonWriter, value: PkResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptUserId")
        integerAdapter.toJson(writer, value.acceptUserId)
        writer.name("startGiftNum")
        integerAdapter.toJson(writer, value.startGiftNum)
        writer.name("contributionMap")
        contributionMapAdapter.toJson(writer, value.contributionMap)
        writer.name("vipSeats")
        vipSeatsAdapter.toJson(writer, value.vipSeats)
        writer.endObject()
    }
}
