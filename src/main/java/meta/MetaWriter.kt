package meta

import blkv.core.BufferWindow
import codec.ValueCodec

/**
 * Payload writers behind the ValueCodec writers; every length here is the one the ValueCodec sizes
 * count, and codec.ValueFieldReader reads the same layout back.
 */
object MetaWriter {

    fun writeTag(buffer: BufferWindow, tag: Int) {
        buffer.writeByte(tag.toByte())
    }

    /**
     * Varint byte count, then the UTF-8 bytes.
     */
    fun writeString(buffer: BufferWindow, value: String) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buffer.writeVarInt(bytes.size)
        buffer.writeBytes(bytes)
    }

    fun writeChar(buffer: BufferWindow, value: Char) {
        buffer.writeShort(value.code.toShort())
    }

    fun writeIntArray(buffer: BufferWindow, array: IntArray) {
        buffer.writeVarInt(array.size)
        array.forEach { buffer.writeInt(it) }
    }

    fun writeByteArray(buffer: BufferWindow, array: ByteArray) {
        buffer.writeVarInt(array.size)
        buffer.writeBytes(array)
    }

    fun writeBooleanArray(buffer: BufferWindow, array: BooleanArray) {
        buffer.writeVarInt(array.size)
        array.forEach { buffer.writeBoolean(it) }
    }

    fun writeLongArray(buffer: BufferWindow, array: LongArray) {
        buffer.writeVarInt(array.size)
        array.forEach { buffer.writeLong(it) }
    }

    fun writeShortArray(buffer: BufferWindow, array: ShortArray) {
        buffer.writeVarInt(array.size)
        array.forEach { buffer.writeShort(it) }
    }

    fun writeFloatArray(buffer: BufferWindow, array: FloatArray) {
        buffer.writeVarInt(array.size)
        array.forEach { buffer.writeFloat(it) }
    }

    fun writeDoubleArray(buffer: BufferWindow, array: DoubleArray) {
        buffer.writeVarInt(array.size)
        array.forEach { buffer.writeDouble(it) }
    }

    fun writeCharArray(buffer: BufferWindow, array: CharArray) {
        buffer.writeVarInt(array.size)
        array.forEach { writeChar(buffer, it) }
    }

    /**
     * Elements carry no tag: a varint length and the UTF-8 bytes each.
     */
    fun writeStringArray(buffer: BufferWindow, array: Array<String>) {
        buffer.writeVarInt(array.size)
        array.forEach { writeString(buffer, it) }
    }

    /**
     * Each element is written whole, with its own tag.
     */
    fun writeObjectArray(buffer: BufferWindow, array: Array<*>) {
        buffer.writeVarInt(array.size)
        array.forEach { ValueCodec.sizedWriter(it).second(buffer) }
    }

    fun writeSet(buffer: BufferWindow, s: Set<*>) {
        buffer.writeVarInt(s.size)
        s.forEach { ValueCodec.sizedWriter(it).second(buffer) }
    }

    /**
     * Each key, then its value, both tagged.
     */
    fun writeMap(buffer: BufferWindow, m: Map<*, *>) {
        buffer.writeVarInt(m.size)
        for ((k, v) in m) {
            ValueCodec.sizedWriter(k).second(buffer)
            ValueCodec.sizedWriter(v).second(buffer)
        }
    }
}
