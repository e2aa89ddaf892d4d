/*
 * Converts MuteMessage to and from a JSON object with the keys "mute", "roomName" and "accountId".
 * Every property has a default, so each key owns a bit in mask0 (bits 0, 1 and 2), and fromJson
 * clears a key's bit when it appears. The plain constructor runs only when all three keys were
 * seen. Otherwise the mask goes to the defaults constructor, which is found by reflection and
 * cached in constructorRef. toJson always writes all three keys.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class MuteMessageJsonAdapter(moshi: Moshi) : JsonAdapter<MuteMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mute", "roomName", "accountId")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "mute")

  /**
   * Shared by roomName and accountId.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "roomName")

  @Volatile
  private var constructorRef: Constructor<MuteMessage>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MuteMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): MuteMessage {
    var mute: Int? = null
    var roomName: String? = null
    var accountId: String? = null
    // One bit per defaulted property; a cleared bit means the property was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mute = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          roomName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          accountId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. For {"mute":1} the mask ends as 0xfffffffe, so
    // roomName and accountId take their declared defaults through the reflective path.
    return if (mask0 == 0xfffffff8.toInt()) {
      MuteMessage(
          mute = mute,
          roomName = roomName,
          accountId = accountId
      )
    } else {
      val localConstructor: Constructor<MuteMessage> = this.constructorRef ?:
          MuteMessage::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          mute,
          roomName,
          accountId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MuteMessage?) {
    // A null value is rejected here. To write JSON null, wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mute")
    integerAdapter.toJson(writer, value_.mute)
    writer.name("roomName")
    stringAdapter.toJson(writer, value_.roomName)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.endObject()
  }
}
