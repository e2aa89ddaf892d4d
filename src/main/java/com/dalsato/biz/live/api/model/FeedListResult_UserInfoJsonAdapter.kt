/*
 * Converts between JSON objects and FeedListResult.UserInfo values for Moshi. All five properties
 * are nullable Strings decoded by a single delegate adapter. fromJson tracks which keys it saw in
 * a bitmask, using the direct constructor when all five appeared and the cached default-argument
 * constructor when any was missing. toJson writes the five keys back in the same order.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.biz.live.api.model.FeedListResult.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeedListResult_UserInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<UserInfo>() {
  /**
   * Position in this list is the branch number in fromJson and the bit cleared in the mask, e.g.
   * "nickName" at index 3 clears 0x8.
   */
  val options: JsonReader.Options = JsonReader.Options.of("userId", "accountId", "avatarUrl",
      "nickName", "lineStatusName")

  /**
   * The only delegate, used for all five properties because each is a String?.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  var constructorRef: Constructor<UserInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"FeedListResult.UserInfo"})"

  override fun fromJson(reader: JsonReader): UserInfo {
    var userId: String? = null
    var accountId: String? = null
    var avatarUrl: String? = null
    var nickName: String? = null
    var lineStatusName: String? = null
    // Every bit starts set; each recognised key clears its own bit, and unknown keys leave the
    // mask untouched.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          accountId = stringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          avatarUrl = stringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          nickName = stringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          lineStatusName = stringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0–4 are all clear, so every key arrived. If "nickName" were absent the
    // mask would be 0xffffffe8, and the else branch would let the constructor default fill it.
    if (mask == 0xffffffe0.toInt()) {
      return UserInfo(
        userId = userId,
        accountId = accountId,
        avatarUrl = avatarUrl,
        nickName = nickName,
        lineStatusName = lineStatusName
      )
    } else {
      val localConstructor: Constructor<UserInfo>? = this.constructorRef
      // Five String parameters, then the Int mask and the marker class, which is the signature of
      // UserInfo's default-argument constructor; it is resolved once and cached.
      val constructorToUse =
          localConstructor ?: UserInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorToUse.newInstance(
        userId,
        accountId,
        avatarUrl,
        nickName,
        lineStatusName,
        mask,
        null
      )
    }
  }

  /**
   * A null value raises NullPointerException; otherwise all five properties are written in options
   * order.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("nickName")
    stringAdapter.toJson(writer, value_.nickName)
    writer.name("lineStatusName")
    stringAdapter.toJson(writer, value_.lineStatusName)
    writer.endObject()
  }
}
