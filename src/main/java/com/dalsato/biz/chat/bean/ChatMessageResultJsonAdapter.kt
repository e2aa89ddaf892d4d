/*
 * Converts ChatMessageResult to and from JSON with Moshi, reusing one delegate adapter per value
 * type: one Boolean adapter for both flags, one Int adapter for the three page numbers and a list
 * adapter for the messages. fromJson reads the object in one pass, mapping each key's index in
 * options to a local variable, so keys that never appear stay null and a repeated key keeps its
 * last value. toJson writes all six keys in a fixed order.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChatMessageResultJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageResult>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches below
   * must follow this exact order.
   */
  private val options = JsonReader.Options.of("hasNextPage",
      "isFirstPage",
      "pageNum",
      "firstPage",
      "pages",
      "list")

  /**
   * The name argument says hasNextPage, but this single adapter also reads isFirstPage.
   */
  private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "hasNextPage")

  private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "pageNum")

  /**
   * The parameterized type is built at runtime because List<ChatMessageList> erases to plain List,
   * and the adapter needs the element type to parse each entry.
   */
  private val chatMessageListAdapter =
      moshi.adapter<List<ChatMessageList>?>(Types.newParameterizedType(List::class.java,
      ChatMessageList::class.java), emptySet(), "list")

  override fun fromJson(reader: JsonReader): ChatMessageResult {
    var hasNextPage: Boolean? = null
    var isFirstPage: Boolean? = null
    var pageNum: Int? = null
    var firstPage: Int? = null
    var pages: Int? = null
    var list: List<ChatMessageList>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hasNextPage = booleanAdapter.fromJson(reader)
        1 -> isFirstPage = booleanAdapter.fromJson(reader)
        2 -> pageNum = intAdapter.fromJson(reader)
        3 -> firstPage = intAdapter.fromJson(reader)
        4 -> pages = intAdapter.fromJson(reader)
        5 -> list = chatMessageListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value consumes the whole unmatched entry, so the loop
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is validated here, so an empty object yields an instance with all six fields null.
    return ChatMessageResult(
        hasNextPage = hasNextPage,
        isFirstPage = isFirstPage,
        pageNum = pageNum,
        firstPage = firstPage,
        pages = pages,
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatMessageResult?) {
    if (value == null) {
      // A null root is rejected instead of being written as JSON null, while null fields inside a
      // non-null value still go to the delegates.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasNextPage")
    booleanAdapter.toJson(writer, value.hasNextPage)
    writer.name("isFirstPage")
    booleanAdapter.toJson(writer, value.isFirstPage)
    writer.name("pageNum")
    intAdapter.toJson(writer, value.pageNum)
    writer.name("firstPage")
    intAdapter.toJson(writer, value.firstPage)
    writer.name("pages")
    intAdapter.toJson(writer, value.pages)
    writer.name("list")
    chatMessageListAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  /**
   * The capacity of 39 is exactly the built length: 21 for the prefix, 17 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChatMessageResult").append(')')
  }
}
