/*
 * Decodes one tagged value from a BufferWindow. read takes the tag byte, and readPayload picks the
 * decoder for it, recursing through read for the elements of object arrays, sets and maps. Every
 * variable-length payload begins with a var-int count, which count checks against the bytes left,
 * so a damaged length fails before a huge array is allocated.
 */
package codec

import blkv.core.BufferWindow

/**
 * Reads one tagged value as the ValueCodec writers write it: a tag byte, then the payload.
 * An unknown tag throws IllegalArgumentException and a payload running past the window
 * IndexOutOfBoundsException, which the store takes as a damaged file.
 */
object ValueFieldReader {

    const val TAG_NULL = 1
    const val TAG_INT = 16
    const val TAG_INT_ARRAY = 17
    const val TAG_BOOLEAN = 18
    const val TAG_BOOLEAN_ARRAY = 19
    const val TAG_LONG = 20
    const val TAG_LONG_ARRAY = 21
    const val TAG_FLOAT = 22
    const val TAG_FLOAT_ARRAY = 23
    const val TAG_BYTE = 24
    const val TAG_BYTE_ARRAY = 25
    const val TAG_SHORT = 26
    const val TAG_SHORT_ARRAY = 27
    const val TAG_DOUBLE = 28
    const val TAG_DOUBLE_ARRAY = 29
    const val TAG_CHAR = 30
    const val TAG_CHAR_ARRAY = 31
    const val TAG_STRING = 32
    const val TAG_STRING_ARRAY = 33
    const val TAG_ARRAY = 64
    const val TAG_SET = 65
    const val TAG_MAP = 66

    /**
     * The tag is kept next to the value so readValueType can check that the two agree.
     */
    class Field(val tag: Int, val value: Any?)

    fun read(window: BufferWindow): Field {
        /**
         * Masking reads the tag as 0 to 255, so a byte of 0x80 or more does not turn negative.
         */
        val tag = window.readByte().toInt() and 0xFF
        return Field(tag, readPayload(window, tag))
    }

    /**
     * Example: a count of 10 with 4 bytes left throws, since even one byte per element needs 10.
     */
    private fun count(window: BufferWindow): Int {
        val count = window.readVarInt()
        // Each element takes at least one byte, so a larger count cannot be real.
        if (count < 0 || count > window.size()) {
            throw IndexOutOfBoundsException("Count $count exceeds ${window.size()} bytes left")
        }
        return count
    }

    private fun readString(window: BufferWindow): String {
        // The count is the UTF-8 byte length, not the number of characters.
        val bytes = ByteArray(count(window))
        window.readBytes(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    private fun readPayload(window: BufferWindow, tag: Int): Any? {
        return when (tag) {
            TAG_NULL -> null
            TAG_INT -> window.readInt()
            TAG_BOOLEAN -> window.readBoolean()
            TAG_LONG -> window.readLong()
            TAG_FLOAT -> window.readFloat()
            TAG_BYTE -> window.readByte()
            TAG_SHORT -> window.readShort()
            TAG_DOUBLE -> window.readDouble()
            // A char travels as its 16-bit code unit in a short.
            TAG_CHAR -> window.readShort().toInt().toChar()
            TAG_STRING -> readString(window)
            TAG_INT_ARRAY -> IntArray(count(window)) { window.readInt() }
            TAG_BOOLEAN_ARRAY -> BooleanArray(count(window)) { window.readBoolean() }
            TAG_LONG_ARRAY -> LongArray(count(window)) { window.readLong() }
            TAG_FLOAT_ARRAY -> FloatArray(count(window)) { window.readFloat() }
            TAG_BYTE_ARRAY -> ByteArray(count(window)).also { window.readBytes(it) }
            TAG_SHORT_ARRAY -> ShortArray(count(window)) { window.readShort() }
            TAG_DOUBLE_ARRAY -> DoubleArray(count(window)) { window.readDouble() }
            TAG_CHAR_ARRAY -> CharArray(count(window)) { window.readShort().toInt().toChar() }
            TAG_STRING_ARRAY -> Array(count(window)) { readString(window) }
            // Each element carries its own tag, so an object array may mix types and nest further
            // arrays, sets or maps.
            TAG_ARRAY -> arrayOfNulls<Any?>(count(window)).also {
                for (i in it.indices) {
                    it[i] = read(window).value
                }
            }
            // A repeated element collapses into one entry; insertion order is kept.
            TAG_SET -> {
                val count = count(window)
                LinkedHashSet<Any?>(count).also {
                    repeat(count) { _ -> it.add(read(window).value) }
                }
            }
            TAG_MAP -> {
                val count = count(window)
                // Key and value are each a full tagged field; a key repeated later in the record
                // overwrites the earlier value.
                LinkedHashMap<Any?, Any?>(count).also {
                    repeat(count) { _ ->
                        val key = read(window).value
                        it[key] = read(window).value
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown value tag $tag")
        }
    }
}
