/*
 * Converts ContributionRankingResult to and from a JSON object with keys "rankingList" and "me",
 * and passes each value to a Moshi adapter looked up once at construction. Neither constructor
 * parameter has a default, so fromJson calls the constructor directly with no bitmask or
 * reflection. A missing key just leaves that field null.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ContributionRankingResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributionRankingResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rankingList", "me")

  private val nullableListOfUserOnlineAdapter: JsonAdapter<List<UserOnline>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserOnline::class.java),
      emptySet(), "rankingList")

  private val nullableUserOnlineAdapter: JsonAdapter<UserOnline?> = moshi.adapter(UserOnline::class.java,
      emptySet(), "me")

  override fun fromJson(reader: JsonReader): ContributionRankingResult {
    var rankingList: List<UserOnline>? = null
    var me: UserOnline? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> rankingList = nullableListOfUserOnlineAdapter.fromJson(reader)
        1 -> me = nullableUserOnlineAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContributionRankingResult(
        rankingList = rankingList,
        me = me,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContributionRankingResult?) {
    if (value_ == null) {
      // Only a non-null result can be written; callers that need null must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rankingList")
    nullableListOfUserOnlineAdapter.toJson(writer, value_.rankingList)
    writer.name("me")
    nullableUserOnlineAdapter.toJson(writer, value_.me)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ContributionRankingResult").append(')') }
}
