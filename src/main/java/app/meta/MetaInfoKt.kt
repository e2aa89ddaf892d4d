/*
 * Reads, creates and advances the 24-byte header at the start of a buffer window: magic, version,
 * freshness, limit and size.
 */
package app.meta

import blkv.core.BufferWindow

fun BufferWindow.readMetaInfo(): MetaInfo? {
    val magic = readInt(0)
    val protocol = Protocol.fromVersion(readInt(4))
    val freshness = readLong(8)
    val limit = readInt(16)
    val size = readInt(20)
    // Returns null on a wrong magic, an unknown version, a limit under 28, or a nonzero size below
    // the limit.
    return if (magic == MAGIC && protocol != null && limit >= DEFAULT_LIMIT && (size == 0 || limit <= size))
        MetaInfo(protocol = protocol, freshness = freshness, limit = limit, size = size)
    else null
}

fun BufferWindow.createMetaInfo(): MetaInfo {
    // The new stamp is derived from the stamp already in the buffer, not from zero.
    val freshness = nextFreshness(readLong(FRESHNESS_OFFSET), true)

    writeInt(MAGIC_OFFSET, MetaInfo.MAGIC)
    writeInt(VERSION_OFFSET, Protocol.V1_1.versionCode)
    writeLong(FRESHNESS_OFFSET, freshness)
    writeInt(LIMIT_OFFSET, MetaInfo.DEFAULT_LIMIT)
    writeInt(SIZE_OFFSET, size())

    return MetaInfo(freshness = freshness, size = size())
}

const val FRESHNESS_OFFSET = 8

fun nextFreshness(freshness: Long, strong: Boolean): Long {
    return if (strong) {
        (freshness + MetaInfo.FRESHNESS_STEP) and MetaInfo.HIGH_FRESHNESS_MASK
    } else {
        val counter = freshness + MetaInfo.COUNTER_STEP
        val masked = counter and MetaInfo.FRESHNESS_MASK
        // A strong step adds 2 to the high half and zeroes the low half. A weak step adds 2 to the
        // low half. When the low half rolls over from 0x7FFFFFFE, it becomes 1, not 0.
        if ((counter and MetaInfo.LOW_FRESHNESS_MASK) == 0L) masked + 1 else masked
    }
}

private const val DEFAULT_LIMIT = MetaInfo.DEFAULT_LIMIT
private const val MAGIC = MetaInfo.MAGIC
private const val MAGIC_OFFSET = 0
private const val VERSION_OFFSET = 4
private const val LIMIT_OFFSET = 16
private const val SIZE_OFFSET = 20
