package codec

import android.util.Log
import app.meta.Value
import blkv.core.BufferWindow
import blkv.core.logger

// Top-level forms of the ValueCodec members, as the store calls them.

fun sizeOfMap(m: Map<*, *>): Int = ValueCodec.sizeOfMap(m)

/**
 * Bytes the records of these entries take in the file: key, value length and value each.
 */
@JvmName("sizeOfRecords")
fun Map<String, Value>.sizeOfMap(): Int = ValueCodec.sizeOfStringKeyMap(this)

fun sizeOfSet(s: Set<*>): Int = ValueCodec.sizeOfSet(s)

fun sizeOfStringArray(arr: Array<String>): Int = ValueCodec.sizeOfStringArray(arr)

fun sizeOfArray(arr: Array<*>): Int = ValueCodec.sizeOfObjectArray(arr)

/**
 * Size of a map value as putMap writes it, tag included.
 */
fun sizeOfValueMap(m: Map<*, *>): Int = ValueCodec.sizeOfMap(m)

fun varIntSize(value: Int): Int = ValueCodec.varIntSize(value)

fun writerFor(value: Any?): Pair<Int, (BufferWindow) -> Unit> = ValueCodec.sizedWriter(value)

/**
 * The value's encoded size, tag included, and the action that writes it.
 */
fun encodeValue(value: Any?): Pair<Int, (BufferWindow) -> Unit> = ValueCodec.sizedWriter(value)

/**
 * Number of bytes s takes in UTF-8, counting a surrogate pair as 4 and a lone surrogate as the 1
 * byte '?' it is encoded to.
 */
fun utf8Size(s: String): Int {
    var size = 0
    var i = 0
    val length = s.length
    while (i < length) {
        val c = s[i]
        when {
            c.code < 0x80 -> size += 1
            c.code < 0x800 -> size += 2
            Character.isHighSurrogate(c) && i + 1 < length && Character.isLowSurrogate(s[i + 1]) -> {
                size += 4
                i++
            }
            Character.isSurrogate(c) -> size += 1
            else -> size += 3
        }
        i++
    }
    return size
}

/**
 * Smallest power of two not below n; 1 for n up to 1.
 */
fun ceilPowerOfTwo(n: Int): Int {
    if (n <= 1) {
        return 1
    }
    val high = Integer.highestOneBit(n - 1) shl 1
    require(high > 0) { "Too large: $n" }
    return high
}

/**
 * The value a field holds, checked against its tag: a field whose value does not have the type its
 * tag names is rejected, as a damaged record.
 */
fun readValueType(field: ValueFieldReader.Field): Any? {
    val value = field.value
    val expected: Class<*>? = when (field.tag) {
        ValueFieldReader.TAG_NULL -> null
        ValueFieldReader.TAG_INT -> Int::class.javaObjectType
        ValueFieldReader.TAG_BOOLEAN -> Boolean::class.javaObjectType
        ValueFieldReader.TAG_LONG -> Long::class.javaObjectType
        ValueFieldReader.TAG_FLOAT -> Float::class.javaObjectType
        ValueFieldReader.TAG_BYTE -> Byte::class.javaObjectType
        ValueFieldReader.TAG_SHORT -> Short::class.javaObjectType
        ValueFieldReader.TAG_DOUBLE -> Double::class.javaObjectType
        ValueFieldReader.TAG_CHAR -> Char::class.javaObjectType
        ValueFieldReader.TAG_STRING -> String::class.java
        else -> value?.javaClass
    }
    require(expected == null && value == null || expected != null && expected.isInstance(value)) {
        "Field of tag ${field.tag} holds ${value?.javaClass}"
    }
    return value
}

/**
 * Reports store failures under the "BLKV" tag, to blkv.core.logger when one is set.
 */
object blkvTag {

    private const val TAG = "BLKV"

    fun report(e: Throwable, message: String) {
        val log = logger
        if (log != null) {
            log("$message: $e")
        } else {
            Log.w(TAG, message, e)
        }
    }

    /**
     * The message is built only when it is reported.
     */
    fun reportLazily(e: Throwable, message: () -> Any) {
        report(e, message().toString())
    }
}
