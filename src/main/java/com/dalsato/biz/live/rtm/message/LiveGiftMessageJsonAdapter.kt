/*
 * Reads and writes LiveGiftMessage as a JSON object with the keys sender, targetUsers and gift,
 * passing each value to a Moshi adapter. fromJson collects fields in any order and skips unknown
 * keys. It tracks only targetUsers in the mask because that is the one defaulted parameter, while
 * sender and gift stay null when absent. A missing targetUsers sends construction through the
 * cached reflective defaults constructor.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dalsato.biz.live.rtm.GiftForMessage
import java.lang.reflect.Constructor

public class LiveGiftMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveGiftMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sender", "targetUsers", "gift")

  private val senderAdapter: JsonAdapter<MessageSender> = moshi.adapter<MessageSender>(MessageSender::class.java,
      emptySet(), "sender")

  /**
   * Built for List<GiftSender>, so each element is decoded by the GiftSender adapter rather than
   * as a raw map.
   */
  private val targetUsersAdapter: JsonAdapter<List<GiftSender>?> =
      moshi.adapter<List<GiftSender>?>(Types.newParameterizedType(List::class.java,
      GiftSender::class.java), emptySet(), "targetUsers")

  private val giftAdapter: JsonAdapter<GiftForMessage?> =
      moshi.adapter<GiftForMessage?>(GiftForMessage::class.java, emptySet(), "gift")

  @Volatile
  private var constructor: Constructor<LiveGiftMessage>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LiveGiftMessage").append(')') }

  public override fun fromJson(reader: JsonReader): LiveGiftMessage {
    var sender: MessageSender? = null
    var targetUsers: List<GiftSender>? = null
    var gift: GiftForMessage? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sender = senderAdapter.fromJson(reader)
        }
        1 -> {
          targetUsers = targetUsersAdapter.fromJson(reader)
          // Clears bit 1 because targetUsers is the second constructor parameter; gift needs no
          // bit as it has no default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          gift = giftAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input with only sender and gift leaves mask0 at -1, so bit 1 stays set and the
    // reflective path substitutes the default null for targetUsers.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      LiveGiftMessage(
          sender = sender,
          targetUsers = targetUsers,
          gift = gift
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<LiveGiftMessage> = this.constructor ?:
          LiveGiftMessage::class.java.getDeclaredConstructor(MessageSender::class.java, List::class.java,
          GiftForMessage::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // Arguments follow the declared parameter order, then the mask, then a null for the marker
      // slot in the defaults constructor's signature.
      localConstructor.newInstance(
          sender,
          targetUsers,
          gift,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: LiveGiftMessage?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    senderAdapter.toJson(writer, value.sender)
    writer.name("targetUsers")
    targetUsersAdapter.toJson(writer, value.targetUsers)
    writer.name("gift")
    giftAdapter.toJson(writer, value.gift)
    writer.endObject()
  }
}
