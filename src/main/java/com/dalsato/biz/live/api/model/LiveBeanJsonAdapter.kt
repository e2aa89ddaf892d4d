/*
 * Converts LiveBean objects to and from JSON objects with Moshi, covering 49 keys. fromJson
 * matches each key against options by position, hands the value to a delegate adapter built once
 * in the constructor, and clears that key's bit in one of two masks. Once the object ends, the
 * masks decide between two paths: calling the primary constructor directly, or calling a reflected
 * defaults constructor that fills absent keys with their declared defaults. That reflected
 * constructor is looked up once and kept in constructorRef. toJson writes all 49 keys in the same
 * order through the same delegates.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.dalsato.account.model.CoverImage
import com.dalsato.account.model.SelfSpecialEffectsVO

import java.lang.reflect.Constructor

class LiveBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveBean>() {
  /**
   * A key's position in this list is its case number in fromJson's when, and it fixes which mask
   * bit the key clears: indexes 0 to 31 map to bits of mask0, and 32 to 48 map to bits 0 to 16 of
   * mask1. Reordering, adding or removing a name means changing those cases, the mask check and
   * the constructor signature together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "age", "alreadyRecharge", "avatarUrl", "balance", "birthDay", "blackIds",
      "businessCodes", "callVideo", "countryShow", "coverImages", "coverUrl",
      "gender", "giftCommission", "haveBlack", "haveTop", "height",
      "laLoginTime", "level", "levelName", "lineStatus", "lineStatusName",
      "liveBackgrounds", "loginType", "mobileCountry", "mobilePhone",
      "nickName", "occupation", "playUrl", "remarks", "roomName", "roomNumber",
      "roomPk", "roomTitle", "roomType", "selfSpecialEffectsVO", "tagVoS",
      "topIds", "userId", "userType", "video", "videoCommission", "voice",
      "voiceCommission", "weight", "words", "wordsCommission", "wordsImage",
      "isPlay")

  /**
   * One delegate serves every String key, not only accountId; the name passed is just the first
   * property that needs this adapter. The same holds for the Int and Boolean delegates below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "age")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "alreadyRecharge")

  /**
   * Reused for both blackIds and topIds.
   */
  private val listOfStringAdapter: JsonAdapter<List<String?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "blackIds")

  private val listOfIntAdapter: JsonAdapter<List<Int?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "businessCodes")

  /**
   * List delegates also resolve their element types through Moshi, so CoverImage, LiveBackground
   * and TagVoS elements use whatever adapters Moshi has for those classes.
   */
  private val listOfCoverImageAdapter: JsonAdapter<List<CoverImage?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CoverImage::class.java),
      emptySet(), "coverImages")

  private val listOfLiveBackgroundAdapter: JsonAdapter<List<LiveBackground?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LiveBackground::class.java),
      emptySet(), "liveBackgrounds")

  private val selfSpecialEffectsVOAdapter: JsonAdapter<SelfSpecialEffectsVO> =
      moshi.adapter(SelfSpecialEffectsVO::class.java, emptySet(), "selfSpecialEffectsVO")

  private val listOfTagVoSAdapter: JsonAdapter<List<TagVoS?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagVoS::class.java), emptySet(),
      "tagVoS")

  @Volatile
  private var constructorRef: Constructor<LiveBean>? = null

  /**
   * The capacity of 30 is only the builder's initial buffer size; the result reads
   * GeneratedJsonAdapter(LiveBean).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LiveBean").append(')') }

  /**
   * The reader must be at the start of a JSON object, since beginObject fails otherwise. Keys may
   * arrive in any order, unknown keys are skipped, and a repeated key simply overwrites the
   * earlier value.
   */
  override fun fromJson(reader: JsonReader): LiveBean {
    // An absent key leaves its local null; the masks, not these values, record whether the key was
    // read.
    var localAccountId: String? = null
    var localAge: Int? = null
    var localAlreadyRecharge: Boolean? = null
    var localAvatarUrl: String? = null
    var localBalance: Int? = null
    var localBirthDay: String? = null
    var localBlackIds: List<String?>? = null
    var localBusinessCodes: List<Int?>? = null
    var localCallVideo: String? = null
    var localCountryShow: String? = null
    var localCoverImages: List<CoverImage?>? = null
    var localCoverUrl: String? = null
    var localGender: Int? = null
    var localGiftCommission: Int? = null
    var localHaveBlack: Boolean? = null
    var localHaveTop: Boolean? = null
    var localHeight: Int? = null
    var localLaLoginTime: String? = null
    var localLevel: Int? = null
    var localLevelName: String? = null
    var localLineStatus: Int? = null
    var localLineStatusName: String? = null
    var localLiveBackgrounds: List<LiveBackground?>? = null
    var localLoginType: Int? = null
    var localMobileCountry: String? = null
    var localMobilePhone: String? = null
    var localNickName: String? = null
    var localOccupation: Int? = null
    var localPlayUrl: String? = null
    var localRemarks: String? = null
    var localRoomName: String? = null
    var localRoomNumber: Int? = null
    var localRoomPk: Boolean? = null
    var localRoomTitle: String? = null
    var localRoomType: Int? = null
    var localSelfSpecialEffectsVO: SelfSpecialEffectsVO? = null
    var localTagVoS: List<TagVoS?>? = null
    var localTopIds: List<String?>? = null
    var localUserId: String? = null
    var localUserType: Int? = null
    var localVideo: Int? = null
    var localVideoCommission: Int? = null
    var localVoice: Int? = null
    var localVoiceCommission: Int? = null
    var localWeight: Int? = null
    var localWords: Int? = null
    var localWordsCommission: Int? = null
    var localWordsImage: Int? = null
    var localIsPlay: Boolean? = null
    // Both masks start with every bit set (-1). A set bit means the key was not seen, and a
    // cleared bit means it was read, even if its value came back null. This matches the Kotlin
    // defaults-constructor rule that a set bit makes that parameter take its default.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any name not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
        0 -> {
          localAccountId = stringAdapter.fromJson(reader)
          // Case n clears bit n of mask0. For example, after reading only accountId and age, mask0
          // is -1 with bits 0 and 1 cleared, which is -4.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          localAge = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          localAlreadyRecharge = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          localAvatarUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          localBalance = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          localBirthDay = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          localBlackIds = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          localBusinessCodes = listOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          localCallVideo = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          localCountryShow = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          localCoverImages = listOfCoverImageAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          localCoverUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          localGender = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          localGiftCommission = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          localHaveBlack = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          localHaveTop = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          localHeight = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          localLaLoginTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          localLevel = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          localLevelName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          localLineStatus = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          localLineStatusName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          localLiveBackgrounds = listOfLiveBackgroundAdapter.fromJson(reader)
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          localLoginType = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          localMobileCountry = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          localMobilePhone = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          localNickName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x04000000.inv()
        }
        27 -> {
          localOccupation = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x08000000.inv()
        }
        28 -> {
          localPlayUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          localRemarks = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          localRoomName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          localRoomNumber = intAdapter.fromJson(reader)
          // 0x80000000 does not fit in an Int, so Kotlin types the literal as Long. toInt gives
          // Int.MIN_VALUE (bit 31), and inv turns that into 0x7FFFFFFF, which clears only the top
          // bit.
          mask0 = mask0 and 0x80000000.toInt().inv()
        }
        32 -> {
          localRoomPk = booleanAdapter.fromJson(reader)
          // From here on, keys use mask1, where case n clears bit n minus 32; roomPk at index 32
          // takes bit 0.
          mask1 = mask1 and 0x00000001.inv()
        }
        33 -> {
          localRoomTitle = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000002.inv()
        }
        34 -> {
          localRoomType = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000004.inv()
        }
        35 -> {
          localSelfSpecialEffectsVO = selfSpecialEffectsVOAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000008.inv()
        }
        36 -> {
          localTagVoS = listOfTagVoSAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000010.inv()
        }
        37 -> {
          localTopIds = listOfStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000020.inv()
        }
        38 -> {
          localUserId = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000040.inv()
        }
        39 -> {
          localUserType = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000080.inv()
        }
        40 -> {
          localVideo = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000100.inv()
        }
        41 -> {
          localVideoCommission = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000200.inv()
        }
        42 -> {
          localVoice = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000400.inv()
        }
        43 -> {
          localVoiceCommission = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000800.inv()
        }
        44 -> {
          localWeight = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00001000.inv()
        }
        45 -> {
          localWords = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00002000.inv()
        }
        46 -> {
          localWordsCommission = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00004000.inv()
        }
        47 -> {
          localWordsImage = intAdapter.fromJson(reader)
          mask1 = mask1 and 0x00008000.inv()
        }
        48 -> {
          localIsPlay = booleanAdapter.fromJson(reader)
          // isPlay, at index 48, clears bit 16, the last of the 17 bits that mask1 uses; bits 17
          // to 31 are never cleared.
          mask1 = mask1 and 0x00010000.inv()
        }
      }
    }
    // endObject must follow the loop so the reader is left after the closing brace for whatever
    // reads next.
    reader.endObject()
    // Every key was read only if all mask0 bits are cleared (0) and mask1 has its low 17 bits
    // cleared with the rest still set. That is -1 with 0x1FFFF removed, or 0xFFFE0000, which as an
    // Int is -131072. Any missing key leaves a bit set and sends parsing to the reflective branch.
    if (mask0 == 0 && mask1 == -131072) {
      // No default is needed here, so the primary constructor is called directly without
      // reflection.
      return LiveBean(
        accountId = localAccountId,
        age = localAge,
        alreadyRecharge = localAlreadyRecharge,
        avatarUrl = localAvatarUrl,
        balance = localBalance,
        birthDay = localBirthDay,
        blackIds = localBlackIds,
        businessCodes = localBusinessCodes,
        callVideo = localCallVideo,
        countryShow = localCountryShow,
        coverImages = localCoverImages,
        coverUrl = localCoverUrl,
        gender = localGender,
        giftCommission = localGiftCommission,
        haveBlack = localHaveBlack,
        haveTop = localHaveTop,
        height = localHeight,
        laLoginTime = localLaLoginTime,
        level = localLevel,
        levelName = localLevelName,
        lineStatus = localLineStatus,
        lineStatusName = localLineStatusName,
        liveBackgrounds = localLiveBackgrounds,
        loginType = localLoginType,
        mobileCountry = localMobileCountry,
        mobilePhone = localMobilePhone,
        nickName = localNickName,
        occupation = localOccupation,
        playUrl = localPlayUrl,
        remarks = localRemarks,
        roomName = localRoomName,
        roomNumber = localRoomNumber,
        roomPk = localRoomPk,
        roomTitle = localRoomTitle,
        roomType = localRoomType,
        selfSpecialEffectsVO = localSelfSpecialEffectsVO,
        tagVoS = localTagVoS,
        topIds = localTopIds,
        userId = localUserId,
        userType = localUserType,
        video = localVideo,
        videoCommission = localVideoCommission,
        voice = localVoice,
        voiceCommission = localVoiceCommission,
        weight = localWeight,
        words = localWords,
        wordsCommission = localWordsCommission,
        wordsImage = localWordsImage,
        isPlay = localIsPlay
      )
    } else {
      // Reads the cached constructor once into a local, so the null check and the call below use
      // the same value even if another thread writes constructorRef.
      @Suppress("UNCHECKED_CAST")
      var constructor = constructorRef
      if (constructor == null) {
        // The lookup must list LiveBean's parameter types in declaration order, using boxed
        // classes for the nullable Int and Boolean parameters. These are followed by the two
        // primitive int masks and the marker type that Kotlin's defaults constructor takes. Any
        // change to LiveBean's constructor that this list does not follow makes
        // getDeclaredConstructor throw NoSuchMethodException.
        constructor = LiveBean::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaObjectType,
          Boolean::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          List::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          List::class.java,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Boolean::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          SelfSpecialEffectsVO::class.java,
          List::class.java,
          List::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored so that later calls which miss a key skip the reflective lookup.
        constructorRef = constructor
      }
      // mask0 and mask1 tell the constructor which parameters to replace with their defaults, and
      // the final null fills the marker slot. For example, JSON holding only age gives mask0 -3
      // and mask1 -1, so every parameter except age takes its default. An exception thrown inside
      // the LiveBean constructor reaches the caller wrapped in InvocationTargetException, as Java
      // reflection does.
      return constructor.newInstance(
        localAccountId,
        localAge,
        localAlreadyRecharge,
        localAvatarUrl,
        localBalance,
        localBirthDay,
        localBlackIds,
        localBusinessCodes,
        localCallVideo,
        localCountryShow,
        localCoverImages,
        localCoverUrl,
        localGender,
        localGiftCommission,
        localHaveBlack,
        localHaveTop,
        localHeight,
        localLaLoginTime,
        localLevel,
        localLevelName,
        localLineStatus,
        localLineStatusName,
        localLiveBackgrounds,
        localLoginType,
        localMobileCountry,
        localMobilePhone,
        localNickName,
        localOccupation,
        localPlayUrl,
        localRemarks,
        localRoomName,
        localRoomNumber,
        localRoomPk,
        localRoomTitle,
        localRoomType,
        localSelfSpecialEffectsVO,
        localTagVoS,
        localTopIds,
        localUserId,
        localUserType,
        localVideo,
        localVideoCommission,
        localVoice,
        localVoiceCommission,
        localWeight,
        localWords,
        localWordsCommission,
        localWordsImage,
        localIsPlay,
        mask0,
        mask1,
        null
      )
    }
  }

  /**
   * A null value_ is rejected with a NullPointerException; callers that need to write JSON null
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LiveBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 49 keys are written in options order whether or not their values are null, each through
    // the same delegate that fromJson uses, so output read back by fromJson has every key present.
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("age")
    intAdapter.toJson(writer, value_.age)
    writer.name("alreadyRecharge")
    booleanAdapter.toJson(writer, value_.alreadyRecharge)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("balance")
    intAdapter.toJson(writer, value_.balance)
    writer.name("birthDay")
    stringAdapter.toJson(writer, value_.birthDay)
    writer.name("blackIds")
    listOfStringAdapter.toJson(writer, value_.blackIds)
    writer.name("businessCodes")
    listOfIntAdapter.toJson(writer, value_.businessCodes)
    writer.name("callVideo")
    stringAdapter.toJson(writer, value_.callVideo)
    writer.name("countryShow")
    stringAdapter.toJson(writer, value_.countryShow)
    writer.name("coverImages")
    listOfCoverImageAdapter.toJson(writer, value_.coverImages)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("gender")
    intAdapter.toJson(writer, value_.gender)
    writer.name("giftCommission")
    intAdapter.toJson(writer, value_.giftCommission)
    writer.name("haveBlack")
    booleanAdapter.toJson(writer, value_.haveBlack)
    writer.name("haveTop")
    booleanAdapter.toJson(writer, value_.haveTop)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("laLoginTime")
    stringAdapter.toJson(writer, value_.laLoginTime)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("levelName")
    stringAdapter.toJson(writer, value_.levelName)
    writer.name("lineStatus")
    intAdapter.toJson(writer, value_.lineStatus)
    writer.name("lineStatusName")
    stringAdapter.toJson(writer, value_.lineStatusName)
    writer.name("liveBackgrounds")
    listOfLiveBackgroundAdapter.toJson(writer, value_.liveBackgrounds)
    writer.name("loginType")
    intAdapter.toJson(writer, value_.loginType)
    writer.name("mobileCountry")
    stringAdapter.toJson(writer, value_.mobileCountry)
    writer.name("mobilePhone")
    stringAdapter.toJson(writer, value_.mobilePhone)
    writer.name("nickName")
    stringAdapter.toJson(writer, value_.nickName)
    writer.name("occupation")
    intAdapter.toJson(writer, value_.occupation)
    writer.name("playUrl")
    stringAdapter.toJson(writer, value_.playUrl)
    writer.name("remarks")
    stringAdapter.toJson(writer, value_.remarks)
    writer.name("roomName")
    stringAdapter.toJson(writer, value_.roomName)
    writer.name("roomNumber")
    intAdapter.toJson(writer, value_.roomNumber)
    writer.name("roomPk")
    booleanAdapter.toJson(writer, value_.roomPk)
    writer.name("roomTitle")
    stringAdapter.toJson(writer, value_.roomTitle)
    writer.name("roomType")
    intAdapter.toJson(writer, value_.roomType)
    writer.name("selfSpecialEffectsVO")
    // The nested object and the list-typed keys are written by the delegates Moshi resolved for
    // their types, so their JSON shape comes from those adapters.
    selfSpecialEffectsVOAdapter.toJson(writer, value_.selfSpecialEffectsVO)
    writer.name("tagVoS")
    listOfTagVoSAdapter.toJson(writer, value_.tagVoS)
    writer.name("topIds")
    listOfStringAdapter.toJson(writer, value_.topIds)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("userType")
    intAdapter.toJson(writer, value_.userType)
    writer.name("video")
    intAdapter.toJson(writer, value_.video)
    writer.name("videoCommission")
    intAdapter.toJson(writer, value_.videoCommission)
    writer.name("voice")
    intAdapter.toJson(writer, value_.voice)
    writer.name("voiceCommission")
    intAdapter.toJson(writer, value_.voiceCommission)
    writer.name("weight")
    intAdapter.toJson(writer, value_.weight)
    writer.name("words")
    intAdapter.toJson(writer, value_.words)
    writer.name("wordsCommission")
    intAdapter.toJson(writer, value_.wordsCommission)
    writer.name("wordsImage")
    intAdapter.toJson(writer, value_.wordsImage)
    writer.name("isPlay")
    booleanAdapter.toJson(writer, value_.isPlay)
    // Closes the object opened by beginObject; the writer itself stays open for the caller.
    writer.endObject()
  }
}
