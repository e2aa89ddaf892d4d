/*
 * Reads and writes MessageSender as a flat JSON object with eight keys, which options maps to
 * branch indices. fromJson fills one local per key and skips unknown keys. It also tracks in mask0
 * which of the four defaulted properties were seen, using bits 4 to 7 for userAvatar through
 * showGiftTop. If all four were seen the plain constructor runs; otherwise the defaults
 * constructor is called reflectively with the mask. toJson writes all eight keys in declaration
 * order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class MessageSenderJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSender>() {
  /**
   * The order of these names fixes the indices that fromJson's branches match. To add a key,
   * append it here and add a branch with the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "userId", "userName",
      "platformRole", "userAvatar", "userTags","effects","showGiftTop")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  /**
   * Shared by platformRole and showGiftTop. Its boxed Int type lets a JSON null become a null
   * property.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "platformRole")

  /**
   * Built for java.util.List of UserTag, which both List and MutableList map to on the JVM.
   */
  private val userTagsAdapter: JsonAdapter<List<UserTag>?> = moshi.adapter(
    Types.newParameterizedType(MutableList::class.java, UserTag::class.java),
    emptySet(), "userTags")

  private val effectsAdapter: JsonAdapter<Effects?> = moshi.adapter(Effects::class.java,
    emptySet(), "effects")

  @Volatile
  private var constructorRef: Constructor<MessageSender>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MessageSender").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageSender {
    var accountId: String? = null
    var userId: String? = null
    var userName: String? = null
    var platformRole: Int? = null
    var userAvatar: String? = null

    var userTags:List<UserTag>? = null
    // One bit per defaulted property; a cleared bit means the property was read
    var mask0 = 0xffffffff.toInt()
    var effects:Effects?=null
    var showGiftTop: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The first four properties have no default, so they take no mask bit. A missing key
        // simply leaves them null.
        0 -> accountId = stringAdapter.fromJson(reader)

        1 -> userId = stringAdapter.fromJson(reader)

        2 -> userName = stringAdapter.fromJson(reader)

        3 -> platformRole = integerAdapter.fromJson(reader)

        4 -> {
          userAvatar = stringAdapter.fromJson(reader)
          // Bit 4 is cleared because userAvatar is the fifth constructor parameter. userTags,
          // effects and showGiftTop follow with bits 5, 6 and 7.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5->{
          userTags = userTagsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6->{
          effects = effectsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          showGiftTop = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff0f is -1 with bits 4 to 7 cleared, which is the state after all four defaulted keys
    // appear. Example: a payload lacking only effects ends with 0xffffff4f. Bit 6 stays set, so
    // the defaults constructor gives effects its default.
    return if (mask0 == 0xffffff0f.toInt()) {
      MessageSender(accountId, userId, userName, platformRole,userAvatar,
          userTags,effects,showGiftTop)
    } else {
      // The parameter types must match the declaration order exactly. The trailing Int mask and
      // marker type select the defaults constructor rather than the plain one.
      val localConstructor: Constructor<MessageSender> = this.constructorRef ?:
          MessageSender::class.java.getDeclaredConstructor(String::class.java, String::class.java,
           String::class.java, Int::class.javaObjectType,String::class.java,
           MutableList::class.java,Effects::class.java,Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          accountId,
          userId,
          userName,
          platformRole, userAvatar,
          userTags,effects,showGiftTop,mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageSender?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("platformRole")
    integerAdapter.toJson(writer, value_.platformRole)

    writer.name("userAvatar")
    stringAdapter.toJson(writer, value_.userAvatar)
    writer.name("userTags")
    userTagsAdapter.toJson(writer, value_.userTags)

    writer.name("effects")
    effectsAdapter.toJson(writer, value_.effects)

    writer.name("showGiftTop")
    integerAdapter.toJson(writer, value_.showGiftTop)
    writer.endObject()
  }
}
