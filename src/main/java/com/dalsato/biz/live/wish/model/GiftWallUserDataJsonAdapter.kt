/*
 * Converts GiftWallUserData to and from JSON with five keys. fromJson collects values into
 * nullable locals. It tracks in a mask only the three keys whose constructor parameters have
 * defaults. If all three appear, it calls the constructor directly; otherwise it uses a cached
 * reflective defaults constructor. toJson writes all five properties in order.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dalsato.account.model.UserInfo
import java.lang.reflect.Constructor

class GiftWallUserDataJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallUserData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "user",
      "needCountToTop", "needCountToLit", "needLit")

  /**
   * Uses the boxed Integer type, so a JSON null decodes to null and none of these keys throws on
   * null.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "count")

  private val userInfoAdapter: JsonAdapter<UserInfo?> =
      moshi.adapter<UserInfo?>(UserInfo::class.java, emptySet(), "user")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "needLit")

  @Volatile
  private var constructorRef: Constructor<GiftWallUserData>? = null

  override fun fromJson(reader: JsonReader): GiftWallUserData {
    var count: Int? = null
    var user: UserInfo? = null
    var needCountToTop: Int? = null
    var needCountToLit: Int? = null
    var needLit: Boolean? = null
    // Bits 0 to 2 track count, user and needCountToTop. needCountToLit and needLit have no
    // defaults, so their branches leave the mask alone, and an absent key stays null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          user = userInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          needCountToTop = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> needCountToLit = intAdapter.fromJson(reader)
        4 -> needLit = booleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0, 1 and 2 cleared, meaning all three defaulted keys were read. Example:
    // JSON holding only user gives 0xfffffffd, so count and needCountToTop take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return GiftWallUserData(
          count = count,
          user = user,
          needCountToTop = needCountToTop,
          needCountToLit = needCountToLit,
          needLit = needLit
      )
    } else {
      // The synthetic constructor takes the five values, the int mask and the marker; it is looked
      // up once and cached in constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GiftWallUserData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              UserInfo::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@GiftWallUserDataJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(count, user, needCountToTop, needCountToLit, needLit,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GiftWallUserData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("user")
    userInfoAdapter.toJson(writer, value_.user)
    writer.name("needCountToTop")
    intAdapter.toJson(writer, value_.needCountToTop)
    writer.name("needCountToLit")
    intAdapter.toJson(writer, value_.needCountToLit)
    writer.name("needLit")
    booleanAdapter.toJson(writer, value_.needLit)
    writer.endObject()
  }

  /**
   * Capacity 38 matches the length of "GeneratedJsonAdapter(GiftWallUserData)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GiftWallUserData").append(')') }
}
