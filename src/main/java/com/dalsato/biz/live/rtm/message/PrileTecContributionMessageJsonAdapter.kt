/*
 * Converts PrileTecContributionMessage to and from a JSON object with the single optional key
 * message. That parameter has a default, so fromJson records in a mask whether the key was read.
 * It builds the object directly when the key was read, and otherwise uses a reflective defaults
 * constructor cached in a volatile field. toJson always writes the message name and leaves null
 * handling to the message adapter and writer.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dalsato.biz.live.api.model.PrileTecContribution
import java.lang.reflect.Constructor

public class PrileTecContributionMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PrileTecContributionMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<PrileTecContribution> =
      moshi.adapter<PrileTecContribution>(PrileTecContribution::class.java, emptySet(), "message")

  @Volatile
  private var constructor: Constructor<PrileTecContributionMessage>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PrileTecContributionMessage").append(')') }

  public override fun fromJson(reader: JsonReader): PrileTecContributionMessage {
    var message: PrileTecContribution? = null
    // All bits start set, meaning every defaulted parameter uses its default until its key is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = messageAdapter.fromJson(reader)
          // Clears bit 0, the position of message; an explicit JSON null still counts as present
          // and is passed through.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1, not 0xfffffffe, so the reflective branch runs and the set
    // bit 0 selects the default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PrileTecContributionMessage(
          message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PrileTecContributionMessage> = this.constructor ?:
          PrileTecContributionMessage::class.java.getDeclaredConstructor(PrileTecContribution::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      localConstructor.newInstance(
          message,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: PrileTecContributionMessage?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
