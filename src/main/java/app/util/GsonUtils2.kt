/*
 * Holds one lazily built Gson that writes null fields and leaves HTML characters unescaped. It
 * wraps serialization and parsing so that failures print a stack trace and return null.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils2 {
    private val gsonLazy = lazy {
        val builder = GsonBuilder()
        builder
            .serializeNulls()
            .disableHtmlEscaping()
        builder.create()
    }

    fun getGson(): Gson {
        return gsonLazy.value
    }


    fun toJson2(obj: Any?):String?{
        return try {
            getGson().toJson(obj)
        }catch (e:java.lang.Exception){
            e.printStackTrace()
            null
        }
    }

    fun <T> fromJson2(json: String?, clazz: Class<T>): T?{
        return try {
            // Null or empty JSON returns null without calling Gson.
            if(json.isNullOrEmpty())return null
            getGson().fromJson(json, clazz)
        }catch (e:java.lang.Exception){
            e.printStackTrace()
            null
        }
    }
}
