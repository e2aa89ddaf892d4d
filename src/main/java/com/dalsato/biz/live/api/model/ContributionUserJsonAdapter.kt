/*
 * Converts ContributionUser to and from a JSON object with keys "userId", "nickName" and
 * "avatarUrl", all handled by one shared nullable String adapter. fromJson clears one mask bit for
 * each key it reads. Only when all three keys were present does it call the constructor directly;
 * otherwise it passes the mask to Kotlin's default-argument constructor, found by reflection on
 * first need and cached. toJson writes all three names in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ContributionUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributionUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "nickName",
      "avatarUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<ContributionUser>? = null

  override fun fromJson(reader: JsonReader): ContributionUser {
    var userId: String? = null
    var nickName: String? = null
    var avatarUrl: String? = null
    var `mask0`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // userId
          userId = nullableStringAdapter.fromJson(reader)
          // Bit positions follow parameter order: 0 is userId, 1 is nickName and 2 is avatarUrl;
          // an explicit JSON null still clears the bit.
          `mask0` = `mask0` and (1 shl 0).inv()
        }
        1 -> {
          // nickName
          nickName = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and (1 shl 1).inv()
        }
        2 -> {
          // avatarUrl
          avatarUrl = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffff8 has bits 0 to 2 clear. For {"userId":"a"} the mask is 0xfffffffe, so the default
    // path runs, and bits 1 and 2 make nickName and avatarUrl null.
    if (`mask0` == 0xfffffff8.toInt()) {
      return ContributionUser(
          userId = userId,
          nickName = nickName,
          avatarUrl = avatarUrl
      )
    } else {
      val localConstructor: Constructor<ContributionUser>? = constructorRef
      val constructorToUse: Constructor<ContributionUser> =
          if (localConstructor == null) {
        val tmp = ContributionUser::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = tmp
        tmp
      } else {
        localConstructor
      }
      // The trailing null fills the default-constructor marker parameter.
      return constructorToUse.newInstance(userId, nickName, avatarUrl, `mask0`, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContributionUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("nickName")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("avatarUrl")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ContributionUser").append(')') }
}
