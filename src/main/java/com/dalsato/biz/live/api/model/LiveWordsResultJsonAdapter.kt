/*
 * Converts LiveWordsResult to and from a JSON object whose only recognised key is "messages", with
 * the list itself handled by a Moshi list adapter for LiveMessage. fromJson reads keys one by one,
 * skips any it does not know, and uses a bitmask to note whether "messages" appeared. That choice
 * decides which constructor builds the result. toJson always writes the key.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class LiveWordsResultJsonAdapter(moshi: Moshi) : JsonAdapter<LiveWordsResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  private val messagesAdapter: JsonAdapter<List<LiveMessage>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LiveMessage::class.java), emptySet(), "messages")

  @Volatile
  private var cachedConstructor: Constructor<LiveWordsResult>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(LiveWordsResult)"

  public override fun fromJson(reader: JsonReader): LiveWordsResult {
    var messages: List<LiveMessage>? = null
    // Every bit starts set; reading "messages" clears bit 0, so -1 becomes -2, even when the JSON
    // value itself is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // messages
          messages = messagesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // When the mask is -2 the key was present and the plain constructor is used. When it is still
    // -1, the synthetic constructor receives that mask and applies the declared default for
    // messages.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were read, invoke the constructor.
      return LiveWordsResult(
          messages = messages)
    } else {
      // Reflectively invoke the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<LiveWordsResult> = this.cachedConstructor ?:
          LiveWordsResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The reflective lookup is cached in the volatile field, so later calls skip it. Threads
        // racing on the first call may each look it up, but they resolve the same constructor.
        this.cachedConstructor = it
      }
      return localConstructor.newInstance(
          messages,
          mask0, /* DefaultConstructorMarker */
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LiveWordsResult?) {
    // Null values are rejected here, so callers must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("messages")
    messagesAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
