/*
 * Shares one default Gson and adds extension helpers that parse JSON from text or a Reader into a
 * reified type and serialise any object. It also adds a readable string form for arrays.
 */
package app.util2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.util.Arrays

val sGlobalGson = Gson()

/**
 * The anonymous TypeToken subclass keeps T's full generic type, so a List<Foo> target gets typed
 * elements rather than erased ones.
 */
inline fun <reified T : Any> Gson.parseJson(json: Reader): T =
    fromJson(json, object : TypeToken<T>() {}.type)

inline fun <reified T : Any> Gson.parseJson(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)

@Suppress("unused")
fun toDisplayString(o: Any?): String {
    // Arrays are printed by content, so intArrayOf(1, 2) gives "[1, 2]", and object arrays recurse
    // into nested arrays.
    return when {
        o == null -> {
            "null"
        }
        !o.javaClass.isArray -> {
            o.toString()
        }
        o is ByteArray -> {
            Arrays.toString(o)
        }
        o is ShortArray -> {
            Arrays.toString(o)
        }
        o is IntArray -> {
            Arrays.toString(o)
        }
        o is LongArray -> {
            Arrays.toString(o)
        }
        o is CharArray -> {
            Arrays.toString(o)
        }
        o is FloatArray -> {
            Arrays.toString(o)
        }
        o is DoubleArray -> {
            Arrays.toString(o)
        }
        o is BooleanArray -> {
            Arrays.toString(o)
        }
        o is Array<*> -> {
            Arrays.deepToString(o)
        }
        else -> {
            o.toString()
        }
    }
}

fun Any.toJsonString(): String =
    sGlobalGson.toJson(this)
