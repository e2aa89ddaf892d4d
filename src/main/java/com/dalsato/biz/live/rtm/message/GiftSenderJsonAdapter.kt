/*
 * Parses and writes GiftSender JSON, where targetUserId and targetUserName are required non-null
 * strings and targetUserTags is an optional list with a constructor default. While reading, a bit
 * mask records whether the tags key appeared. If it did, the public constructor is called;
 * otherwise a reflective call to the Kotlin defaults constructor lets the declared default apply.
 * That constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftSenderJsonAdapter(moshi: Moshi) : JsonAdapter<GiftSender>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("targetUserId", "targetUserName", "targetUserTags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "targetUserId")

  private val userTagsAdapter: JsonAdapter<List<UserTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserTag::class.java),
      emptySet(), "targetUserTags")

  @Volatile
  private var constructorRef: Constructor<GiftSender>? = null

  override fun fromJson(reader: JsonReader): GiftSender {
    var targetUserId: String? = null
    var targetUserName: String? = null
    var targetUserTags: List<UserTag>? = null
    // A set bit means "use the default" for that parameter, and bit 2 stands for targetUserTags,
    // the third constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> targetUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetUserId",
            "targetUserId", reader)
        1 -> targetUserName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetUserName",
            "targetUserName", reader)
        2 -> {
          targetUserTags = userTagsAdapter.fromJson(reader)
          // Clearing bit 2 turns -1 into 0xFFFFFFFB and marks the tags as supplied even when the
          // JSON value was null, so an explicit null stays null instead of taking the default.
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"targetUserId":"a","targetUserName":"b"} leaves mask0 at -1 and takes the
    // reflective path, while adding "targetUserTags":[] gives 0xFFFFFFFB and the direct call.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GiftSender(
          targetUserId = targetUserId ?: throw Util.missingProperty("targetUserId",
              "targetUserId", reader),
          targetUserName = targetUserName ?: throw Util.missingProperty("targetUserName",
              "targetUserName", reader),
          targetUserTags = targetUserTags
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GiftSender> = this.constructorRef ?:
          GiftSender::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Concurrent first calls may each look the constructor up; each gets an equivalent
              // one, and the volatile write publishes it for later calls.
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          targetUserId ?: throw Util.missingProperty("targetUserId", "targetUserId", reader),
          targetUserName ?: throw Util.missingProperty("targetUserName", "targetUserName", reader),
          targetUserTags, mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GiftSender?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetUserId")
    stringAdapter.toJson(writer, value_.targetUserId)
    writer.name("targetUserName")
    stringAdapter.toJson(writer, value_.targetUserName)
    writer.name("targetUserTags")
    userTagsAdapter.toJson(writer, value_.targetUserTags)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GiftSender").append(')')
    }
}
