package app.moshi

import app.util.fromJsonAny
import app.util.fromJsonList
import app.util.toJsonAny

/**
 * Extension forms of the app.util JSON helpers, which parse and write with the shared Moshi.
 * Blank input and parse errors give null.
 */
inline fun <reified T> String?.fromJson(): T? = fromJsonAny<T>(this)

inline fun <reified T> T?.toJson(): String? = toJsonAny(this)

@JvmName("toJsonOf")
inline fun <reified T> toJson(obj: T?): String? = toJsonAny(obj)

inline val <reified T> T?.toJsonStr: String?
    get() = toJsonAny(this)

inline fun <reified T> String?.fromJsonWithListType(): List<T>? = fromJsonList<T>(this)

@JvmName("fromJsonWithListTypeOf")
inline fun <reified T> fromJsonWithListType(json: String?): List<T>? = fromJsonList<T>(json)
