/*
 * Converts between JSON objects and ChatMessageList with Moshi, using delegate adapters obtained
 * once from the Moshi instance when the adapter is built. fromJson matches each key by its
 * position in options and collects the values in locals. It then builds the object through the
 * primary constructor, or through a reflected constructor that applies defaults, driven by a bit
 * mask, when sendState or localMessage is absent. toJson writes all twelve keys in a fixed order.
 * Five fields are required: createTime, id, messageType, user1Id and user2Id.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageListJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageList>() {
  /**
   * The index of each name here is what selectName returns and what the branches in fromJson rely
   * on, so adding or reordering a name means shifting those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "giftDetail", "id",
      "messageType", "user1Id", "user1Typ", "user2Id", "vvDetail", "wordsDetail", "sendState",
      "localMessage", "readStatus")

  /**
   * One String adapter serves the three required text fields: createTime, user1Id and user2Id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "createTime")

  private val gifDetailAdapter: JsonAdapter<ChatMessageGifDetail?> =
      moshi.adapter(ChatMessageGifDetail::class.java, emptySet(), "giftDetail")

  /**
   * Int::class.java is the primitive int type, so this adapter serves the non-null fields id,
   * messageType and sendState.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * The boxed Integer type gives an adapter that accepts JSON null; it is shared by user1Typ and
   * readStatus.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "user1Typ")

  private val mediaDetailAdapter: JsonAdapter<ChatMessageMediaDetail?> =
      moshi.adapter(ChatMessageMediaDetail::class.java, emptySet(), "vvDetail")

  private val wordsDetailAdapter: JsonAdapter<ChatMessageWordsDetail?> =
      moshi.adapter(ChatMessageWordsDetail::class.java, emptySet(), "wordsDetail")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "localMessage")

  // Cached synthetic constructor that applies the defaults of absent parameters
  @Volatile
  private var constructorRef: Constructor<ChatMessageList>? = null

  override fun fromJson(reader: JsonReader): ChatMessageList {
    reader.beginObject()
    // Every bit starts set, meaning "use the default", and a bit is cleared when its parameter is
    // read. Bit 9 (0x200) is sendState, the tenth constructor parameter, and bit 10 (0x400) is
    // localMessage, the eleventh.
    var mask0 = -1
    var createTime: String? = null
    var giftDetail: ChatMessageGifDetail? = null
    var id: Int? = null
    var messageType: Int? = null
    var user1Id: String? = null
    var user1Typ: Int? = null
    var user2Id: String? = null
    var vvDetail: ChatMessageMediaDetail? = null
    var wordsDetail: ChatMessageWordsDetail? = null
    // These are non-null placeholders. If the key is absent, the mask bit stays set and the
    // constructor replaces this value with its own default.
    var sendState: Int = 0
    var localMessage: Boolean = false
    var readStatus: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once and names the property, while an absent
        // key is caught later by missingProperty. A repeated key overwrites the earlier value.
        0 -> createTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("createTime", "createTime", reader)
        // For nullable fields, a JSON null and a missing key both end as null.
        1 -> giftDetail = gifDetailAdapter.fromJson(reader)
        2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        3 -> messageType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("messageType", "messageType", reader)
        4 -> user1Id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("user1Id", "user1Id", reader)
        5 -> user1Typ = nullableIntAdapter.fromJson(reader)
        6 -> user2Id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("user2Id", "user2Id", reader)
        7 -> vvDetail = mediaDetailAdapter.fromJson(reader)
        8 -> wordsDetail = wordsDetailAdapter.fromJson(reader)
        9 -> {
          sendState = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sendState", "sendState", reader)
          // Mark sendState as present
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          localMessage = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("localMessage", "localMessage", reader)
          // Mark localMessage as present
          mask0 = mask0 and 0x400.inv()
        }
        11 -> readStatus = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0x600 is -1 with bits 9 and 10 cleared, meaning both sendState and localMessage were read.
    // Example: if only sendState is present, mask0 is ~0x200, which does not match, so the
    // reflected path runs with bit 10 still set and localMessage falls back to its default.
    if (mask0 == 0x600.inv()) {
      // All parameters with defaults were present, so the constructor is called directly
      return ChatMessageList(
          createTime = createTime ?: throw Util.missingProperty("createTime", "createTime",
              reader),
          giftDetail = giftDetail,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
              reader),
          user1Id = user1Id ?: throw Util.missingProperty("user1Id", "user1Id", reader),
          user1Typ = user1Typ,
          user2Id = user2Id ?: throw Util.missingProperty("user2Id", "user2Id", reader),
          vvDetail = vvDetail,
          wordsDetail = wordsDetail,
          sendState = sendState,
          localMessage = localMessage,
          readStatus = readStatus
      )
    }
    // The parameter types must match the ChatMessageList constructor exactly, followed by the int
    // mask and the marker. Changing a property's type or order there requires the same change
    // here, or getDeclaredConstructor fails. The lookup result is stored in constructorRef after
    // the first use.
    val localConstructor: Constructor<ChatMessageList> = this.constructorRef
        ?: ChatMessageList::class.java.getDeclaredConstructor(String::class.java,
            ChatMessageGifDetail::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
            String::class.java, ChatMessageMediaDetail::class.java,
            ChatMessageWordsDetail::class.java, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Required fields are checked here as well, because the direct path above returns before this
    // point. The trailing null fills the marker slot.
    return localConstructor.newInstance(
        createTime ?: throw Util.missingProperty("createTime", "createTime", reader),
        giftDetail,
        id ?: throw Util.missingProperty("id", "id", reader),
        messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
        user1Id ?: throw Util.missingProperty("user1Id", "user1Id", reader),
        user1Typ,
        user2Id ?: throw Util.missingProperty("user2Id", "user2Id", reader),
        vvDetail,
        wordsDetail,
        sendState,
        localMessage,
        readStatus,
        mask0,
        null
    )
  }

  /**
   * Every value is written with the same keys, in the same order as options. Null fields are
   * handed to their nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value: ChatMessageList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    stringAdapter.toJson(writer, value.createTime)
    writer.name("giftDetail")
    gifDetailAdapter.toJson(writer, value.giftDetail)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("messageType")
    intAdapter.toJson(writer, value.messageType)
    writer.name("user1Id")
    stringAdapter.toJson(writer, value.user1Id)
    writer.name("user1Typ")
    nullableIntAdapter.toJson(writer, value.user1Typ)
    writer.name("user2Id")
    stringAdapter.toJson(writer, value.user2Id)
    writer.name("vvDetail")
    mediaDetailAdapter.toJson(writer, value.vvDetail)
    writer.name("wordsDetail")
    wordsDetailAdapter.toJson(writer, value.wordsDetail)
    writer.name("sendState")
    intAdapter.toJson(writer, value.sendState)
    writer.name("localMessage")
    booleanAdapter.toJson(writer, value.localMessage)
    writer.name("readStatus")
    nullableIntAdapter.toJson(writer, value.readStatus)
    writer.endObject()
  }

  /**
   * Capacity 37 is exactly the length of the text: a 21-character prefix, the 15-character class
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatMessageList").append(')') }
}
