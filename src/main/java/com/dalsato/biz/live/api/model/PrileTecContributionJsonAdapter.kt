/*
 * Converts PrileTecContribution to and from JSON for Moshi: a channel name, a String-to-Int
 * contribution map, and a map from String keys to lists of ContributionUser. fromJson routes each
 * recognised name to a dedicated nested adapter and clears that property's bit in a mask. When all
 * three names appear, the primary constructor is used. Otherwise a cached reflective defaults
 * constructor fills the missing ones with null. toJson emits the three properties in declaration
 * order through the same adapters.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * PK贡献 的 JSON 适配器
 */
class PrileTecContributionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrileTecContribution>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "channelName", "contributionMap", "vipSeats"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "channelName"
    )

    /**
     * Requested as a parameterized Map<String, Integer> type, so Moshi resolves a map adapter
     * whose values decode through the boxed Integer adapter.
     */
    @JvmField
    val contributionMapAdapter: JsonAdapter<Map<String, Int>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Int::class.javaObjectType
        ),
        emptySet(), "contributionMap"
    )

    /**
     * Nested parameterized type: the map values are List<ContributionUser>, so each list element
     * decodes through whatever adapter Moshi resolves for ContributionUser.
     */
    @JvmField
    val vipSeatsAdapter: JsonAdapter<Map<String,
        List<ContributionUser>>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(
                List::class.java,
                ContributionUser::class.java
            )
        ),
        emptySet(), "vipSeats"
    )

    @JvmField
    @Volatile
    var constructorRef: Constructor<PrileTecContribution>? = null



    override fun fromJson(reader: JsonReader): PrileTecContribution = try {    reader.beginObject()
        var mask0 = -1
        var channelName: String? = null
        var contributionMap: Map<String, Int>? = null
        var vipSeats: Map<String, List<ContributionUser>>? = null
        // If a name repeats, the later value overwrites the earlier one; its bit is simply cleared
        // again.
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
                channelName = stringAdapter.fromJson(reader)
                mask0 = mask0 and 1.inv()
            }
            1 -> {
                contributionMap = contributionMapAdapter.fromJson(reader)
                mask0 = mask0 and 2.inv()
            }
            2 -> {
                vipSeats = vipSeatsAdapter.fromJson(reader)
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
        // -8 has bits 0 to 2 cleared, meaning every property appeared. For {"channelName":"a"} the
        // mask ends at -2, so the defaults path runs and both maps become null.
        if (mask0 == 0xfffffff8.toInt()) {
            PrileTecContribution(channelName, contributionMap, vipSeats)
        } else {
            // Both map parameters are looked up by raw Map because generic arguments are erased at
            // runtime; the int mask and marker follow the three properties.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PrileTecContribution> = this.constructorRef ?:  PrileTecContribution::class.java.getDeclaredConstructor(
                String::class.java,
                Map::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor .newInstance(    channelName,
            contributionMap,
            vipSeats,
            mask0,
            null)
        }

    } catch (e: Throwable) {
        throw e
    }

    /**
     * Only non-null values are accepted; callers that may pass null must use nullSafe() on this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: PrileTecContribution?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelName")
        stringAdapter.toJson(writer, value.channelName)
        writer.name("contributionMap")
        contributionMapAdapter.toJson(writer, value.contributionMap)
        writer.name("vipSeats")
        vipSeatsAdapter.toJson(writer, value.vipSeats)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PrileTecContribution)"
}
