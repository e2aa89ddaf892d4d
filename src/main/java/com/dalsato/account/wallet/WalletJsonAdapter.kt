/*
 * Converts Wallet to and from a JSON object whose only known key is balance, handing the number to
 * a Double adapter obtained from the supplied Moshi. Reading requires balance to be present and
 * non-null, and writing always emits it.
 */
package com.dalsato.account.wallet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class WalletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Wallet>() {
    /**
     * selectName returns index 0 for the balance key and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("balance")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "balance")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Wallet").append(')')
    }

    override fun fromJson(reader: JsonReader): Wallet {
        var balance: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, before the missing-property check
                    // runs.
                    balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
                        "balance", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, balance is still null and construction throws; if the key
        // repeats, the last value wins.
        return Wallet(
            balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Wallet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        doubleAdapter.toJson(writer, value.balance)
        writer.endObject()
    }
}
