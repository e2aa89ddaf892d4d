package app.meta

/**
 * One stored value; null data marks a removed key until the file is rewritten.
 */
data class Value(val data: Any?) {

    fun content(): Any? = data

    companion object {

        fun of(data: Any?): Value = Value(data)

        /**
         * Wraps a value read back from a file.
         */
        fun from(data: Any?): Value = Value(data)
    }
}
