/*
 * Converts between JSON objects and PKReceiveMessage with Moshi, for the twelve keys listed in
 * options. Reading walks the object once. Each known key is stored through a shared Int or String
 * adapter, and that key's bit is cleared in a mask; unknown keys are skipped. After the object
 * closes, the mask decides between the plain constructor and a reflected constructor that fills in
 * defaults and is looked up once, then cached. Writing emits all twelve keys in one fixed order.
 */
package com.dalsato.biz.live.rtm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * pk收消息体
 *
 */
internal class PKReceiveMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PKReceiveMessage>() {
  /**
   * The position of each name is the index that selectName returns, so the branches in fromJson
   * and their mask bits (index n uses bit 1 shl n) depend on this order. A new key must be
   * appended here and given its own branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pkRecordId", "roomName",
      "liveType", "userId", "accountId", "nickName", "avatar", "viewerCount", "voiceBackground",
      "actionType", "bgmUrl", "isOvertime")

  /**
   * Shared by all five Int fields, and the next adapter by all seven String fields, although only
   * the first property is named in each call.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "pkRecordId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "roomName")

  @Volatile
  private var constructorCache: Constructor<PKReceiveMessage>? = null

  override fun fromJson(reader: JsonReader): PKReceiveMessage {
    var pkRecordId: Int? = null
    var roomName: String? = null
    var liveType: Int? = null
    var userId: String? = null
    var accountId: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var viewerCount: Int? = null
    var voiceBackground: String? = null
    var actionType: Int? = null
    var bgmUrl: String? = null
    var isOvertime: Int? = null
    // Starts with all 32 bits set, and each branch below clears the bit of the key it read. A set
    // bit among the low twelve therefore means that key never appeared. A key given as JSON null
    // still clears its bit, so null is passed on rather than a default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pkRecordId = intAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          roomName = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          liveType = intAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          userId = stringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          accountId = stringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          nickName = stringAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          avatar = stringAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          viewerCount = intAdapter.fromJson(reader)
          mask = mask and 0x00000080.inv()
        }
        8 -> {
          voiceBackground = stringAdapter.fromJson(reader)
          mask = mask and 0x00000100.inv()
        }
        9 -> {
          actionType = intAdapter.fromJson(reader)
          mask = mask and 0x00000200.inv()
        }
        10 -> {
          bgmUrl = stringAdapter.fromJson(reader)
          mask = mask and 0x00000400.inv()
        }
        11 -> {
          isOvertime = intAdapter.fromJson(reader)
          mask = mask and 0x00000800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all twelve low bits are cleared, that is, when every key was present.
    // Example: JSON with just pkRecordId and roomName leaves mask at 0xFFFFFFFC, so the reflective
    // path below runs.
    if (mask == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PKReceiveMessage(
          pkRecordId = pkRecordId,
          roomName = roomName,
          liveType = liveType,
          userId = userId,
          accountId = accountId,
          nickName = nickName,
          avatar = avatar,
          viewerCount = viewerCount,
          voiceBackground = voiceBackground,
          actionType = actionType,
          bgmUrl = bgmUrl,
          isOvertime = isOvertime)
    }
    // Some parameters were absent, let the synthetic constructor apply their defaults
    val localConstructor: Constructor<PKReceiveMessage> = this.constructorCache ?:
        PKReceiveMessage::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
        Int::class.java, DefaultConstructorMarker::class.java).also { this.constructorCache = it }
    // The mask fills the Int parameter so the constructor knows which of the twelve arguments to
    // replace with defaults, and the trailing null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        pkRecordId,
        roomName,
        liveType,
        userId,
        accountId,
        nickName,
        avatar,
        viewerCount,
        voiceBackground,
        actionType,
        bgmUrl,
        isOvertime,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PKReceiveMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the adapter used to read it, and
    // null values are handed to those adapters as they are.
    writer.beginObject()
    writer.name("pkRecordId")
    intAdapter.toJson(writer, value_.pkRecordId)
    writer.name("roomName")
    stringAdapter.toJson(writer, value_.roomName)
    writer.name("liveType")
    intAdapter.toJson(writer, value_.liveType)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("nickName")
    stringAdapter.toJson(writer, value_.nickName)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("viewerCount")
    intAdapter.toJson(writer, value_.viewerCount)
    writer.name("voiceBackground")
    stringAdapter.toJson(writer, value_.voiceBackground)
    writer.name("actionType")
    intAdapter.toJson(writer, value_.actionType)
    writer.name("bgmUrl")
    stringAdapter.toJson(writer, value_.bgmUrl)
    writer.name("isOvertime")
    intAdapter.toJson(writer, value_.isOvertime)
    writer.endObject()
  }

  /**
   * 38 is the exact length of GeneratedJsonAdapter(PKReceiveMessage): 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PKReceiveMessage").append(')') }
}
