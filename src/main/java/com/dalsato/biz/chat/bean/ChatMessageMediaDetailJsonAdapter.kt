/*
 * Reads and writes ChatMessageMediaDetail as a JSON object with the optional integer keys "time"
 * and "voiceOrVideoStatus". One boxed Integer adapter serves both fields, and unknown keys are
 * skipped. An absent key or a JSON null leaves its field null, so any object parses, even an empty
 * one.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatMessageMediaDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageMediaDetail>() {
  /**
   * selectName returns 0 for time and 1 for voiceOrVideoStatus, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "voiceOrVideoStatus")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "time")

  override fun fromJson(reader: JsonReader): ChatMessageMediaDetail {
    reader.beginObject()
    var time: Int? = null
    var voiceOrVideoStatus: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = nullableIntAdapter.fromJson(reader)
        1 -> voiceOrVideoStatus = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatMessageMediaDetail(
        time = time,
        voiceOrVideoStatus = voiceOrVideoStatus
    )
  }

  /**
   * Both keys are written for every value, in a fixed order, and null fields go through the
   * nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value: ChatMessageMediaDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    nullableIntAdapter.toJson(writer, value.time)
    writer.name("voiceOrVideoStatus")
    nullableIntAdapter.toJson(writer, value.voiceOrVideoStatus)
    writer.endObject()
  }

  /**
   * 44 is the text length: a 21-character prefix, the 22-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) { 
      append("GeneratedJsonAdapter(").append("ChatMessageMediaDetail").append(')') }
}
