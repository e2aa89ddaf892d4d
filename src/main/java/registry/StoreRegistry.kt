package registry

import android.content.Context
import app.meta.KeyValueStore
import blkv.core.Backend
import blkv.core.Store
import java.io.File

/**
 * One Store per file, and the backend stores write on.
 */
object StoreRegistry {

    @Volatile
    var backend: Backend = Backend()

    @Volatile
    var appContext: Context? = null

    /**
     * Settings handed to a backend when it attaches.
     */
    val config: MutableMap<String, String> = HashMap()

    private val stores = HashMap<File, Store>()

    @Synchronized
    fun open(context: Context, file: File, multiProcess: Boolean): Store {
        if (appContext == null) {
            appContext = context.applicationContext ?: context
            backend.attach(appContext!!, config)
        }
        return stores.getOrPut(file.absoluteFile) {
            Store(KeyValueStore.getInstance(file.absoluteFile, multiProcess))
        }
    }
}
