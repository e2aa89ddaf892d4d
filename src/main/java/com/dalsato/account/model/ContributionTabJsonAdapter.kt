/*
 * Converts ContributionTab to and from a JSON object with tabName and slug keys, sharing one
 * String adapter for both. Both keys are required: a JSON null throws while its value is read, and
 * a missing key throws once the whole object has been read. Unknown keys are skipped.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ContributionTabJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContributionTab>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabName", "slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tabName")

  override fun toString(): String = "GeneratedJsonAdapter(ContributionTab)"

  override fun fromJson(reader: JsonReader): ContributionTab {
    var tabName: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tabName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tabName", "tabName",
            reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run per field in order, so when both keys are absent the error
    // names tabName.
    return ContributionTab(
      tabName = tabName ?: throw missingProperty("tabName", "tabName", reader),
      slug = slug ?: throw missingProperty("slug", "slug", reader)
    )
  }

  /**
   * Writes both keys in a fixed order; a null value_ throws, so nullable contexts need nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ContributionTab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabName")
    stringAdapter.toJson(writer, value_.tabName)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
