/*
 * Converts AccountInfos to and from JSON objects one field at a time. fromJson walks the object's
 * keys, matches each against a fixed name table and hands the value to a shared string or integer
 * adapter. It builds the data class only once the object closes. toJson writes the same four keys
 * in a fixed order through those adapters. Both adapters are created once from the Moshi instance
 * passed in and reused for every call.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountInfosJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountInfos>() {

    /**
     * The order here sets the index selectName returns, so it must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("accountId", "accountIdIcon", "accountIdType", "gender")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "accountIdType")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountInfos)"
    }

    override fun fromJson(reader: JsonReader): AccountInfos {
        // Every field starts null and stays null if its key is absent; a repeated key simply
        // overwrites the earlier value.
        var accountId: String? = null
        var accountIdIcon: String? = null
        var accountIdType: Int? = null
        var gender: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId = nullableStringAdapter.fromJson(reader)
                1 -> accountIdIcon = nullableStringAdapter.fromJson(reader)
                2 -> accountIdType = nullableIntAdapter.fromJson(reader)
                3 -> gender = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1; its name and value are both skipped, so extra
                    // fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return AccountInfos(
            accountId = accountId,
            accountIdIcon = accountIdIcon,
            accountIdType = accountIdType,
            gender = gender
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountInfos?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value.accountId)

        writer.name("accountIdIcon")
        nullableStringAdapter.toJson(writer, value.accountIdIcon)

        writer.name("accountIdType")
        nullableIntAdapter.toJson(writer, value.accountIdType)

        writer.name("gender")
        nullableIntAdapter.toJson(writer, value.gender)

        writer.endObject()
    }
}
