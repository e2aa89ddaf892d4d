package blkv.core

import android.content.Context
import java.io.File
import rawkv.RawKeyValueFile
import registry.StoreRegistry

var logger: ((String) -> Unit)? = null

/**
 * Opens or creates the BLKV store backed by [file].
 */
fun Context.open(file: File, multiProcess: Boolean = false, bufferSize: Int = 0): Store {
  return StoreRegistry.open(this, file, multiProcess)
}

/**
 * Opens the store named [name] in the app's private "blkv" directory.
 *
 * @param name file name, without path separator
 */
fun Context.open(name: String, multiProcess: Boolean = false, bufferSize: Int = 0): Store {
  return open(File(getDir("blkv", Context.MODE_PRIVATE), "${validateName(name)}.blkv"), multiProcess)
}

/**
 * Releases the current backend, installs [delegate] and attaches it to the known context, if any.
 */
fun installBackend(delegate: Backend) {
  // Order matters: the old backend is released before it is replaced, and the new one is attached
  // only once an application context is known.
  StoreRegistry.backend.release()
  StoreRegistry.backend = delegate
  StoreRegistry.appContext?.let {
    StoreRegistry.backend.attach(it, StoreRegistry.config)
  }
}

fun Context.openRawKV(
    name: String,
    multiProcess: Boolean = false,
    bufferSize: Int = MappedBuffer.pageSize,
): KeyValueApi {
  // The ".raw_kv" suffix keeps raw stores apart from ".blkv" stores that share a name.
  return File(getDir("blkv", Context.MODE_PRIVATE), "${validateName(name)}.raw_kv")
    .openRawKV(multiProcess, bufferSize)
}

fun File.openRawKV(multiProcess: Boolean = false, bufferSize: Int = MappedBuffer.pageSize): KeyValueApi {
  return RawKeyValueFile.open(this, multiProcess, bufferSize)
}

fun getBackend(): Backend {
  return StoreRegistry.backend
}

/**
 * Rejects names holding the platform separator, so the file stays inside the "blkv" directory; the
 * name is returned unchanged.
 */
private fun validateName(name: String): String =
    name.also {
      require(it.indexOf(File.separatorChar) < 0) { "File $it contains a path separator" }
    }
