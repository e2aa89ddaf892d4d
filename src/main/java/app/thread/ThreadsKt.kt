/*
 * Small helpers for choosing where a block runs: on the main thread through the shared handler,
 * when the current looper is idle, or on a background executor.
 */
package app.thread

import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

@JvmSynthetic
fun postDelayed2(delayMillis: Long = 0L, block: () -> Unit) {
    ThreadPools.mainHandler.postDelayed(block, delayMillis)
}

@JvmSynthetic
fun runWhenIdle(keepAlive: Boolean = false, block: () -> Unit) {
    // The calling thread needs a Looper. Returning keepAlive true keeps the handler registered, so
    // block runs again at every idle.
    Looper.myQueue().addIdleHandler {
        block()
        keepAlive
    }
}

@JvmSynthetic
fun executeOrFallback(
    executor: Executor = ThreadPools.ioExecutor,
    fallback: (() -> Unit)? = null,
    block: () -> Unit
) {
    // Only rejection is caught. The fallback then runs on the calling thread, and with no fallback
    // the block is dropped.
    try {
        executor.execute(block)
    } catch (_: RejectedExecutionException) {
        fallback?.invoke()
    }
}

@JvmSynthetic
fun runOnMainThread(block: () -> Unit) {
    // On the main thread, block runs at once before this returns. Elsewhere it is queued to run
    // later.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        block()
    } else {
        ThreadPools.mainHandler.post(block)
    }
}

@JvmSynthetic
fun runOnThread(block: () -> Unit) {
    // Always queued on the IO executor, so block runs off the calling thread, after this call
    // returns.
    ThreadPools.ioExecutor.execute(block)
}
