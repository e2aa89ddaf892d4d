package meta

import app.meta.Value
import codec.ValueCodec

object ValueSizes {

    /**
     * Bytes a value takes in a record: its length varint, then the tagged value.
     */
    fun sizeOf(value: Value): Int = ValueCodec.prefixedSize(ValueCodec.sizeOfValue(value.content()))
}
