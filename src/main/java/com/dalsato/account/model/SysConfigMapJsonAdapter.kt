/*
 * Converts SysConfigMap to and from a JSON object through Moshi, using six nested adapters taken
 * from the Moshi instance once, at construction. fromJson keeps one nullable local per key, fills
 * it when selectName matches and skips unknown keys. It then builds the data class from the
 * locals, so any absent key yields null. It keeps no bit mask and never falls back to defaults.
 * toJson writes all seven keys in options order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.dalsato.base.auge.bean.CNDomains
import gender.Gender

class SysConfigMapJsonAdapter(moshi: Moshi) : JsonAdapter<SysConfigMap>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hotLiveCount", "defaultGender", "cnDomains", "leadLiveConfig",
        "recommendedUserUrl", "roomNoticeStrategy", "deferredDeepLinkTimeout",
    )

    // Shared by hotLiveCount and roomNoticeStrategy
    private val hotLiveCountAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "hotLiveCount")

    private val defaultGenderAdapter: JsonAdapter<Gender?> = moshi
        .adapter(Gender::class.java, emptySet(), "defaultGender")

    private val cnDomainsAdapter: JsonAdapter<CNDomains?> = moshi
        .adapter(CNDomains::class.java, emptySet(), "cnDomains")

    private val leadLiveConfigAdapter: JsonAdapter<LeadLiveConfig?> = moshi
        .adapter(LeadLiveConfig::class.java, emptySet(), "leadLiveConfig")

    private val recommendedUserUrlAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "recommendedUserUrl")

    private val deferredDeepLinkTimeoutAdapter: JsonAdapter<Long?> = moshi
        .adapter(Long::class.javaObjectType, emptySet(), "deferredDeepLinkTimeout")

    override fun fromJson(reader: JsonReader): SysConfigMap {
        var hotLiveCount: Int? = null
        var defaultGender: Gender? = null
        var cnDomains: CNDomains? = null
        var leadLiveConfig: LeadLiveConfig? = null
        var recommendedUserUrl: String? = null
        var roomNoticeStrategy: Int? = null
        var deferredDeepLinkTimeout: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, so the branch numbers must follow that
            // list's order. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been read yet, so it is skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> hotLiveCount = hotLiveCountAdapter.fromJson(reader)
                1 -> defaultGender = defaultGenderAdapter.fromJson(reader)
                2 -> cnDomains = cnDomainsAdapter.fromJson(reader)
                3 -> leadLiveConfig = leadLiveConfigAdapter.fromJson(reader)
                4 -> recommendedUserUrl = recommendedUserUrlAdapter.fromJson(reader)
                5 -> roomNoticeStrategy = hotLiveCountAdapter.fromJson(reader)
                6 -> deferredDeepLinkTimeout = deferredDeepLinkTimeoutAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are positional and must match the order of the data class's parameters.
        // hotLiveCount and roomNoticeStrategy are both Int?, so swapping them would still compile
        // but put each value in the other field.
        return SysConfigMap(
            hotLiveCount,
            defaultGender,
            cnDomains,
            leadLiveConfig,
            recommendedUserUrl,
            roomNoticeStrategy,
            deferredDeepLinkTimeout,
        )
    }

    /**
     * Passing null throws; wrap the adapter with nullSafe() to write JSON null instead. Each field
     * is written with the adapter fromJson reads it with.
     */
    override fun toJson(writer: JsonWriter, value_: SysConfigMap?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hotLiveCount")
        hotLiveCountAdapter.toJson(writer, value_.hotLiveCount)
        writer.name("defaultGender")
        defaultGenderAdapter.toJson(writer, value_.defaultGender)
        writer.name("cnDomains")
        cnDomainsAdapter.toJson(writer, value_.cnDomains)
        writer.name("leadLiveConfig")
        leadLiveConfigAdapter.toJson(writer, value_.leadLiveConfig)
        writer.name("recommendedUserUrl")
        recommendedUserUrlAdapter.toJson(writer, value_.recommendedUserUrl)
        writer.name("roomNoticeStrategy")
        hotLiveCountAdapter.toJson(writer, value_.roomNoticeStrategy)
        writer.name("deferredDeepLinkTimeout")
        deferredDeepLinkTimeoutAdapter.toJson(writer, value_.deferredDeepLinkTimeout)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 12 for "SysConfigMap" and 1 for ')'.
        return StringBuilder(34)
            .apply { append("GeneratedJsonAdapter(").append("SysConfigMap").append(')') }
            .toString()
    }
}
