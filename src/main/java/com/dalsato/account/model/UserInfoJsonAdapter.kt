/*
 * Converts UserInfo objects to and from JSON objects through Moshi, one key per constructor
 * property. fromJson matches each key against the options table by position, reads the value with
 * the adapter for that type, and clears a bit in mask0 or mask1 to record which of the 37
 * properties appeared. When every optional key appeared, it calls the UserInfo constructor
 * directly. Otherwise it looks up, caches and calls the reflective constructor that takes both
 * masks, so absent properties get their declared defaults. toJson writes all 37 keys back in the
 * same fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gender.Gender
import java.lang.reflect.Constructor

/**
 * Declares every adapter it needs at construction, so each Moshi lookup happens once per UserInfo
 * adapter, not once per parse.
 */
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The position of each name here is the index selectName returns and the bit that fromJson
     * clears. Index i maps to bit i of mask0 for 0 to 31 and to bit i−32 of mask1 for 32 to 36.
     * Reordering, inserting or removing a name without changing the when branches and the mask
     * constants would record values under the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId", "accountId", "platformRole", "newUser", "age", "nickName",
        "avatarUrl", "coverImages", "liveBackgrounds", "userType", "birthday", "gender",
        "liveInfo", "roomType", "roomPk", "roomName", "roomNumber", "lineStatus",
        "countryShow", "userTags", "alreadyRecharge", "businessCodes", "email", "haveBlack",
        "selfSpecialEffectsVO", "rtcToken", "followStatus", "hasFollowHistory", "balance",
        "clientType", "familyName", "familyIcon", "homeVoiceUrl", "homeVoiceTimeSize",
        "fansTotal", "wealthVal", "doorbell"
    )

    /**
     * This is the only non-null adapter and is used for userId alone. A JSON null there is
     * rejected in fromJson instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "accountId")
    /**
     * Each nullable adapter is shared by every property of its type, such as age, roomType and
     * fansTotal for Int. The name given here only labels the first property using it.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "platformRole")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "newUser")
    /**
     * Both coverImages and liveBackgrounds use this one List<CoverImage> adapter.
     */
    private val nullableListOfCoverImageAdapter = moshi.adapter<List<CoverImage>?>(Types.newParameterizedType(List::class.java, CoverImage::class.java), emptySet(), "coverImages")
    private val nullableGenderAdapter = moshi.adapter<Gender?>(Gender::class.java, emptySet(), "gender")
    private val nullableLiveInfoAdapter = moshi.adapter<LiveInfo?>(LiveInfo::class.java, emptySet(), "liveInfo")
    private val nullableListOfParentTagAdapter = moshi.adapter<List<ParentTag>?>(Types.newParameterizedType(List::class.java, ParentTag::class.java), emptySet(), "userTags")
    private val nullableListOfIntAdapter = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "businessCodes")
    private val nullableSelfSpecialAdapter = moshi.adapter<SelfSpecialEffectsVO?>(SelfSpecialEffectsVO::class.java, emptySet(), "selfSpecialEffectsVO")
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "balance")
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "homeVoiceTimeSize")

    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * Any key may be absent, in any order, or repeated, and for a repeated key the last value
     * wins. userId is the only key whose absence or null value throws.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        reader.beginObject()

        // Starts as null only so the code can tell whether the key appeared. A missing userId is
        // caught when the object is built.
        var userId: String? = null
        var accountId: String? = null
        var platformRole: Int? = null
        var newUser: Boolean? = null
        var age: Int? = null
        var nickName: String? = null
        var avatarUrl: String? = null
        var coverImages: List<CoverImage>? = null
        var liveBackgrounds: List<CoverImage>? = null
        var userType: Int? = null
        var birthday: String? = null
        var gender: Gender? = null
        var liveInfo: LiveInfo? = null
        var roomType: Int? = null
        var roomPk: Int? = null
        var roomName: String? = null
        var roomNumber: Int? = null
        var lineStatus: Int? = null
        var countryShow: String? = null
        var userTags: List<ParentTag>? = null
        var alreadyRecharge: Boolean? = null
        var businessCodes: List<Int>? = null
        var email: String? = null
        var haveBlack: Boolean? = null
        var selfSpecialEffectsVO: SelfSpecialEffectsVO? = null
        var rtcToken: String? = null
        var followStatus: Int? = null
        var hasFollowHistory: Boolean? = null
        var balance: Double? = null
        var clientType: Int? = null
        var familyName: String? = null
        var familyIcon: String? = null
        var homeVoiceUrl: String? = null
        var homeVoiceTimeSize: Long? = null
        var fansTotal: Int? = null
        var wealthVal: Int? = null
        var doorbell: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        // Bits 0 to 4 of mask1 track homeVoiceUrl through doorbell. The upper 27 bits stay set and
        // are never read as properties.
        var mask1 = -1

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or −1 for a key not listed there.
            when (reader.selectName(options)) {
                // Does not clear bit 0 of mask0, because userId has no default. Its presence is
                // checked through the null test instead.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> {
                    accountId = nullableStringAdapter.fromJson(reader)
                    // The hex literal is a Long because it exceeds Int.MAX_VALUE, and toInt keeps
                    // its low 32 bits. Here it clears bit 1. The bit is cleared even when the JSON
                    // value is null, so an explicit null overrides the property's default instead
                    // of triggering it.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    platformRole = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    newUser = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    coverImages = nullableListOfCoverImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    liveBackgrounds = nullableListOfCoverImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    userType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    gender = nullableGenderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    liveInfo = nullableLiveInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    roomType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    roomPk = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    roomName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    roomNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    lineStatus = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    countryShow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    userTags = nullableListOfParentTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    alreadyRecharge = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    businessCodes = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    haveBlack = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    selfSpecialEffectsVO = nullableSelfSpecialAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    rtcToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    followStatus = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    hasFollowHistory = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    balance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    clientType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    familyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    familyIcon = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, and 0x7fffffff already fits in Int, so no toInt is
                    // needed.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    homeVoiceUrl = nullableStringAdapter.fromJson(reader)
                    // Indices from 32 upward no longer fit in mask0, so bit numbering restarts at
                    // 0 in mask1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    homeVoiceTimeSize = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    fansTotal = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    wealthVal = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    doorbell = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Both the unknown name and its whole value, including nested objects or
                    // arrays, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Requires that every key of the object has been consumed by the loop above.
        reader.endObject()

        // All properties were present, so no default values are needed
        if (mask0 == 0x1 && mask1 == 0xffffffe0.toInt()) {
            // The mask test cannot prove userId was present because its bit is never cleared, so
            // the null check is still needed here. For example, an object with all keys except
            // userId leaves mask0 at 0x1 and throws missingProperty.
            return UserInfo(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                accountId = accountId,
                platformRole = platformRole,
                newUser = newUser,
                age = age,
                nickName = nickName,
                avatarUrl = avatarUrl,
                coverImages = coverImages,
                liveBackgrounds = liveBackgrounds,
                userType = userType,
                birthday = birthday,
                gender = gender,
                liveInfo = liveInfo,
                roomType = roomType,
                roomPk = roomPk,
                roomName = roomName,
                roomNumber = roomNumber,
                lineStatus = lineStatus,
                countryShow = countryShow,
                userTags = userTags,
                alreadyRecharge = alreadyRecharge,
                businessCodes = businessCodes,
                email = email,
                haveBlack = haveBlack,
                selfSpecialEffectsVO = selfSpecialEffectsVO,
                rtcToken = rtcToken,
                followStatus = followStatus,
                hasFollowHistory = hasFollowHistory,
                balance = balance,
                clientType = clientType,
                familyName = familyName,
                familyIcon = familyIcon,
                homeVoiceUrl = homeVoiceUrl,
                homeVoiceTimeSize = homeVoiceTimeSize,
                fansTotal = fansTotal,
                wealthVal = wealthVal,
                doorbell = doorbell
            )
        }

        // Missing properties: use the synthetic constructor that applies defaults by mask
        val localConstructor: Constructor<UserInfo> = this.constructorRef ?: UserInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Gender::class.java,
            LiveInfo::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            List::class.java,
            Boolean::class.javaObjectType,
            List::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            SelfSpecialEffectsVO::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            Double::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Arguments follow the declared parameter order, then mask0, mask1 and a null marker. A
        // set bit means "use the default". For example, if only userId and age appear, mask0 is
        // 0xffffffef and mask1 is −1, so only age (bit 4) takes the parsed value. Exceptions
        // thrown inside the constructor arrive wrapped in InvocationTargetException, as with any
        // reflective call.
        return localConstructor.newInstance(
            userId ?: throw Util.missingProperty("userId", "userId", reader),
            accountId,
            platformRole,
            newUser,
            age,
            nickName,
            avatarUrl,
            coverImages,
            liveBackgrounds,
            userType,
            birthday,
            gender,
            liveInfo,
            roomType,
            roomPk,
            roomName,
            roomNumber,
            lineStatus,
            countryShow,
            userTags,
            alreadyRecharge,
            businessCodes,
            email,
            haveBlack,
            selfSpecialEffectsVO,
            rtcToken,
            followStatus,
            hasFollowHistory,
            balance,
            clientType,
            familyName,
            familyIcon,
            homeVoiceUrl,
            homeVoiceTimeSize,
            fansTotal,
            wealthVal,
            doorbell,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Always emits every key, even when the property equals its default. Whether null properties
     * appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            // This adapter only handles non-null values. A caller that may pass null must wrap it
            // with nullSafe(), which writes a JSON null itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order matches options, so fromJson reading this output meets its keys in index
        // order.
        writer.beginObject()
        writer.name("userId")
        // value.userId is non-null, so the non-null adapter never has to write null here.
        stringAdapter.toJson(writer, value.userId)

        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value.accountId)

        writer.name("platformRole")
        nullableIntAdapter.toJson(writer, value.platformRole)

        writer.name("newUser")
        nullableBooleanAdapter.toJson(writer, value.newUser)

        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)

        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value.nickName)

        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value.avatarUrl)

        writer.name("coverImages")
        nullableListOfCoverImageAdapter.toJson(writer, value.coverImages)

        writer.name("liveBackgrounds")
        nullableListOfCoverImageAdapter.toJson(writer, value.liveBackgrounds)

        writer.name("userType")
        nullableIntAdapter.toJson(writer, value.userType)

        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value.birthday)

        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value.gender)

        writer.name("liveInfo")
        nullableLiveInfoAdapter.toJson(writer, value.liveInfo)

        writer.name("roomType")
        nullableIntAdapter.toJson(writer, value.roomType)

        writer.name("roomPk")
        nullableIntAdapter.toJson(writer, value.roomPk)

        writer.name("roomName")
        nullableStringAdapter.toJson(writer, value.roomName)

        writer.name("roomNumber")
        nullableIntAdapter.toJson(writer, value.roomNumber)

        writer.name("lineStatus")
        nullableIntAdapter.toJson(writer, value.lineStatus)

        writer.name("countryShow")
        nullableStringAdapter.toJson(writer, value.countryShow)

        writer.name("userTags")
        nullableListOfParentTagAdapter.toJson(writer, value.userTags)

        writer.name("alreadyRecharge")
        nullableBooleanAdapter.toJson(writer, value.alreadyRecharge)

        writer.name("businessCodes")
        nullableListOfIntAdapter.toJson(writer, value.businessCodes)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("haveBlack")
        nullableBooleanAdapter.toJson(writer, value.haveBlack)

        writer.name("selfSpecialEffectsVO")
        nullableSelfSpecialAdapter.toJson(writer, value.selfSpecialEffectsVO)

        writer.name("rtcToken")
        nullableStringAdapter.toJson(writer, value.rtcToken)

        writer.name("followStatus")
        nullableIntAdapter.toJson(writer, value.followStatus)

        writer.name("hasFollowHistory")
        nullableBooleanAdapter.toJson(writer, value.hasFollowHistory)

        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value.balance)

        writer.name("clientType")
        nullableIntAdapter.toJson(writer, value.clientType)

        writer.name("familyName")
        nullableStringAdapter.toJson(writer, value.familyName)

        writer.name("familyIcon")
        nullableStringAdapter.toJson(writer, value.familyIcon)

        writer.name("homeVoiceUrl")
        nullableStringAdapter.toJson(writer, value.homeVoiceUrl)

        writer.name("homeVoiceTimeSize")
        nullableLongAdapter.toJson(writer, value.homeVoiceTimeSize)

        writer.name("fansTotal")
        nullableIntAdapter.toJson(writer, value.fansTotal)

        writer.name("wealthVal")
        nullableIntAdapter.toJson(writer, value.wealthVal)

        writer.name("doorbell")
        nullableStringAdapter.toJson(writer, value.doorbell)

        writer.endObject()
    }

    /**
     * Returns a fixed label that names the target type in Moshi's diagnostics and in logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserInfo)"
    }
}
