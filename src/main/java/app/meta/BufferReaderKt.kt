/*
 * Reads and writes the key and value fields of a stored record in a BufferWindow. Keys go through
 * MetaWriter and come back as varint-prefixed bytes; values go through ValueCodec writers and come
 * back through ValueFieldReader. The readers check each length before trusting it and throw
 * IllegalArgumentException on a mismatch.
 */
package app.meta

import blkv.core.BufferWindow
import codec.ValueCodec
import codec.ValueFieldReader
import codec.readValueType
import meta.MetaWriter

// Record layout (protocol 1.1): key as varint length and UTF-8 bytes, then the value's length as
// a varint and the tagged value.

fun BufferWindow.writeKey(key: String) {
    MetaWriter.writeString(this, key)
}

/**
 * Writes the varint prefix that readValue later compares against the bytes the value actually
 * took.
 */
fun BufferWindow.writeLength(length: Int) {
    writeVarInt(length)
}

fun readKey(buffer: BufferWindow): String {
    val length = buffer.readVarInt()
    // Rejects a corrupt length before allocating; e.g. a length of 70000 in a 4096-byte window
    // fails here instead of allocating 70000 bytes.
    require(length >= 0 && length <= buffer.size()) { "Key length $length out of range" }
    val bytes = ByteArray(length)
    buffer.readBytes(bytes)
    // Key bytes are decoded as UTF-8, matching the record layout above.
    return String(bytes, Charsets.UTF_8)
}

/**
 * Reads a length-prefixed value; a value that does not fill its length exactly is rejected.
 */
fun readValue(buffer: BufferWindow): Value {
    val length = buffer.readVarInt()
    val start = buffer.limit()
    val value = readValueType(ValueFieldReader.read(buffer))
    // Decoding the value must move limit() by exactly length; e.g. a stored length of 5 with a
    // 4-byte decode throws, so a mismatch never yields a Value.
    require(buffer.limit() - start == length) { "Value length ${buffer.limit() - start}, expected $length" }
    return Value.from(value)
}

// Tagged value writers, as the store's put calls use them; each writes what its size counts.

fun BufferWindow.putBoolean(value: Boolean) = ValueCodec.ofBoolean(value)(this)

/**
 * Each put applies the codec's writer to this window and returns what that writer returns.
 */
fun BufferWindow.putByte(value: Byte) = ValueCodec.ofByte(value)(this)

fun BufferWindow.putShort(value: Short) = ValueCodec.ofShort(value)(this)

fun BufferWindow.putChar(value: Char) = ValueCodec.ofChar(value)(this)

fun BufferWindow.putInt(value: Int) = ValueCodec.ofInt(value)(this)

fun BufferWindow.putLong(value: Long) = ValueCodec.ofLong(value)(this)

fun BufferWindow.putFloat(value: Float) = ValueCodec.ofFloat(value)(this)

fun BufferWindow.putDouble(value: Double) = ValueCodec.ofDouble(value)(this)

fun BufferWindow.putString(value: String) = ValueCodec.ofString(value)(this)

fun BufferWindow.putBooleanArray(value: BooleanArray) = ValueCodec.ofBooleanArray(value)(this)

fun BufferWindow.putByteArray(value: ByteArray) = ValueCodec.ofByteArray(value)(this)

fun BufferWindow.putShortArray(value: ShortArray) = ValueCodec.ofShortArray(value)(this)

fun BufferWindow.putCharArray(value: CharArray) = ValueCodec.ofCharArray(value)(this)

fun BufferWindow.putIntArray(value: IntArray) = ValueCodec.ofIntArray(value)(this)

fun BufferWindow.putLongArray(value: LongArray) = ValueCodec.ofLongArray(value)(this)

fun BufferWindow.putFloatArray(value: FloatArray) = ValueCodec.ofFloatArray(value)(this)

fun BufferWindow.putDoubleArray(value: DoubleArray) = ValueCodec.ofDoubleArray(value)(this)

fun BufferWindow.putStringArray(value: Array<String>) = ValueCodec.ofStringArray(value)(this)

fun BufferWindow.putArray(value: Array<Any?>) = ValueCodec.ofObjectArray(value)(this)

fun BufferWindow.putSet(value: Set<*>) = ValueCodec.ofSet(value)(this)

fun BufferWindow.putMap(value: Map<*, *>) = ValueCodec.ofMap(value)(this)
