/*
 * Reads and writes ExpInfo as a JSON object with a single string key, expRuleUrl. One string
 * adapter, resolved from Moshi at construction, serves both directions. fromJson ignores every
 * other key, and toJson always names expRuleUrl even when its value is null.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 作用:主要用于对JSON数据进行序列化(Serialization)和反序列化(Deserialization)
 */
class ExpInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ExpInfo>() {

    /*只读json的字段名称*/
    private val options = JsonReader.Options.of("expRuleUrl")

    /*根据类型去获取这个适配器*/
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "expRuleUrl")

    override fun fromJson(reader: JsonReader): ExpInfo {
        reader.beginObject() //开始读取json

        // If the key never appears, the returned ExpInfo carries a null expRuleUrl.
        var expRuleUrl: String? = null //初始化

        while (reader.hasNext()) { //循环读取json里面的数据
            when (reader.selectName(options)) { //只读json字段名称
                0 -> expRuleUrl = stringAdapter.fromJson(reader) //如果匹配到第0个字段名称，那么就通过适配器把json字段值读进去
                -1 -> { //-1表示选择json中字符串都不是这个options
                    reader.skipName()
                    // skipValue consumes a whole nested array or object, so an unknown structured
                    // value cannot break the loop.
                    reader.skipValue()
                }
            }
        }

        reader.endObject() //结束读取json

        return ExpInfo(
            expRuleUrl = expRuleUrl, //将对应的json字符串读取后转换成对象
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExpInfo?) {
        if (value_ == null) {
            // A null top-level value fails here rather than producing an empty object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("expRuleUrl") //json key(字段名)+json value(字段值)
        stringAdapter.toJson(writer, value_.expRuleUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExpInfo)"
    }
}
