/*
 * Converts SysConfig to and from a JSON object through Moshi. Each of the eighteen keys goes to a
 * nested adapter that is taken from the Moshi instance once, at construction. fromJson gathers
 * values into locals, matching keys by their index in options, and keeps a bit mask of which of
 * eight tracked keys it has seen. If all eight were present it calls the SysConfig constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor, found by reflection and
 * cached, and passes the mask to it. toJson writes every key in one fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SysConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SysConfig>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson are
     * numbered by it. For tracked keys the index is also the bit position in mask (registerInfo is
     * index 2, bit 0x4; fanClubRuleUrl is index 17, bit 0x20000), so reordering or inserting names
     * breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ossConfig",
        "slsConfigInfo",
        "registerInfo",
        "offlineHeart",
        "reconnectMinTime",
        "reconnectMaxTime",
        "gameInfo",
        "rankInfo",
        "expInfo",
        "followPopup",
        "anchorCenterUrl",
        "customerServiceUserId",
        "bubbleTime",
        "roomContributionTabs",
        "wishRuleUrl",
        "nobleConfigInfo",
        "sysConfigMap",
        "fanClubRuleUrl")

    private val ossConfigAdapter: JsonAdapter<OSSConfig?> = moshi.adapter(OSSConfig::class.java,
        emptySet(), "ossConfig")

    private val slsConfigInfoAdapter: JsonAdapter<SLSConfigInfo?> =
        moshi.adapter(SLSConfigInfo::class.java, emptySet(), "slsConfigInfo")

    private val registerInfoAdapter: JsonAdapter<RegisterInfo?> =
        moshi.adapter(RegisterInfo::class.java, emptySet(), "registerInfo")

    /**
     * Serves all four Long fields: offlineHeart, reconnectMinTime, reconnectMaxTime and
     * bubbleTime. The field name given here is just one of them.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "offlineHeart")

    private val gameInfoAdapter: JsonAdapter<GameInfo?> = moshi.adapter(GameInfo::class.java,
        emptySet(), "gameInfo")

    private val rankInfoAdapter: JsonAdapter<RankInfo?> = moshi.adapter(RankInfo::class.java,
        emptySet(), "rankInfo")

    private val expInfoAdapter: JsonAdapter<ExpInfo?> = moshi.adapter(ExpInfo::class.java,
        emptySet(), "expInfo")

    private val followPopupAdapter: JsonAdapter<FollowPopup?> =
        moshi.adapter(FollowPopup::class.java, emptySet(), "followPopup")

    /**
     * Shared by anchorCenterUrl, customerServiceUserId, wishRuleUrl and fanClubRuleUrl.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "anchorCenterUrl")

    /**
     * Built from a parameterized List<ContributionTab> type, so Moshi supplies a list adapter that
     * decodes each element as a ContributionTab.
     */
    private val contributionTabListAdapter: JsonAdapter<List<ContributionTab>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContributionTab::class.java),
            emptySet(), "roomContributionTabs")

    private val nobleConfigInfoAdapter: JsonAdapter<NobleConfigInfo?> =
        moshi.adapter(NobleConfigInfo::class.java, emptySet(), "nobleConfigInfo")

    private val sysConfigMapAdapter: JsonAdapter<SysConfigMap?> =
        moshi.adapter(SysConfigMap::class.java, emptySet(), "sysConfigMap")

    @Volatile
    private var constructorCache: Constructor<SysConfig>? = null

    override fun fromJson(reader: JsonReader): SysConfig {
        var ossConfig: OSSConfig? = null
        var slsConfigInfo: SLSConfigInfo? = null
        var registerInfo: RegisterInfo? = null
        var offlineHeart: Long? = null
        var reconnectMinTime: Long? = null
        var reconnectMaxTime: Long? = null
        var gameInfo: GameInfo? = null
        var rankInfo: RankInfo? = null
        var expInfo: ExpInfo? = null
        var followPopup: FollowPopup? = null
        var anchorCenterUrl: String? = null
        var customerServiceUserId: String? = null
        var bubbleTime: Long? = null
        var roomContributionTabs: List<ContributionTab>? = null
        var wishRuleUrl: String? = null
        var nobleConfigInfo: NobleConfigInfo? = null
        var sysConfigMap: SysConfigMap? = null
        var fanClubRuleUrl: String? = null
        // All 32 bits start set, and each tracked key that is read clears bit 1 shl its options
        // index. Only indices 2, 9 and 12 to 17 are tracked; the other ten keys are passed as null
        // when absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its value is decoded twice and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1, selectName has not consumed the name, so skipName removes it and
                    // skipValue drops its whole value, even a nested object or array. The loop
                    // then resumes at the next key.
                    reader.skipValue()
                }

                0 -> ossConfig = ossConfigAdapter.fromJson(reader)
                1 -> slsConfigInfo = slsConfigInfoAdapter.fromJson(reader)
                2 -> {
                    registerInfo = registerInfoAdapter.fromJson(reader)
                    // The bit is cleared when the key is present, not when its value is non-null.
                    // An explicit JSON null for registerInfo clears 0x4, so null is passed and no
                    // default is used.
                    mask = mask and 0x00000004.inv()
                }

                3 -> offlineHeart = longAdapter.fromJson(reader)
                4 -> reconnectMinTime = longAdapter.fromJson(reader)
                5 -> reconnectMaxTime = longAdapter.fromJson(reader)
                6 -> gameInfo = gameInfoAdapter.fromJson(reader)
                7 -> rankInfo = rankInfoAdapter.fromJson(reader)
                8 -> expInfo = expInfoAdapter.fromJson(reader)
                9 -> {
                    followPopup = followPopupAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> anchorCenterUrl = stringAdapter.fromJson(reader)
                11 -> customerServiceUserId = stringAdapter.fromJson(reader)
                12 -> {
                    bubbleTime = longAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }

                13 -> {
                    roomContributionTabs = contributionTabListAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }

                14 -> {
                    wishRuleUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }

                15 -> {
                    nobleConfigInfo = nobleConfigInfoAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }

                16 -> {
                    sysConfigMap = sysConfigMapAdapter.fromJson(reader)
                    mask = mask and 0x00010000.inv()
                }

                17 -> {
                    fanClubRuleUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x00020000.inv()
                }
            }
        }
        reader.endObject()
        // The eight tracked bits sum to 0x3f204, and -0x3f205 is the complement of that sum. The
        // mask equals it only when all eight tracked keys were read.
        if (mask == -0x3f205) {
            return SysConfig(
                ossConfig = ossConfig,
                slsConfigInfo = slsConfigInfo,
                registerInfo = registerInfo,
                offlineHeart = offlineHeart,
                reconnectMinTime = reconnectMinTime,
                reconnectMaxTime = reconnectMaxTime,
                gameInfo = gameInfo,
                rankInfo = rankInfo,
                expInfo = expInfo,
                followPopup = followPopup,
                anchorCenterUrl = anchorCenterUrl,
                customerServiceUserId = customerServiceUserId,
                bubbleTime = bubbleTime,
                roomContributionTabs = roomContributionTabs,
                wishRuleUrl = wishRuleUrl,
                nobleConfigInfo = nobleConfigInfo,
                sysConfigMap = sysConfigMap,
                fanClubRuleUrl = fanClubRuleUrl
            )
        } else {
            // Kotlin's synthetic constructor takes the normal parameters plus an Int mask and a
            // marker, and uses its declared default for each parameter whose bit is still set.
            // Example: JSON without bubbleTime leaves 0x1000 set, so mask is -0x3e205 and
            // bubbleTime gets its default. The type list must match SysConfig's parameter order,
            // or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<SysConfig> =
                this.constructorCache ?: SysConfig::class.java.getDeclaredConstructor(
                    OSSConfig::class.java,
                    SLSConfigInfo::class.java,
                    RegisterInfo::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    GameInfo::class.java,
                    RankInfo::class.java,
                    ExpInfo::class.java,
                    FollowPopup::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    NobleConfigInfo::class.java,
                    SysConfigMap::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorCache = it
                }
            // Arguments follow declaration order, and the trailing null fills the marker slot.
            // newInstance wraps any exception thrown while building SysConfig in an
            // InvocationTargetException.
            return localConstructor.newInstance(
                ossConfig,
                slsConfigInfo,
                registerInfo,
                offlineHeart,
                reconnectMinTime,
                reconnectMaxTime,
                gameInfo,
                rankInfo,
                expInfo,
                followPopup,
                anchorCenterUrl,
                customerServiceUserId,
                bubbleTime,
                roomContributionTabs,
                wishRuleUrl,
                nobleConfigInfo,
                sysConfigMap,
                fanClubRuleUrl,
                mask,  // Constructor's mask param
                null  // Default constructor marker
            ) as SysConfig
        }
    }

    /**
     * Passing null throws; wrap the adapter with nullSafe() to write JSON null. Each field is
     * written with the same adapter fromJson reads it with.
     */
    override fun toJson(writer: JsonWriter, value_: SysConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ossConfig")
        ossConfigAdapter.toJson(writer, value_.ossConfig)
        writer.name("slsConfigInfo")
        slsConfigInfoAdapter.toJson(writer, value_.slsConfigInfo)
        writer.name("registerInfo")
        registerInfoAdapter.toJson(writer, value_.registerInfo)
        writer.name("offlineHeart")
        longAdapter.toJson(writer, value_.offlineHeart)
        writer.name("reconnectMinTime")
        longAdapter.toJson(writer, value_.reconnectMinTime)
        writer.name("reconnectMaxTime")
        longAdapter.toJson(writer, value_.reconnectMaxTime)
        writer.name("gameInfo")
        gameInfoAdapter.toJson(writer, value_.gameInfo)
        writer.name("rankInfo")
        rankInfoAdapter.toJson(writer, value_.rankInfo)
        writer.name("expInfo")
        expInfoAdapter.toJson(writer, value_.expInfo)
        writer.name("followPopup")
        followPopupAdapter.toJson(writer, value_.followPopup)
        writer.name("anchorCenterUrl")
        stringAdapter.toJson(writer, value_.anchorCenterUrl)
        writer.name("customerServiceUserId")
        stringAdapter.toJson(writer, value_.customerServiceUserId)
        writer.name("bubbleTime")
        longAdapter.toJson(writer, value_.bubbleTime)
        writer.name("roomContributionTabs")
        contributionTabListAdapter.toJson(writer, value_.roomContributionTabs)
        writer.name("wishRuleUrl")
        stringAdapter.toJson(writer, value_.wishRuleUrl)
        writer.name("nobleConfigInfo")
        nobleConfigInfoAdapter.toJson(writer, value_.nobleConfigInfo)
        writer.name("sysConfigMap")
        sysConfigMapAdapter.toJson(writer, value_.sysConfigMap)
        writer.name("fanClubRuleUrl")
        stringAdapter.toJson(writer, value_.fanClubRuleUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 31 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 9 for "SysConfig" and 1 for ')'.
        return StringBuilder(31).apply {
            append("GeneratedJsonAdapter(").append("SysConfig").append(')')
        }.toString()
    }
}
