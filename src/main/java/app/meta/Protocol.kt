/*
 * Maps version codes 1 and 2 to protocols, each with a reader that parses one key-value entry; any
 * other code gives null.
 */
package app.meta

import blkv.core.BufferWindow

enum class Protocol(val versionCode: Int, reader: (BufferWindow) -> Pair<String, Value>) {
    V1_0(1, ProtocolV10Reader), V1_1(2, ProtocolV11Reader);

    val reader = reader

    companion object {
        fun fromVersion(i: Int): Protocol? {
            return when (i) {
                1 -> V1_0
                2 -> V1_1
                else -> null
            }
        }
    }
}
