/*
 * Reads and writes ChatMessageListResult as a JSON object with the single key "vos". The list
 * itself is handled by a Moshi adapter for MutableList<ChatMessageInfo>. Every other key is
 * skipped, and a missing or null "vos" yields a result whose list is null.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChatMessageListResultJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vos")

  /**
   * Types.newParameterizedType passes the element type to Moshi, which a plain class literal would
   * lose to erasure.
   */
  private val vosAdapter: JsonAdapter<MutableList<ChatMessageInfo>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ChatMessageInfo::class.java),
      emptySet(), "vos")

  override fun fromJson(reader: JsonReader): ChatMessageListResult {
    reader.beginObject()
    var vos: MutableList<ChatMessageInfo>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "vos" appears twice, the later list replaces the earlier one.
        0 -> vos = vosAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatMessageListResult(
        vos = vos
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatMessageListResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vos")
    vosAdapter.toJson(writer, value.vos)
    writer.endObject()
  }

  /**
   * Capacity 43 matches the text length: a 21-character prefix, the 21-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(43) { 
      append("GeneratedJsonAdapter(").append("ChatMessageListResult").append(')') }
}
