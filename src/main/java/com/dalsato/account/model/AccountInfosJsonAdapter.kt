/*
 * Reads and writes AccountInfos as a JSON object with Moshi. fromJson matches each key to its
 * position in options, stores the value and clears that position's bit in a mask. If every bit was
 * cleared, it calls the primary constructor directly. Otherwise it calls, by reflection, the
 * constructor that takes the mask and fills defaults for set bits, and caches that constructor.
 * toJson writes all six names in a fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AccountInfosJsonAdapter(moshi: Moshi) : JsonAdapter<AccountInfos>() {

    /**
     * Positions 0 to 5 here are the branch numbers in fromJson and the bit numbers in the mask, so
     * the three must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId",
            "accountIdIcon",
            "accountIdType",
            "gender",
            "avatarUrl",
            "nickName")

    /**
     * Shared by the four String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?>

    /**
     * Shared by the two Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>

    // Cached constructor taking the default-value bit mask, used when some fields are absent
    @Volatile
    private var constructorRef: Constructor<AccountInfos>? = null

    init {
        val nullableStringType = String::class.java
        nullableStringAdapter = moshi.adapter(nullableStringType, emptySet(), "accountId")

        // The boxed Integer type lets the adapter read a JSON null into these fields.
        val nullableIntType = Int::class.javaObjectType
        nullableIntAdapter = moshi.adapter(nullableIntType, emptySet(), "accountIdType")
    }

    override fun fromJson(reader: JsonReader): AccountInfos {
        var accountId: String? = null
        var accountIdIcon: String? = null
        var accountIdType: Int? = null
        var gender: Int? = null
        var avatarUrl: String? = null
        var nickName: String? = null
        // All bits start set. Reading field i clears bit i, and any bit still set makes the
        // default-value constructor use that field's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0x00000000 -> {
                    accountId = this.nullableStringAdapter.fromJson(reader)
                    // For example, -1 and 0x1.inv() gives -2, which leaves only bit 0 cleared.
                    mask0 = mask0 and 0x1.inv()
                }
                0x00000001 -> {
                    accountIdIcon = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                0x00000002 -> {
                    accountIdType = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                0x00000003 -> {
                    gender = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                0x00000004 -> {
                    avatarUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                0x00000005 -> {
                    nickName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // every field was present
        if (mask0 == -64) {
            // -64 is -1 with its low six bits cleared. If only nickName is missing, the mask is
            // -64 or 0x20, which is -32, and parsing falls through to the reflective path.
            return AccountInfos(accountId, accountIdIcon, accountIdType, gender, avatarUrl, nickName)
        }

        // Looks up the six field types, then the int mask and the marker type. Threads that race
        // here may each look it up, and the last one stores its result.
        val localConstructor: Constructor<AccountInfos> = this.constructorRef
            ?: AccountInfos::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A duplicated key keeps its last value, and its bit is simply cleared again; the trailing
        // null is the marker argument.
        return localConstructor.newInstance(
            accountId,
            accountIdIcon,
            accountIdType,
            gender,
            avatarUrl,
            nickName,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountInfos?) {
        // Null is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each of the six names is written whatever its value, and the value goes through the same
        // shared adapter used for reading.
        writer.beginObject()
        writer.name("accountId")
        this.nullableStringAdapter.toJson(writer, value_.accountId)
        writer.name("accountIdIcon")
        this.nullableStringAdapter.toJson(writer, value_.accountIdIcon)
        writer.name("accountIdType")
        this.nullableIntAdapter.toJson(writer, value_.accountIdType)
        writer.name("gender")
        this.nullableIntAdapter.toJson(writer, value_.gender)
        writer.name("avatarUrl")
        this.nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("nickName")
        this.nullableStringAdapter.toJson(writer, value_.nickName)
        writer.endObject()
    }

    /**
     * 34 is the exact length of "GeneratedJsonAdapter(AccountInfos)".
     */
    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(").append("AccountInfos").append(')') }
}
