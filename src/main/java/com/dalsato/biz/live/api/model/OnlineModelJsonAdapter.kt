/*
 * Converts OnlineModel to and from a JSON object with the keys "num" and "users". Each value is
 * handed to a Moshi adapter that is built once in the constructor. fromJson accepts the keys in
 * any order, and a repeated key keeps its last value. toJson writes both keys every time.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnlineModelJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineModel>() {
  /**
   * The order here sets what selectName returns: 0 for "num", 1 for "users", and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("num", "users")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.java, emptySet(), "num")

  private val nullableListOfUserOnlineAdapter:
      JsonAdapter<List<UserOnline>?> =
      moshi.adapter<List<UserOnline>?>(Types.newParameterizedType(List::class.java, UserOnline::class.java),
          emptySet(), "users")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OnlineModel").append(')')}

  override fun fromJson(reader: JsonReader): OnlineModel {
    var num: Int? = null
    var users: List<UserOnline>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // num
          num = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null for "num" fails at once, while a missing "num" fails only after
          // endObject when the model is built.
          if (num == null) {
            throw Util.unexpectedNull("num", "num", reader)
          }
        }
        1 -> {
          // users
          users = nullableListOfUserOnlineAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step for the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "users" may be absent or null and is then passed as null; only "num" is required.
    return OnlineModel(
        num = num ?: throw Util.missingProperty("num", "num", reader),
        users = users
    )
  }

  override fun toJson(writer: JsonWriter, value_: OnlineModel?) {
    if (value_ == null) {
      // The adapter rejects a null model itself; wrapping it with nullSafe() lets null be written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("num")
    nullableIntAdapter.toJson(writer, value_.num)
    writer.name("users")
    nullableListOfUserOnlineAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
