/*
 * Holds a buffer header's protocol, freshness stamp, limit and size, and writes them at fixed
 * offsets. Freshness packs a strong counter into its high 31 bits and a weak counter into its low
 * 31 bits. write advances one of them before storing anything. A strong write also rewrites the
 * magic number and forces the protocol to V1_1.
 */
package app.meta

import blkv.core.BufferWindow

class MetaInfo(
    var protocol: Protocol = Protocol.V1_1,
    var freshness: Long, //8 bytes at offset 8
    var limit: Int = DEFAULT_LIMIT, // 4 bytes at offset 16
    var size: Int // 4 bytes at offse 20
) {

    /**
     * Only the high halves are compared, so weak writes alone never count as a change.
     */
    fun isFreshnessChanged(pre: MetaInfo): Boolean =
        (freshness and HIGH_FRESHNESS_MASK) != (pre.freshness and HIGH_FRESHNESS_MASK)

    fun isV10(): Boolean = protocol != Protocol.V1_1

    fun differsFromBuffer(buffer: BufferWindow): Boolean =
        freshness != buffer.readLong(FRESHNESS_OFFSET)

    fun write(buffer: BufferWindow, strong: Boolean) {
        freshness = nextFreshness(freshness, strong)
        buffer.writeLong(8, freshness)
        buffer.writeInt(16, limit)
        buffer.writeInt(20, size)
        if (strong) {
            buffer.writeInt(0, MAGIC)
            protocol = Protocol.V1_1
            buffer.writeInt(4, protocol.versionCode)
        }
    }

    override fun toString(): String =
        "MetaInfo(protocol=$protocol, freshness: ${((freshness and HIGH_FRESHNESS_MASK) ushr 32).toString(16)} ${(freshness and LOW_FRESHNESS_MASK).toString(16)}, limit=$limit, size=$size)"

    companion object {
        const val MAGIC = 1112298320
        const val DEFAULT_LIMIT = 28
        const val FRESHNESS_STEP = 8589934592L
        const val COUNTER_STEP = 2L
        const val HIGH_FRESHNESS_MASK = 0x7FFFFFFF00000000L
        const val LOW_FRESHNESS_MASK = 0x7FFFFFFFL
        const val FRESHNESS_MASK = 0x7FFFFFFF7FFFFFFFL
    }

}
