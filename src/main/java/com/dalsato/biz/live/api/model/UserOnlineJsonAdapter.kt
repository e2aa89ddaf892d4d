/*
 * Maps the UserOnline model to and from JSON across 24 keys. fromJson looks each name up in the
 * options table and decodes its value with one of seven shared adapters. For most fields it also
 * clears a bit in mask0 to record that the key appeared. After the object ends, the mask decides
 * between calling the constructor directly and calling a reflected constructor that fills in
 * defaults for parameters whose bits stay set; that constructor is cached in constructorRef.
 * toJson writes the same 24 keys in the same order.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.account.model.ParentTag
import com.dalsato.account.model.SelfSpecialEffectsVO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserOnlineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserOnline>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order; the key selfSpecialEffectsVO (index 20) fills the
   * specialEffects property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "accountId",
      "platformRole", "nickName", "avatarUrl", "loverVal", "charmVal", "wealthVal", "allowSpeak",
      "allowMic", "allowWrite", "roleCode", "roleColor", "seatIndex", "offStatus", "userDayIncome",
      "userType", "age", "gender", "selfSpecialEffectsVO", "followStatus", "hasFollowHistory",
      "rank")

  /**
   * Shared by every nullable String field: id, nickName, avatarUrl, roleCode and roleColor.
   */
  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Non-null String adapter used for both userId and accountId; a JSON null for either is caught
   * right after reading and reported as an unexpected null.
   */
  private val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "platformRole")

  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
      "userDayIncome")

  private val specialEffectsAdapter: JsonAdapter<SelfSpecialEffectsVO?> =
      moshi.adapter(SelfSpecialEffectsVO::class.java, emptySet(), "specialEffects")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasFollowHistory")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "rank")

  @Volatile
  private var constructorRef: Constructor<UserOnline>? = null

  /**
   * The capacity 32 matches the text length: 21 characters of prefix, 10 of the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserOnline").append(')') }

  override fun fromJson(reader: JsonReader): UserOnline {
    var id: String? = null
    var userId: String? = null
    var accountId: String? = null
    var platformRole: Int? = null
    var nickName: String? = null
    var avatarUrl: String? = null
    var loverVal: Int? = null
    var charmVal: Int? = null
    var wealthVal: Int? = null
    var allowSpeak: Int? = null
    var allowMic: Int? = null
    var allowWrite: Int? = null
    var roleCode: String? = null
    var roleColor: String? = null
    var seatIndex: Int? = null
    var offStatus: Int? = null
    var userDayIncome: Float? = null
    var userType: Int? = null
    var age: Int? = null
    var gender: Int? = null
    var specialEffects: SelfSpecialEffectsVO? = null
    var followStatus: Int? = null
    var hasFollowHistory: Boolean? = null
    var rank: Long? = null
    // Starts with all 32 bits set, and reading a field clears the bit at that field's parameter
    // index in the reflected constructor; for example, platformRole is parameter 3, so 0xfffffff7
    // clears bit 3 (value 8).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // userId is required: an explicit JSON null throws here, while an absent key is caught
        // later as a missing property. No mask bit is cleared for it, so bit 1 stays set.
        1 -> {
          userId = userIdAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
        }
        2 -> {
          accountId = userIdAdapter.fromJson(reader)
          if (accountId == null) {
            throw Util.unexpectedNull("accountId", "accountId", reader)
          }
        }
        3 -> {
          platformRole = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // nickName and avatarUrl, like userId and accountId, clear no bit, so bits 4 and 5 stay
        // set in every mask this loop produces.
        4 -> nickName = idAdapter.fromJson(reader)
        5 -> avatarUrl = idAdapter.fromJson(reader)
        6 -> {
          loverVal = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          charmVal = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          wealthVal = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          allowSpeak = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          allowMic = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          allowWrite = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          roleCode = idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          roleColor = idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          seatIndex = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          offStatus = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          userDayIncome = floatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          userType = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          age = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          gender = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        // This field is parameter 22, not 20, because the two ParentTag parameters at 20 and 21
        // come before it in the constructor; hence 0xffbfffff clears bit 22.
        20 -> {
          specialEffects = specialEffectsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        21 -> {
          followStatus = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        22 -> {
          hasFollowHistory = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        23 -> {
          rank = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfc300036 is the mask left when every bit-tracked key appeared. Bits 1, 2, 4 and 5 (0x36)
    // are never cleared by the loop, bits 20 and 21 (0x300000) belong to the ParentTag parameters
    // that no key fills, and bits 26 to 31 (0xfc000000) lie past the 26 parameters. A single
    // missing tracked key leaves one more bit set and sends control to the reflective branch.
    if (mask0 == 0xfc300036.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return UserOnline(
          id = id,
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          platformRole = platformRole,
          nickName = nickName,
          avatarUrl = avatarUrl,
          loverVal = loverVal,
          charmVal = charmVal,
          wealthVal = wealthVal,
          allowSpeak = allowSpeak,
          allowMic = allowMic,
          allowWrite = allowWrite,
          roleCode = roleCode,
          roleColor = roleColor,
          seatIndex = seatIndex,
          offStatus = offStatus,
          userDayIncome = userDayIncome,
          userType = userType,
          age = age,
          gender = gender,
          specialEffects = specialEffects,
          followStatus = followStatus,
          hasFollowHistory = hasFollowHistory,
          rank = rank
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "ObjectLiteralToLambda", "RedundantSuppression")
      val localConstructor: Constructor<UserOnline> = constructorRef ?: UserOnline::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          ParentTag::class.java, ParentTag::class.java, SelfSpecialEffectsVO::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The reflected constructor takes the 26 properties in declaration order, then the mask as a
      // primitive int, then a trailing marker argument passed as null. For each parameter that has
      // a default and whose bit is still set, the constructor uses the default instead of the
      // passed value. Both ParentTag slots are passed null with their bits set. userId and
      // accountId are still checked for absence before the call.
      return localConstructor.newInstance(
          id,
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          platformRole,
          nickName,
          avatarUrl,
          loverVal,
          charmVal,
          wealthVal,
          allowSpeak,
          allowMic,
          allowWrite,
          roleCode,
          roleColor,
          seatIndex,
          offStatus,
          userDayIncome,
          userType,
          age,
          gender,
          null,
          null,
          specialEffects,
          followStatus,
          hasFollowHistory,
          rank,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, including those whose value is null; the writer's serializeNulls setting
   * then decides whether a null entry appears in the output.
   */
  override fun toJson(writer: JsonWriter, value_: UserOnline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("userId")
    userIdAdapter.toJson(writer, value_.userId)
    writer.name("accountId")
    userIdAdapter.toJson(writer, value_.accountId)
    writer.name("platformRole")
    intAdapter.toJson(writer, value_.platformRole)
    writer.name("nickName")
    idAdapter.toJson(writer, value_.nickName)
    writer.name("avatarUrl")
    idAdapter.toJson(writer, value_.avatarUrl)
    writer.name("loverVal")
    intAdapter.toJson(writer, value_.loverVal)
    writer.name("charmVal")
    intAdapter.toJson(writer, value_.charmVal)
    writer.name("wealthVal")
    intAdapter.toJson(writer, value_.wealthVal)
    writer.name("allowSpeak")
    intAdapter.toJson(writer, value_.allowSpeak)
    writer.name("allowMic")
    intAdapter.toJson(writer, value_.allowMic)
    writer.name("allowWrite")
    intAdapter.toJson(writer, value_.allowWrite)
    writer.name("roleCode")
    idAdapter.toJson(writer, value_.roleCode)
    writer.name("roleColor")
    idAdapter.toJson(writer, value_.roleColor)
    writer.name("seatIndex")
    intAdapter.toJson(writer, value_.seatIndex)
    writer.name("offStatus")
    intAdapter.toJson(writer, value_.offStatus)
    writer.name("userDayIncome")
    floatAdapter.toJson(writer, value_.userDayIncome)
    writer.name("userType")
    intAdapter.toJson(writer, value_.userType)
    writer.name("age")
    intAdapter.toJson(writer, value_.age)
    writer.name("gender")
    intAdapter.toJson(writer, value_.gender)
    // specialEffects is written back under selfSpecialEffectsVO, the same key fromJson reads at
    // index 20; the ParentTag constructor arguments have no key and are not written.
    writer.name("selfSpecialEffectsVO")
    specialEffectsAdapter.toJson(writer, value_.specialEffects)
    writer.name("followStatus")
    intAdapter.toJson(writer, value_.followStatus)
    writer.name("hasFollowHistory")
    booleanAdapter.toJson(writer, value_.hasFollowHistory)
    writer.name("rank")
    longAdapter.toJson(writer, value_.rank)
    writer.endObject()
  }
}
