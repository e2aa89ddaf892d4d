/*
 * Converts MessageInfo to and from a JSON object with the single key "pkInfoVO", and hands the
 * nested value to the PrileTecInfo adapter obtained from Moshi. fromJson records in a bit mask
 * whether the key was present. If it was, the object is built through the normal constructor. If
 * it was absent, the object is built reflectively through the defaults constructor so the declared
 * default applies.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dalsato.biz.live.api.model.PrileTecInfo
import java.lang.reflect.Constructor

@Suppress("unused")
class MessageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pkInfoVO")

  private val pkInfoVOAdapter: JsonAdapter<PrileTecInfo> = moshi.adapter(PrileTecInfo::class.java,
      emptySet(), "pkInfoVO")

  @Volatile
  private var constructorRef: Constructor<MessageInfo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MessageInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageInfo {
    var pkInfoVO: PrileTecInfo? = null
    // One bit per defaulted property; a cleared bit means the property was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pkInfoVO = pkInfoVOAdapter.fromJson(reader)
          // Clearing bit 0 marks pkInfoVO as read, even when the JSON value itself was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key is present the mask is exactly 0xfffffffe and the plain constructor runs. When
    // it is absent the mask stays -1, and bit 0 tells the defaults constructor to use pkInfoVO's
    // default.
    return if (mask0 == 0xfffffffe.toInt()) {
      MessageInfo(
          pkInfoVO = pkInfoVO
      )
    } else {
      // The lookup result is cached. Two threads may both look it up at first, but each stores the
      // same constructor.
      val localConstructor: Constructor<MessageInfo> = this.constructorRef ?:
          MessageInfo::class.java.getDeclaredConstructor(PrileTecInfo::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          pkInfoVO,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pkInfoVO")
    pkInfoVOAdapter.toJson(writer, value_.pkInfoVO)
    writer.endObject()
  }
}
