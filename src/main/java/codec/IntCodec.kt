/*
 * Decodes little-endian shorts, ints and longs from a byte array at a given index.
 */
package codec

/**
 * Little-endian reads from a byte array, the order ByteArrayBuffer's poke functions write.
 */
object IntCodec {

    fun getShort(bytes: ByteArray, index: Int): Short =
        ((bytes[index].toInt() and 0xFF) or (bytes[index + 1].toInt() shl 8)).toShort()

    fun getInt(bytes: ByteArray, index: Int): Int =
        (bytes[index].toInt() and 0xFF) or
            ((bytes[index + 1].toInt() and 0xFF) shl 8) or
            ((bytes[index + 2].toInt() and 0xFF) shl 16) or
            (bytes[index + 3].toInt() shl 24)

    /**
     * The low int is masked to 32 bits so its sign does not spill into the high word.
     */
    fun getLong(bytes: ByteArray, index: Int): Long =
        (getInt(bytes, index).toLong() and 0xFFFFFFFFL) or (getInt(bytes, index + 4).toLong() shl 32)
}
