/*
 * Converts a Product to and from a JSON object with five keys using Moshi. fromJson walks the
 * object's keys, maps each known one to a field by its position in options, hands the value to a
 * nullable String or Int adapter, and skips unknown keys. Any field absent from the JSON stays
 * null in the built Product. toJson writes all five keys in fixed order, passing null fields to
 * the same adapters.
 */
package com.dalsato.biz.recharge.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches in fromJson: "number" is 0 and "price" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "productName", "diamondsNumber",
        "currency", "price")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "number")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as a
     * null Int.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "diamondsNumber")

    @Volatile
    private var constructorRef: Constructor<Product>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Product").append(')')
    }

    override fun fromJson(reader: JsonReader): Product {
        var number: String? = null
        var productName: String? = null
        var diamondsNumber: Int? = null
        var currency: String? = null
        var price: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(options)) {
                0 -> number = stringAdapter.fromJson(reader)
                1 -> productName = stringAdapter.fromJson(reader)
                2 -> diamondsNumber = intAdapter.fromJson(reader)
                3 -> currency = stringAdapter.fromJson(reader)
                4 -> price = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName, or the next selectName would land on this
                    // key's value instead of the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys leave their locals null; for example, {"number":"a"} yields a Product with
        // only number set.
        return Product(
            number = number,
            productName = productName,
            diamondsNumber = diamondsNumber,
            currency = currency,
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value: Product?) {
        // A null Product is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("productName")
        stringAdapter.toJson(writer, value.productName)
        writer.name("diamondsNumber")
        intAdapter.toJson(writer, value.diamondsNumber)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.endObject()
    }
}
