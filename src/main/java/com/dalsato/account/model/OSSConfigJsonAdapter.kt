/*
 * Converts an OSSConfig to and from a JSON object with five string keys, all read and written
 * through one shared string adapter. No constructor parameter has a default, so fromJson needs
 * neither a bit mask nor reflection. Keys that are absent stay null and go straight into the
 * constructor. toJson writes all five keys in a fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OSSConfigJsonAdapter(moshi: Moshi) : JsonAdapter<OSSConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessKeyId", "accessKeySecret",
      "bucketName", "domain", "endpoint")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "accessKeyId")

  /**
   * Each local starts as null and is replaced only when its key appears. For a repeated key, the
   * last value wins.
   */
  override fun fromJson(reader: JsonReader): OSSConfig {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var bucketName: String? = null
    var domain: String? = null
    var endpoint: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessKeyId = stringAdapter.fromJson(reader)
        1 -> accessKeySecret = stringAdapter.fromJson(reader)
        2 -> bucketName = stringAdapter.fromJson(reader)
        3 -> domain = stringAdapter.fromJson(reader)
        4 -> endpoint = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown names and their values, nested objects included, are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments keep each local tied to its parameter even if the declared order changes.
    return OSSConfig(
        accessKeyId = accessKeyId,
        accessKeySecret = accessKeySecret,
        bucketName = bucketName,
        domain = domain,
        endpoint = endpoint
    )
  }

  override fun toJson(writer: JsonWriter, value: OSSConfig?) {
    // Null values are refused here, so writing one needs nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessKeyId")
    stringAdapter.toJson(writer, value.accessKeyId)
    writer.name("accessKeySecret")
    stringAdapter.toJson(writer, value.accessKeySecret)
    writer.name("bucketName")
    stringAdapter.toJson(writer, value.bucketName)
    writer.name("domain")
    stringAdapter.toJson(writer, value.domain)
    writer.name("endpoint")
    stringAdapter.toJson(writer, value.endpoint)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OSSConfig").append(')')
  }
}
