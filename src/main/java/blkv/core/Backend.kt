package blkv.core

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * What stores run on: the executor that writes applied edits. It is attached once an application
 * context is known and released when another backend replaces it.
 */
open class Backend {

    private var service: ExecutorService? = null

    @Synchronized
    open fun attach(context: Context, config: Map<String, String>) {
        if (service == null) {
            service = Executors.newSingleThreadExecutor { r ->
                Thread(r, "blkv-writer").apply { isDaemon = true }
            }
        }
    }

    /**
     * Writes queued before the release still run.
     */
    @Synchronized
    open fun release() {
        service?.shutdown()
        service = null
    }

    /**
     * Runs writes one at a time in submission order.
     */
    @Synchronized
    open fun executor(): ExecutorService {
        return service ?: Executors.newSingleThreadExecutor { r ->
            Thread(r, "blkv-writer").apply { isDaemon = true }
        }.also { service = it }
    }
}
