/*
 * Converts ChildTag to and from a JSON object keyed id, name, parentId, parentName and tagI18N,
 * using one delegate adapter per value type. Reading walks the object once, storing each known key
 * into a local and skipping the rest, then builds the tag. Writing emits the five keys in a fixed
 * order. isChoose is never read or written, so every parsed tag starts unchosen.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import java.lang.reflect.Constructor

class ChildTagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<com.dalsato.account.model.ChildTag>() {
  /**
   * selectName returns the position of the key in this list, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "parentId",
      "parentName", "tagI18N")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The boxed type lets a JSON null parentId be read as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parentId")

  private val tagI18NAdapter: JsonAdapter<com.dalsato.account.model.ChildTag.TagI18N?> =
      moshi.adapter(com.dalsato.account.model.ChildTag.TagI18N::class.java, emptySet(), "tagI18N")

  @Volatile
  private var constructorRef: Constructor<com.dalsato.account.model.ChildTag>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ChildTag)"

  override fun fromJson(reader: JsonReader): com.dalsato.account.model.ChildTag {
    var id: Long? = null
    var name: String? = null
    var parentId: Long? = null
    var parentName: String? = null
    var tagI18N: com.dalsato.account.model.ChildTag.TagI18N? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped whole, so extra fields do not break parsing.
      when (reader.selectName(options)) {
        // A null id fails here, while an absent id fails only after the object has ended.
        0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> parentId = nullableLongAdapter.fromJson(reader)
        3 -> parentName = stringAdapter.fromJson(reader)
        4 -> tagI18N = tagI18NAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return com.dalsato.account.model.ChildTag(
      id = id ?: throw missingProperty("id", "id", reader),
      name = name,
      parentId = parentId,
      parentName = parentName,
      tagI18N = tagI18N
    )
  }

  /**
   * Null fields still go through writer.name, and whether they appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: com.dalsato.account.model.ChildTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("parentId")
    nullableLongAdapter.toJson(writer, value_.parentId)
    writer.name("parentName")
    stringAdapter.toJson(writer, value_.parentName)
    writer.name("tagI18N")
    tagI18NAdapter.toJson(writer, value_.tagI18N)
    writer.endObject()
  }
}
