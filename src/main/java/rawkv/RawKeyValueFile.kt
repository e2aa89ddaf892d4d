package rawkv

import app.meta.KeyValueStore
import blkv.core.KeyValueApi
import java.io.File

/**
 * The typed key-value face of a store file, without the SharedPreferences layer.
 */
object RawKeyValueFile {

    fun open(file: File, multiProcess: Boolean, bufferSize: Int): KeyValueApi =
        KeyValueStore.getInstance(file, multiProcess, bufferSize)
}
