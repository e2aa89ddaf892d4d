/*
 * Converts PrileTecInfo to and from a JSON object through Moshi, using five child adapters
 * obtained once from the Moshi instance in the constructor. Reading stores each recognised name in
 * a local variable and clears one bit of a 22-bit mask for it. When the object closes, a fully
 * cleared mask calls the constructor directly. Any bit left set sends the values through the
 * Kotlin default-arguments constructor, which is found by reflection and cached, so names that
 * were absent take their declared defaults. Writing emits all 22 names in one fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes PrileTecInfo as one JSON object with 22 fixed names. Every property is nullable,
 * so both a missing name and an explicit null are accepted.
 */
class PrileTecInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrileTecInfo>() {
  /**
   * The order here is the contract with the when branches in fromJson: selectName returns the
   * index of the matched name, so inserting or moving a name means shifting the matching branch
   * and its mask bit too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pkRecordId", "status", "roomName",
      "roomType", "userId", "accountId", "nickName", "avatarUrl", "rtcToken", "targetRtcToken",
      "liveBgImage", "serverTime", "startTime", "callerType", "contributionMap", "vipSeats",
      "bgmUrl", "muteStatus", "clientType", "targetRtcTokenOld", "viewerCount", "newPkRecordId")

  /**
   * Int::class.javaObjectType asks for the boxed java.lang.Integer, so JSON null decodes as null;
   * this one adapter serves all eight Int? properties, not only pkRecordId.
   */
  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "pkRecordId")

  /**
   * Shared by all ten String? properties.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "roomName")

  /**
   * Boxed Long for serverTime and startTime, so either may be null.
   */
  private val longAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "serverTime")

  private val contributionMapAdapter: JsonAdapter<Map<String, Int>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "contributionMap")

  /**
   * Nested parameterized type: each key maps to a list decoded element by element as
   * ContributionUser.
   */
  private val vipSeatsAdapter: JsonAdapter<Map<String, List<ContributionUser>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, ContributionUser::class.java)), emptySet(),
      "vipSeats")

  @Volatile
  private var cachedConstructor: Constructor<PrileTecInfo>? = null

  override fun fromJson(reader: JsonReader): PrileTecInfo {
    var pkRecordId: Int? = null
    var status: Int? = null
    var roomName: String? = null
    var roomType: Int? = null
    var userId: String? = null
    var accountId: String? = null
    var nickName: String? = null
    var avatarUrl: String? = null
    var rtcToken: String? = null
    var targetRtcToken: String? = null
    var liveBgImage: String? = null
    var serverTime: Long? = null
    var startTime: Long? = null
    var callerType: Int? = null
    var contributionMap: Map<String, Int>? = null
    var vipSeats: Map<String, List<ContributionUser>>? = null
    var bgmUrl: String? = null
    var muteStatus: Int? = null
    var clientType: Int? = null
    var targetRtcTokenOld: String? = null
    var viewerCount: Int? = null
    var newPkRecordId: Int? = null
    // All bits start set, and reading options index i clears bit i whatever the value, null
    // included; a name never seen keeps its bit, which the default-arguments constructor reads as
    // "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value; its bit is already clear.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // lands on the next name.
          reader.skipValue()
        }
        0 -> {
          pkRecordId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          status = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          roomName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          roomType = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          userId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          accountId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          nickName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          avatarUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          rtcToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          targetRtcToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          liveBgImage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          serverTime = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          startTime = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          callerType = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          contributionMap = contributionMapAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          vipSeats = vipSeatsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          bgmUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          muteStatus = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          clientType = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          targetRtcTokenOld = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          viewerCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          newPkRecordId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00200000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffc00000 is -1 with the low 22 bits cleared, so every name was present. For example, an
    // object holding only status and roomName clears 0x2 and 0x4 and leaves 0xfffffff9, so the
    // reflective branch runs. An explicit null also clears its bit, so it reaches the constructor
    // as null rather than as the default.
    if (mask0 == 0xffc00000.toInt()) {
      return PrileTecInfo(
        pkRecordId = pkRecordId,
        status = status,
        roomName = roomName,
        roomType = roomType,
        userId = userId,
        accountId = accountId,
        nickName = nickName,
        avatarUrl = avatarUrl,
        rtcToken = rtcToken,
        targetRtcToken = targetRtcToken,
        liveBgImage = liveBgImage,
        serverTime = serverTime,
        startTime = startTime,
        callerType = callerType,
        contributionMap = contributionMap,
        vipSeats = vipSeats,
        bgmUrl = bgmUrl,
        muteStatus = muteStatus,
        clientType = clientType,
        targetRtcTokenOld = targetRtcTokenOld,
        viewerCount = viewerCount,
        newPkRecordId = newPkRecordId
      )
    } else {
      // The parameter types must mirror the primary constructor in order, with Map erased, and end
      // with the int mask and the marker type of the synthetic default-arguments constructor; any
      // change to PrileTecInfo's properties needs this list, the arguments below and the mask
      // constants changed together.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrileTecInfo> = this.cachedConstructor ?:
          PrileTecInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaObjectType,
          Map::class.java, Map::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.cachedConstructor = it }
      // The arguments follow the parameter order above; mask0 names the parameters to replace with
      // defaults, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
        pkRecordId,
        status,
        roomName,
        roomType,
        userId,
        accountId,
        nickName,
        avatarUrl,
        rtcToken,
        targetRtcToken,
        liveBgImage,
        serverTime,
        startTime,
        callerType,
        contributionMap,
        vipSeats,
        bgmUrl,
        muteStatus,
        clientType,
        targetRtcTokenOld,
        viewerCount,
        newPkRecordId,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrileTecInfo?) {
    if (value_ == null) {
      // A null object is refused here rather than written as JSON null; a nullSafe wrapper writes
      // that null itself before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written in options order; for a null property the child adapter writes a null
    // value, and JsonWriter drops both the name and the value unless serializeNulls is on.
    writer.beginObject()
    writer.name("pkRecordId")
    integerAdapter.toJson(writer, value_.pkRecordId)
    writer.name("status")
    integerAdapter.toJson(writer, value_.status)
    writer.name("roomName")
    stringAdapter.toJson(writer, value_.roomName)
    writer.name("roomType")
    integerAdapter.toJson(writer, value_.roomType)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("nickName")
    stringAdapter.toJson(writer, value_.nickName)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("rtcToken")
    stringAdapter.toJson(writer, value_.rtcToken)
    writer.name("targetRtcToken")
    stringAdapter.toJson(writer, value_.targetRtcToken)
    writer.name("liveBgImage")
    stringAdapter.toJson(writer, value_.liveBgImage)
    writer.name("serverTime")
    longAdapter.toJson(writer, value_.serverTime)
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("callerType")
    integerAdapter.toJson(writer, value_.callerType)
    writer.name("contributionMap")
    contributionMapAdapter.toJson(writer, value_.contributionMap)
    writer.name("vipSeats")
    vipSeatsAdapter.toJson(writer, value_.vipSeats)
    writer.name("bgmUrl")
    stringAdapter.toJson(writer, value_.bgmUrl)
    writer.name("muteStatus")
    integerAdapter.toJson(writer, value_.muteStatus)
    writer.name("clientType")
    integerAdapter.toJson(writer, value_.clientType)
    writer.name("targetRtcTokenOld")
    stringAdapter.toJson(writer, value_.targetRtcTokenOld)
    writer.name("viewerCount")
    integerAdapter.toJson(writer, value_.viewerCount)
    writer.name("newPkRecordId")
    integerAdapter.toJson(writer, value_.newPkRecordId)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(PrileTecInfo); 32 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PrileTecInfo").append(')') }
}
