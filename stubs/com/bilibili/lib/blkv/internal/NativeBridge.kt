// A stand-in for bilibili BLKV's JNI bridge (com.bilibili.lib.blkv.internal.NativeBridge), not the real
// library: "native" memory is held in plain Java byte arrays, so the store runs on any machine (x86, Arm,
// the JVM under Robolectric). Addresses are synthetic numbers; values are little-endian, as native memory
// is on the devices the app targets.
package com.bilibili.lib.blkv.internal

import java.util.TreeMap

object NativeBridge {

    private const val PAGE_SIZE = 4096

    /** Live blocks by base address. */
    private val blocks = TreeMap<Long, ByteArray>()

    /** Next free address; blocks are page aligned and never overlap, and 0 is never handed out. */
    private var nextAddress = 0x10000L

    @JvmStatic
    fun pageSize(): Int = PAGE_SIZE

    @JvmStatic
    @Synchronized
    fun malloc(size: Int): Long {
        require(size >= 0) { "Negative size: $size" }
        val address = nextAddress
        blocks[address] = ByteArray(size)
        // One spare page between blocks, so an address past a block's end never lands in the next.
        nextAddress += ((size.toLong() + PAGE_SIZE - 1) / PAGE_SIZE + 1) * PAGE_SIZE
        return address
    }

    @JvmStatic
    @Synchronized
    fun free(address: Long) {
        blocks.remove(address) ?: throw IllegalArgumentException("Not allocated: 0x${address.toString(16)}")
    }

    /** The block holding [length] bytes from [address], and the index of [address] in it. */
    @Synchronized
    private fun locate(address: Long, length: Int): Pair<ByteArray, Int> {
        val entry = blocks.floorEntry(address)
            ?: throw IndexOutOfBoundsException("Unmapped address 0x${address.toString(16)}")
        val index = address - entry.key
        if (length < 0 || index + length > entry.value.size) {
            throw IndexOutOfBoundsException("Address 0x${address.toString(16)} + $length outside block of ${entry.value.size}")
        }
        return entry.value to index.toInt()
    }

    @JvmStatic
    fun peekByte(address: Long, index: Int): Byte {
        val (block, i) = locate(address + index, 1)
        return block[i]
    }

    @JvmStatic
    fun peekShort(address: Long, index: Int): Short {
        val (block, i) = locate(address + index, 2)
        return ((block[i].toInt() and 0xFF) or (block[i + 1].toInt() shl 8)).toShort()
    }

    @JvmStatic
    fun peekInt(address: Long, index: Int): Int {
        val (block, i) = locate(address + index, 4)
        return (block[i].toInt() and 0xFF) or
            ((block[i + 1].toInt() and 0xFF) shl 8) or
            ((block[i + 2].toInt() and 0xFF) shl 16) or
            (block[i + 3].toInt() shl 24)
    }

    @JvmStatic
    fun peekLong(address: Long, index: Int): Long {
        val low = peekInt(address, index).toLong() and 0xFFFFFFFFL
        val high = peekInt(address, index + 4).toLong()
        return (high shl 32) or low
    }

    @JvmStatic
    fun peekBytes(address: Long, index: Int, dst: ByteArray, offset: Int, length: Int) {
        val (block, i) = locate(address + index, length)
        System.arraycopy(block, i, dst, offset, length)
    }

    @JvmStatic
    fun pokeByte(address: Long, index: Int, value: Byte) {
        val (block, i) = locate(address + index, 1)
        block[i] = value
    }

    @JvmStatic
    fun pokeShort(address: Long, index: Int, value: Short) {
        val (block, i) = locate(address + index, 2)
        block[i] = value.toByte()
        block[i + 1] = (value.toInt() shr 8).toByte()
    }

    @JvmStatic
    fun pokeInt(address: Long, index: Int, value: Int) {
        val (block, i) = locate(address + index, 4)
        block[i] = value.toByte()
        block[i + 1] = (value shr 8).toByte()
        block[i + 2] = (value shr 16).toByte()
        block[i + 3] = (value shr 24).toByte()
    }

    @JvmStatic
    fun pokeLong(address: Long, index: Int, value: Long) {
        pokeInt(address, index, value.toInt())
        pokeInt(address, index + 4, (value ushr 32).toInt())
    }

    @JvmStatic
    fun pokeBytes(address: Long, index: Int, src: ByteArray, offset: Int, length: Int) {
        val (block, i) = locate(address + index, length)
        System.arraycopy(src, offset, block, i, length)
    }
}
