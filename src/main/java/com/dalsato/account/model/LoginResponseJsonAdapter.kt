/*
 * Converts between JSON objects and LoginResponse with Moshi, reading each known key through a
 * per-type delegate adapter and skipping unknown keys. fromJson gathers values into locals and
 * rejects an explicit null for the five required fields. After the object ends, it reports any
 * required field that never appeared. It then builds the result through the ordinary constructor,
 * or, when mainDefaultTab was absent, through a reflectively found constructor that applies that
 * parameter's default. toJson writes each field under its key in a fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  /**
   * Indices in this list are the values selectName returns below, so reordering the names would
   * route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "satoken", "user",
      "liveInfo", "globalChannel", "mainDefaultTab")

  /**
   * Shared by token, satoken and globalChannel, the three required string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "user")

  private val liveInfoAdapter: JsonAdapter<LiveInfo> = moshi.adapter(LiveInfo::class.java,
      emptySet(), "liveInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mainDefaultTab")

  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginResponse {
    var token: String? = null
    var satoken: String? = null
    var user: UserInfo? = null
    var liveInfo: LiveInfo? = null
    var globalChannel: String? = null
    var mainDefaultTab: String? = null
    // Bit i set means parameter i was not read and should take its default; starting at -1 sets
    // every bit.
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
          token = stringAdapter.fromJson(reader)
          // A key present with JSON null fails here, while a key that is absent altogether fails
          // after the loop with missingProperty.
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
        }
        1 -> {
          satoken = stringAdapter.fromJson(reader)
          if (satoken == null) {
            throw Util.unexpectedNull("satoken", "satoken", reader)
          }
        }
        2 -> {
          user = userInfoAdapter.fromJson(reader)
          if (user == null) {
            throw Util.unexpectedNull("user", "user", reader)
          }
        }
        3 -> {
          liveInfo = liveInfoAdapter.fromJson(reader)
          if (liveInfo == null) {
            throw Util.unexpectedNull("liveInfo", "liveInfo", reader)
          }
        }
        4 -> {
          globalChannel = stringAdapter.fromJson(reader)
          if (globalChannel == null) {
            throw Util.unexpectedNull("globalChannel", "globalChannel", reader)
          }
        }
        5 -> {
          mainDefaultTab = nullableStringAdapter.fromJson(reader)
          // Clears bit 5 (0x20), so -1 becomes 0xffffffdf; this also happens when the value is
          // JSON null, which gives the same result as the default of null.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Only bit 5 is ever cleared, so equality here means mainDefaultTab was seen and every
    // argument can be passed directly.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with default values are present.
      return LoginResponse(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          satoken = satoken ?: throw Util.missingProperty("satoken", "satoken", reader),
          user = user ?: throw Util.missingProperty("user", "user", reader),
          liveInfo = liveInfo ?: throw Util.missingProperty("liveInfo", "liveInfo", reader),
          globalChannel = globalChannel ?: throw Util.missingProperty("globalChannel", "globalChannel",
              reader),
          mainDefaultTab = mainDefaultTab
      )
    } else {
      // Looks up Kotlin's synthetic defaults constructor, which takes the six values plus the bit
      // mask and a marker; with bit 5 still set, it uses the declared default null for
      // mainDefaultTab.
      val localConstructor: Constructor<LoginResponse> = this.constructorRef ?:
          LoginResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          UserInfo::class.java, LiveInfo::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          satoken ?: throw Util.missingProperty("satoken", "satoken", reader),
          user ?: throw Util.missingProperty("user", "user", reader),
          liveInfo ?: throw Util.missingProperty("liveInfo", "liveInfo", reader),
          globalChannel ?: throw Util.missingProperty("globalChannel", "globalChannel", reader),
          mainDefaultTab,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LoginResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("satoken")
    stringAdapter.toJson(writer, value.satoken)
    writer.name("user")
    userInfoAdapter.toJson(writer, value.user)
    writer.name("liveInfo")
    liveInfoAdapter.toJson(writer, value.liveInfo)
    writer.name("globalChannel")
    stringAdapter.toJson(writer, value.globalChannel)
    writer.name("mainDefaultTab")
    nullableStringAdapter.toJson(writer, value.mainDefaultTab)
    writer.endObject()
  }
}
