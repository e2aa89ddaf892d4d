/*
 * Declares the typed store that a key-value file is read and written through. Each supported type
 * has a getter that takes a default and a put that reports success. Beside them sit the generic
 * getValue and put, plus removal, clearing and a snapshot of every entry. Being Closeable, a store
 * can be used in a use block, which closes it when the block ends.
 */
package blkv.core

import java.io.Closeable

/**
 * Typed access to a key-value file. A getter returns its default when the key is absent or holds
 * another type; a put returns false when the value could not be written to the file.
 */
interface KeyValueApi : Closeable {

    /**
     * T is taken from the default, so getValue("n", 0) asks for an Int and returns one.
     */
    fun <T> getValue(key: String, default: T): T

    fun getBoolean(key: String, defVal: Boolean): Boolean

    fun getByte(key: String, defVal: Byte): Byte

    fun getShort(key: String, defVal: Short): Short

    fun getChar(key: String, defVal: Char): Char

    fun getInt(key: String, defVal: Int): Int

    fun getLong(key: String, defVal: Long): Long

    fun getFloat(key: String, defVal: Float): Float

    fun getDouble(key: String, defVal: Double): Double

    /**
     * Like every getter here, it returns a non-null type, so a caller always gets a value and
     * never has to check for null.
     */
    fun getString(key: String, defVal: String): String

    fun getBooleanArray(key: String, defVal: BooleanArray): BooleanArray

    fun getByteArray(key: String, defVal: ByteArray): ByteArray

    fun getShortArray(key: String, defVal: ShortArray): ShortArray

    fun getCharArray(key: String, defVal: CharArray): CharArray

    fun getIntArray(key: String, defVal: IntArray): IntArray

    fun getLongArray(key: String, defVal: LongArray): LongArray

    fun getFloatArray(key: String, defVal: FloatArray): FloatArray

    fun getDoubleArray(key: String, defVal: DoubleArray): DoubleArray

    fun getStringArray(key: String, defVal: Array<String>): Array<String>

    /**
     * Unlike getStringArray, its elements may be null.
     */
    fun getArray(key: String, defVal: Array<Any?>): Array<Any?>

    /**
     * Star-projected, so the compiler does not check element types and callers must cast what they
     * read.
     */
    fun getSet(key: String, defVal: Set<*>): Set<*>

    fun getMap(key: String, defVal: Map<*, *>): Map<*, *>

    /**
     * Each typed put takes a non-null value; removing a key goes through remove, or through put
     * with null.
     */
    fun putBoolean(key: String, value: Boolean): Boolean

    fun putByte(key: String, value: Byte): Boolean

    fun putShort(key: String, value: Short): Boolean

    fun putChar(key: String, value: Char): Boolean

    fun putInt(key: String, value: Int): Boolean

    fun putLong(key: String, value: Long): Boolean

    fun putFloat(key: String, value: Float): Boolean

    fun putDouble(key: String, value: Double): Boolean

    fun putString(key: String, value: String): Boolean

    fun putBooleanArray(key: String, value: BooleanArray): Boolean

    fun putByteArray(key: String, value: ByteArray): Boolean

    fun putShortArray(key: String, value: ShortArray): Boolean

    fun putCharArray(key: String, value: CharArray): Boolean

    fun putIntArray(key: String, value: IntArray): Boolean

    fun putLongArray(key: String, value: LongArray): Boolean

    fun putFloatArray(key: String, value: FloatArray): Boolean

    fun putDoubleArray(key: String, value: DoubleArray): Boolean

    fun putStringArray(key: String, value: Array<String>): Boolean

    fun putArray(key: String, value: Array<Any?>): Boolean

    fun putSet(key: String, value: Set<*>): Boolean

    fun putMap(key: String, value: Map<*, *>): Boolean

    /**
     * Any supported value, chosen by its runtime type; null removes.
     */
    fun <T> put(key: String, value: T): Boolean

    fun remove(key: String): Boolean

    /**
     * Unlike remove and the puts, it returns nothing, so a failed clear cannot be seen here.
     */
    fun clear()

    /**
     * Values are typed Any? because one map holds entries of every stored type.
     */
    fun getAll(): Map<String, Any?>

    override fun close()
}
