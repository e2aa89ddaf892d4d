/*
 * Exposes the download and log thread pools as coroutine dispatchers, each wrapped lazily on first
 * use.
 */
package app.thread

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object AppScopes {

    val downloadScope: CoroutineDispatcher by lazy {
        ThreadPools.downloadPool.asCoroutineDispatcher()
    }


    val logScope: CoroutineDispatcher by lazy {
        ThreadPools.logPool.asCoroutineDispatcher()
    }

}
