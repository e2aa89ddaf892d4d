/*
 * Computes the encoded byte length of loosely typed values and builds writers that put them into a
 * BufferWindow through MetaWriter. Each size counts one byte for the type tag, then either a fixed
 * width for scalars, or a base-128 varint count followed by the elements for strings, arrays, sets
 * and maps. sizedWriter chooses a branch by runtime type and returns the size together with a
 * writer, so a caller can reserve room before writing; the of* factories return the writers alone.
 * Containers are sized by calling sizeOfValue on each element, so nesting of any supported type
 * works, and an unsupported value fails with IllegalArgumentException.
 */
package codec

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import blkv.core.BufferWindow
import meta.MetaWriter
import app.meta.Value
import meta.ValueSizes

object ValueCodec {
    fun getBlkvTag(): ByteString = blkvTag

    /**
     * Built once when the object initializes; getBlkvTag returns this same instance on every call.
     */
    private val blkvTag: ByteString = "BLKV".encodeUtf8()

    /**
     * Scalar sizes ignore the value: one tag byte plus the fixed width, e.g. Byte is 1 + 1 = 2 and
     * Char is 1 + 2 = 3.
     */
    fun sizeOfByte(value: Byte): Int = (1 + 1)

    fun sizeOfChar(c: Char): Int = (1 + 2)

    fun sizeOfDouble(d: Double): Int = (1 + 8)

    fun sizeOfFloat(f: Float): Int = (1 + 4)

    fun sizeOfInt(value: Int): Int = (1 + 4)

    fun sizeOfLong(value: Long): Int = (1 + 8)

    /**
     * The size is a tag byte, a varint of the length reported by utf8Size, then that many bytes. A
     * string whose utf8Size is 3 gives 1 + 1 + 3 = 5, and the prefix grows to 2 bytes once that
     * length reaches 128.
     */
    fun sizeOfString(s: String): Int {
        val utf8Size = utf8Size(s)
        return 1 + varIntSize(utf8Size) + utf8Size
    }

    // Encoded size of a value, including its one-byte type tag.
    fun sizeOfValue(value: Any?): Int {
        return when (value) {
            // A null takes only the tag byte.
            null -> 1
            is String -> sizeOfString(value)
            is Int -> sizeOfInt(value)
            is Boolean -> sizeOfBoolean(value)
            is Byte -> sizeOfByte(value)
            is Short -> sizeOfShort(value)
            is Long -> sizeOfLong(value)
            is Float -> sizeOfFloat(value)
            is Double -> sizeOfDouble(value)
            is Char -> sizeOfChar(value)
            is IntArray -> 1 + varIntSize(value.size) + value.size * 4
            is ByteArray -> 1 + varIntSize(value.size) + value.size
            is BooleanArray -> 1 + varIntSize(value.size) + value.size
            is LongArray -> 1 + varIntSize(value.size) + value.size * 8
            is ShortArray -> 1 + varIntSize(value.size) + value.size * 2
            is FloatArray -> 1 + varIntSize(value.size) + value.size * 4
            is DoubleArray -> 1 + varIntSize(value.size) + value.size * 8
            is CharArray -> 1 + varIntSize(value.size) + value.size * 2
            is Array<*> -> {
                // The branch is chosen by the array's runtime component type, not its contents. An
                // Array<Any> holding only strings takes the object-array path, where each element
                // also carries its own tag byte.
                if (value.javaClass.componentType == String::class.java) {
                    sizeOfStringArray(value as Array<String>)
                } else {
                    sizeOfObjectArray(value)
                }
            }
            is Set<*> -> sizeOfSet(value)
            is Map<*, *> -> sizeOfMap(value)
            else -> throw IllegalArgumentException("Unsupported type: ${value::class.java.name}")
        }
    }

    /**
     * Uses the same branches as sizeOfValue, but pairs each size with the writer for the value.
     * The size is computed here, once, before the writer ever runs.
     */
    fun sizedWriter(value: Any?): Pair<Int, (BufferWindow) -> Unit> {
        return when (value) {
            // NilWriter is a shared singleton because it carries no state.
            null -> Pair(1, NilWriter)
            is String -> Pair(sizeOfString(value), StringWriter(value))
            is Int -> Pair(sizeOfInt(value), IntWriter(value))
            is Boolean -> Pair(sizeOfBoolean(value), BooleanWriter(value))
            is Byte -> Pair(sizeOfByte(value), ByteWriter(value))
            is Short -> Pair(sizeOfShort(value), ShortWriter(value))
            is Long -> Pair(sizeOfLong(value), LongWriter(value))
            is Float -> Pair(sizeOfFloat(value), FloatWriter(value))
            is Double -> Pair(sizeOfDouble(value), DoubleWriter(value))
            is Char -> Pair(sizeOfChar(value), CharWriter(value))
            is IntArray -> Pair(1 + varIntSize(value.size) + value.size * 4, IntArrayWriter(value))
            is ByteArray -> Pair(1 + varIntSize(value.size) + value.size, ByteArrayWriter(value))
            is BooleanArray -> Pair(1 + varIntSize(value.size) + value.size, BooleanArrayWriter(value))
            is LongArray -> Pair(1 + varIntSize(value.size) + value.size * 8, LongArrayWriter(value))
            is ShortArray -> Pair(1 + varIntSize(value.size) + value.size * 2, ShortArrayWriter(value))
            is FloatArray -> Pair(1 + varIntSize(value.size) + value.size * 4, FloatArrayWriter(value))
            is DoubleArray -> Pair(1 + varIntSize(value.size) + value.size * 8, DoubleArrayWriter(value))
            is CharArray -> Pair(1 + varIntSize(value.size) + value.size * 2, CharArrayWriter(value))
            is Array<*> -> {
                // Uses the same component-type test as sizeOfValue, so both functions pick the
                // same path for a given array.
                if ((value as Array<*>).javaClass.componentType == String::class.java) {
                    Pair(sizeOfStringArray(value as Array<String>), StringArrayWriter(value as Array<String>))
                } else {
                    Pair(sizeOfObjectArray(value as Array<*>), ObjectArrayWriter(value as Array<*>))
                }
            }
            is Set<*> -> Pair(sizeOfSet(value), SetWriter(value))
            is Map<*, *> -> Pair(sizeOfMap(value), MapWriter(value))
            else -> throw IllegalArgumentException("Unsupported type: ${value::class.java.name}")
        }
    }

    /**
     * The size is a count prefix from m.size, then each key and value sized as a full tagged
     * value; null keys or values count 1 byte each. Example: mapOf(1 to 2L) is 1 + 1 + 5 + 9 = 16.
     */
    fun sizeOfMap(m: Map<*, *>): Int {
        var total = 1 + varIntSize(m.size)
        for ((k, v) in m) {
            total += sizeOfValue(k)
            total += sizeOfValue(v)
        }
        return total
    }

    /**
     * Uses the same layout as a map, with one value per entry; an empty set is 1 + 1 = 2 bytes.
     */
    fun sizeOfSet(s: Set<*>): Int {
        var total = 1 + varIntSize(s.size)
        for (e in s) {
            total += sizeOfValue(e)
        }
        return total
    }

    fun sizeOfShort(value: Short): Int = (1 + 2)

    fun sizeOfBoolean(value: Boolean): Int = (1 + 1)

    /**
     * These per-array helpers repeat the formulas written inline in sizeOfValue and sizedWriter,
     * so a change to one array layout has to be made in all three places.
     */
    fun sizeOfByteArray(arr: ByteArray): Int = (1 + varIntSize(arr.size) + arr.size)

    fun sizeOfCharArray(arr: CharArray): Int = (1 + varIntSize(arr.size) + arr.size * 2)

    fun sizeOfDoubleArray(arr: DoubleArray): Int = (1 + varIntSize(arr.size) + arr.size * 8)

    fun sizeOfFloatArray(arr: FloatArray): Int = (1 + varIntSize(arr.size) + (arr.size * 4))

    fun sizeOfIntArray(arr: IntArray): Int = (1 + varIntSize(arr.size) + (arr.size * 4))

    fun sizeOfLongArray(arr: LongArray): Int = (1 + varIntSize(arr.size) + (arr.size * 8))

    /**
     * Each element is a full tagged value, so an array of three nulls is 1 + 1 + 3 = 5.
     */
    fun sizeOfObjectArray(arr: Array<*>): Int {
        var total = 1 + varIntSize(arr.size)
        for (o in arr) {
            total += sizeOfValue(o)
        }
        return total
    }

    /**
     * Unlike sizeOfObjectArray, elements here carry no tag byte, only a varint length and the
     * bytes. For two elements whose utf8Size is 2 and 1, the total is 1 + 1 + (2 + 1) + (1 + 1) =
     * 7.
     */
    fun sizeOfStringArray(arr: Array<String>): Int {
        var total = 1 + varIntSize(arr.size)
        for (s in arr) {
            val size = utf8Size(s)
            total += size + varIntSize(size)
        }
        return total
    }

    fun sizeOfShortArray(arr: ShortArray): Int = (1 + varIntSize(arr.size) + (arr.size * 2))

    fun sizeOfBooleanArray(arr: BooleanArray): Int = (1 + varIntSize(arr.size) + arr.size)

    // Number of bytes the value takes as a base-128 varint.
    fun varIntSize(value: Int): Int {
        // Each step masks off the low 7, 14, 21 or 28 bits and checks that nothing else is set, so
        // 127 needs 1 byte, 300 needs 2 and 268435455 needs 4. Any negative Int has its sign bit
        // set and always gets 5.
        return when {
            value and (0x7F.inv()) == 0 -> 1
            value and (0x3FFF.inv()) == 0 -> 2
            value and (0x1FFFFF.inv()) == 0 -> 3
            value and (0x0FFFFFFF.inv()) == 0 -> 4
            else -> 5
        }
    }

    /**
     * Returns the payload size plus its varint length prefix, e.g. 200 gives 200 + 2 = 202. Unlike
     * the sizeOf functions, it adds no tag byte.
     */
    fun prefixedSize(size: Int): Int = size + (varIntSize(size))

    /**
     * The of* factories return the same writer types as sizedWriter without computing a size, so
     * callers using them must size the value separately.
     */
    fun ofByte(value: Byte): (BufferWindow) -> Unit = ByteWriter(value)

    fun ofChar(c: Char): (BufferWindow) -> Unit = CharWriter(c)

    fun ofDouble(d: Double): (BufferWindow) -> Unit = DoubleWriter(d)

    fun ofFloat(f: Float): (BufferWindow) -> Unit = FloatWriter(f)

    fun ofInt(value: Int): (BufferWindow) -> Unit = IntWriter(value)

    fun ofLong(value: Long): (BufferWindow) -> Unit = LongWriter(value)

    fun ofString(s: String): (BufferWindow) -> Unit = StringWriter(s)

    fun ofMap(m: Map<*, *>): (BufferWindow) -> Unit = MapWriter(m)

    fun ofSet(s: Set<*>): (BufferWindow) -> Unit = SetWriter(s)

    fun ofShort(value: Short): (BufferWindow) -> Unit = ShortWriter(value)

    fun ofBoolean(value: Boolean): (BufferWindow) -> Unit = BooleanWriter(value)

    fun ofByteArray(arr: ByteArray): (BufferWindow) -> Unit = ByteArrayWriter(arr)

    fun ofCharArray(arr: CharArray): (BufferWindow) -> Unit = CharArrayWriter(arr)

    fun ofDoubleArray(arr: DoubleArray): (BufferWindow) -> Unit = DoubleArrayWriter(arr)

    fun ofFloatArray(arr: FloatArray): (BufferWindow) -> Unit = FloatArrayWriter(arr)

    fun ofIntArray(arr: IntArray): (BufferWindow) -> Unit = IntArrayWriter(arr)

    fun ofLongArray(arr: LongArray): (BufferWindow) -> Unit = LongArrayWriter(arr)

    fun ofObjectArray(arr: Array<*>): (BufferWindow) -> Unit = ObjectArrayWriter(arr)

    fun ofStringArray(arr: Array<String>): (BufferWindow) -> Unit = StringArrayWriter(arr)

    fun ofShortArray(arr: ShortArray): (BufferWindow) -> Unit = ShortArrayWriter(arr)

    fun ofBooleanArray(arr: BooleanArray): (BufferWindow) -> Unit = BooleanArrayWriter(arr)

    /**
     * Sums only the entries, adding no tag byte and no entry-count prefix, so an empty map gives
     * 0. Keys are length-prefixed like elements in sizeOfStringArray, while values are sized by
     * ValueSizes rather than sizeOfValue.
     */
    fun sizeOfStringKeyMap(map: Map<String, Value>): Int {
        var total = 0
        for ((k, v) in map) {
            val keyLen = utf8Size(k)
            // Example: a key whose utf8Size is 2 adds 2 + 1 plus the size ValueSizes reports for
            // its value.
            total += keyLen + varIntSize(keyLen) + ValueSizes.sizeOf(v)
        }
        return total
    }

    /**
     * Writes the tag that marks null and nothing more, matching the single byte counted for null.
     */
    object NilWriter : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 1)
        }
    }

    /**
     * Every writer emits its type tag before the payload, matching the size functions, which count
     * one tag byte ahead of the data.
     */
    class StringWriter(private val value: String) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 32)
            MetaWriter.writeString(buffer, value)
        }
    }

    /**
     * Scalar tags are even numbers from 16 to 32, and each primitive array writer uses its
     * scalar's tag plus one, e.g. Int is 16 and IntArray is 17.
     */
    class IntWriter(private val value: Int) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 16)
            buffer.writeInt(value)
        }
    }

    class BooleanWriter(private val value: Boolean) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 18)
            buffer.writeBoolean(value)
        }
    }

    class ByteWriter(private val value: Byte) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 24)
            buffer.writeByte(value)
        }
    }

    class ShortWriter(private val value: Short) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 26)
            buffer.writeShort(value)
        }
    }

    class LongWriter(private val value: Long) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 20)
            buffer.writeLong(value)
        }
    }

    class FloatWriter(private val value: Float) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 22)
            buffer.writeFloat(value)
        }
    }

    class DoubleWriter(private val value: Double) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 28)
            buffer.writeDouble(value)
        }
    }

    class CharWriter(private val value: Char) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 30)
            MetaWriter.writeChar(buffer, value)
        }
    }

    /**
     * Array writers keep the caller's array as given. A primitive array's length cannot change, so
     * its size from sizedWriter stays valid even if elements are overwritten before invoke.
     */
    class IntArrayWriter(private val array: IntArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 17)
            MetaWriter.writeIntArray(buffer, array)
        }
    }

    class ByteArrayWriter(private val array: ByteArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 25)
            MetaWriter.writeByteArray(buffer, array)
        }
    }

    class BooleanArrayWriter(private val array: BooleanArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 19)
            MetaWriter.writeBooleanArray(buffer, array)
        }
    }

    class LongArrayWriter(private val array: LongArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 21)
            MetaWriter.writeLongArray(buffer, array)
        }
    }

    class ShortArrayWriter(private val array: ShortArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 27)
            MetaWriter.writeShortArray(buffer, array)
        }
    }

    class FloatArrayWriter(private val array: FloatArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 23)
            MetaWriter.writeFloatArray(buffer, array)
        }
    }

    class DoubleArrayWriter(private val array: DoubleArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 29)
            MetaWriter.writeDoubleArray(buffer, array)
        }
    }

    class CharArrayWriter(private val array: CharArray) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 31)
            MetaWriter.writeCharArray(buffer, array)
        }
    }

    /**
     * Tag 33 is one above String's 32; sizeOfStringArray counts the elements without per-element
     * tag bytes.
     */
    class StringArrayWriter(private val array: Array<String>) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 33)
            MetaWriter.writeStringArray(buffer, array)
        }
    }

    /**
     * Holds the array by reference. Because elements are sized recursively, replacing one after
     * sizing, e.g. a short string with a longer one, changes the bytes written but not the size
     * already returned.
     */
    class ObjectArrayWriter(private val array: Array<*>) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 64)
            MetaWriter.writeObjectArray(buffer, array)
        }
    }

    /**
     * Container tags are 64 for object arrays, 65 for sets and 66 for maps, apart from the scalar
     * range.
     */
    class SetWriter(private val s: Set<*>) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 65)
            MetaWriter.writeSet(buffer, s)
        }
    }

    /**
     * Pairs with sizeOfMap, which counts each key and each value as a full tagged value after the
     * count prefix.
     */
    class MapWriter(private val m: Map<*, *>) : (BufferWindow) -> Unit {
        override fun invoke(buffer: BufferWindow) {
            MetaWriter.writeTag(buffer, 66)
            MetaWriter.writeMap(buffer, m)
        }
    }
}
