/*
 * Converts LiveFollowMessage to and from a JSON object with the keys sender and target, handing
 * each value to the Moshi adapter for its type. fromJson reads keys in any order and skips unknown
 * ones. It also keeps a bit mask of which defaulted constructor parameters were read, and when
 * target is missing it builds the object through a reflectively found defaults constructor that it
 * caches. toJson writes both names in a fixed order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LiveFollowMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveFollowMessage>() {
  /**
   * selectName returns 0 for sender, 1 for target and -1 for any other key, so these indices must
   * match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sender", "target")

  private val senderAdapter: JsonAdapter<MessageSender> = moshi.adapter<MessageSender>(MessageSender::class.java,
      emptySet(), "sender")

  private val targetAdapter: JsonAdapter<FollowTarget?> = moshi.adapter<FollowTarget?>(FollowTarget::class.java,
      emptySet(), "target")

  /**
   * Looked up on first need and then reused; if two threads race, each just repeats the same
   * lookup.
   */
  @Volatile
  private var constructor: Constructor<LiveFollowMessage>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LiveFollowMessage").append(')') }

  public override fun fromJson(reader: JsonReader): LiveFollowMessage {
    var sender: MessageSender? = null
    var target: FollowTarget? = null
    // Bit i set means constructor parameter i takes its default; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sender = senderAdapter.fromJson(reader)
        }
        1 -> {
          target = targetAdapter.fromJson(reader)
          // Clears bit 1, the position of target; if no target key appears the mask stays -1 and
          // the default null is used.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      LiveFollowMessage(
          sender = sender,
          target = target
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<LiveFollowMessage> = this.constructor ?:
          LiveFollowMessage::class.java.getDeclaredConstructor(MessageSender::class.java,
          FollowTarget::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      localConstructor.newInstance(
          sender,
          target,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: LiveFollowMessage?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    senderAdapter.toJson(writer, value.sender)
    writer.name("target")
    targetAdapter.toJson(writer, value.target)
    writer.endObject()
  }
}
