/*
 * Parses a V1_0 entry as two value fields. The first must be a String key, or require throws
 * IllegalArgumentException. The second becomes the value through Value.from.
 */
package app.meta

import blkv.core.BufferWindow
import codec.ValueFieldReader
import codec.readValueType

object ProtocolV10Reader : (BufferWindow) -> Pair<String, Value> {
    override fun invoke(window: BufferWindow): Pair<String, Value> {
        val key = ValueFieldReader.read(window).value.let {
            require(it is String) {
                "Expected String , but is ${it?.javaClass}"
            }
            it
        }
        val valueType = readValueType(ValueFieldReader.read(window))
        return key to Value.from(valueType)
    }
}
