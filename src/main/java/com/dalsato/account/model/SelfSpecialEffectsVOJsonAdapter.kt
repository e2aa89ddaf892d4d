/*
 * Converts SelfSpecialEffectsVO to and from a JSON object of seven nested objects using Moshi.
 * Each key is delegated to the adapter Moshi supplies for that nested type. fromJson accepts the
 * keys in any order and tracks which ones appeared in a bit mask. When all seven are present, the
 * public constructor is called. Otherwise a reflected defaults constructor, cached across calls,
 * fills in the missing ones. toJson writes the same seven keys in a fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JSON adaptor for SelfSpecialEffectsVO.
 *
 * @param moshi used to get all the necessary JSON adapters
 */
class SelfSpecialEffectsVOJsonAdapter(moshi: Moshi) : JsonAdapter<SelfSpecialEffectsVO>() {
    /**
     * The position of each name is the selectName result handled in fromJson and the mask bit it
     * clears; keep the names, the branches and the bit values in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "accountInfo",
            "gradeInfo",
            "mountAndAdmissionInfo",
            "guardianInfo",
            "nobleInfo",
            "giftWallInfo",
            "fanClubInfo",
        )

    /**
     * Each nested type gets its own adapter, so how a nested object is read and written is decided
     * by Moshi's adapter for that type, not here.
     */
    private val accountInfosAdapter: JsonAdapter<AccountInfos?> =
        moshi.adapter(
            AccountInfos::class.java,
            emptySet(),
            "accountInfo",
        )

    private val gradeInfoAdapter: JsonAdapter<GradeInfo?> =
        moshi.adapter(
            GradeInfo::class.java,
            emptySet(),
            "gradeInfo",
        )

    private val mountAndAdmissionInfoAdapter: JsonAdapter<MountAndAdmissionInfo?> =
        moshi.adapter(
            MountAndAdmissionInfo::class.java,
            emptySet(),
            "mountAndAdmissionInfo",
        )

    private val guardianInfoAdapter: JsonAdapter<GuardianInfo?> =
        moshi.adapter(
            GuardianInfo::class.java,
            emptySet(),
            "guardianInfo",
        )

    private val nobleInfoAdapter: JsonAdapter<NobleInfo?> =
        moshi.adapter(
            NobleInfo::class.java,
            emptySet(),
            "nobleInfo",
        )

    private val giftWallInfoAdapter: JsonAdapter<GiftWallInfo?> =
        moshi.adapter(
            GiftWallInfo::class.java,
            emptySet(),
            "giftWallInfo",
        )

    private val fanClubInfoAdapter: JsonAdapter<CyvaLiaInfo?> =
        moshi.adapter(
            CyvaLiaInfo::class.java,
            emptySet(),
            "fanClubInfo",
        )

    /**
     * Filled on the first decode that lacks some key and reused afterwards; volatile so a value
     * stored by one thread is visible to others.
     */
    @Volatile
    private var cachedConstructor: Constructor<SelfSpecialEffectsVO>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SelfSpecialEffectsVO)"
    }

    /**
     * Missing keys and keys read as null both leave the property null. Every parameter of the data
     * class defaults to null, so either constructor path gives the same values.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SelfSpecialEffectsVO {
        var accountInfo: AccountInfos? = null
        var gradeInfo: GradeInfo? = null
        var mountAndAdmissionInfo: MountAndAdmissionInfo? = null
        var guardianInfo: GuardianInfo? = null
        var nobleInfo: NobleInfo? = null
        var giftWallInfo: GiftWallInfo? = null
        var fanClubInfo: CyvaLiaInfo? = null
        // All bits set means every property is still absent; reading option n clears bit n.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their whole value, including
                    // any nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accountInfo = accountInfosAdapter.fromJson(reader)
                    // If a key is repeated, the last value read wins; clearing an already cleared
                    // bit changes nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    gradeInfo = gradeInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mountAndAdmissionInfo = mountAndAdmissionInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    guardianInfo = guardianInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nobleInfo = nobleInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    giftWallInfo = giftWallInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    fanClubInfo = fanClubInfoAdapter.fromJson(reader)
                    // Bit 6 is the highest bit used, so all seven keys present leaves 0xffffff80.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only gradeInfo and nobleInfo arrive, -1 with bits 1 and 4 cleared is
        // 0xffffffed, which differs from 0xffffff80, so the branch below runs.
        if (mask0 == 0xffffff80.toInt()) {
            return SelfSpecialEffectsVO(
                accountInfo = accountInfo,
                gradeInfo = gradeInfo,
                mountAndAdmissionInfo = mountAndAdmissionInfo,
                guardianInfo = guardianInfo,
                nobleInfo = nobleInfo,
                giftWallInfo = giftWallInfo,
                fanClubInfo = fanClubInfo,
            )
        } else {
            // The parameter list is the seven property types, then the int mask and the marker
            // type; this is the form Kotlin generates for a constructor whose parameters have
            // defaults.
            val localConstructor: Constructor<SelfSpecialEffectsVO> = this.cachedConstructor
                ?: SelfSpecialEffectsVO::class.java.getDeclaredConstructor(
                    AccountInfos::class.java,
                    GradeInfo::class.java,
                    MountAndAdmissionInfo::class.java,
                    GuardianInfo::class.java,
                    NobleInfo::class.java,
                    GiftWallInfo::class.java,
                    CyvaLiaInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }
            // Bits still set in mask0 make the constructor use the declared null default for those
            // positions; the last null fills the marker parameter.
            return localConstructor.newInstance(
                accountInfo,
                gradeInfo,
                mountAndAdmissionInfo,
                guardianInfo,
                nobleInfo,
                giftWallInfo,
                fanClubInfo,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SelfSpecialEffectsVO?) {
        // Null input is refused instead of being written as JSON null; callers that need that must
        // wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountInfo")
        // Keys are written in options order, each through its own type's adapter.
        accountInfosAdapter.toJson(writer, value_.accountInfo)
        writer.name("gradeInfo")
        gradeInfoAdapter.toJson(writer, value_.gradeInfo)
        writer.name("mountAndAdmissionInfo")
        mountAndAdmissionInfoAdapter.toJson(writer, value_.mountAndAdmissionInfo)
        writer.name("guardianInfo")
        guardianInfoAdapter.toJson(writer, value_.guardianInfo)
        writer.name("nobleInfo")
        nobleInfoAdapter.toJson(writer, value_.nobleInfo)
        writer.name("giftWallInfo")
        giftWallInfoAdapter.toJson(writer, value_.giftWallInfo)
        writer.name("fanClubInfo")
        fanClubInfoAdapter.toJson(writer, value_.fanClubInfo)
        writer.endObject()
    }
}
