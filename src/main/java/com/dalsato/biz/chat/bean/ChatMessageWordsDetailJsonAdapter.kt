/*
 * Reads and writes ChatMessageWordsDetail with Moshi by passing the text field to a String adapter
 * and the type code to an Int adapter. fromJson fills two locals in one pass over the keys and
 * builds the instance only after endObject succeeds. Absent keys leave null. toJson always emits
 * massage first, then messageType.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatMessageWordsDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageWordsDetail>() {
  /**
   * Index 0 is massage and index 1 is messageType, and the when branches depend on this order.
   */
  private val options = JsonReader.Options.of("massage", "messageType")

  private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "massage")

  private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "messageType")

  override fun fromJson(reader: JsonReader): ChatMessageWordsDetail {
    var massage: String? = null
    var messageType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> massage = stringAdapter.fromJson(reader)
        // A value that is not an integer makes the Int adapter throw, which fails the whole parse.
        1 -> messageType = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatMessageWordsDetail(
        massage = massage,
        messageType = messageType
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatMessageWordsDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("massage")
    stringAdapter.toJson(writer, value.massage)
    writer.name("messageType")
    intAdapter.toJson(writer, value.messageType)
    writer.endObject()
  }

  /**
   * 44 equals 21 for the prefix, 22 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChatMessageWordsDetail").append(')')
  }
}
