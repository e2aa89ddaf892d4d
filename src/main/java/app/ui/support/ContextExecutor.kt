/*
 * Coroutine helpers for UI code: two countdown timers built as flows launched in a caller's scope,
 * and wrappers that launch or switch context while sending failures to a callback. Each countdown
 * reports values through onTick. It then calls onFinish on normal end, calls onError on a
 * non-cancellation failure, and calls nothing when cancelled. The returned Job stops it.
 */
package app.ui.support

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun countDownCoroutines(
    start: Long,
    interval: Long,
    scope: CoroutineScope,
    onTick: (Long) -> Unit,
    onFinish: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    stop: Long = 0,
): Job {
    // Emits before delaying, so the first tick is immediate. For example, start 3 and stop 0 ticks
    // 3, 2, 1, 0, and onFinish follows one interval after 0. A start below stop gives no tick.
    return flow {
        for (i in start downTo stop) {
            emit(i)
            delay(interval)
        }
    }
        .flowOn(Dispatchers.Default)
        .onCompletion { cause ->
            if (cause == null) onFinish?.invoke() else if (cause !is CancellationException) onError?.invoke()
        }
        .onEach { onTick(it) }
        .launchIn(scope)
}

fun countDownCoroutinesDelay(
    start: Long,
    interval: Long = 1000L,
    scope: CoroutineScope,
    onTick: (Long) -> Unit,
    onFinish: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
): Job {
    // Delays before each emit, so start 3 ticks 3, 2, 1, 0, each one interval later. A negative
    // start finishes with no tick.
    return flow {
        var i = start
        while (i >= 0) {
            delay(interval)
            emit(i)
            i--
        }
    }
        .flowOn(Dispatchers.Default)
        .onCompletion { cause ->
            if (cause == null) onFinish?.invoke() else if (cause !is CancellationException) onError?.invoke()
        }
        .onEach { onTick(it) }
        .launchIn(scope)
}

public fun CoroutineScope.launchByCatch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    exceptionHandler: (CoroutineContext, Throwable) -> Unit = LaunchErrorHandler,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // The handler sees exceptions only when this is a root coroutine; inside a child job they
    // still propagate to the parent.
    return launch(context + CoroutineExceptionHandler(exceptionHandler), start, block)
}

public suspend fun <T> withContextByCatch(
    context: CoroutineContext,
    errorBlock: suspend CoroutineScope.(Throwable) -> T,
    block: suspend CoroutineScope.() -> T,
): T {
    // Any Throwable, cancellation included, goes to errorBlock, and its result is returned instead
    // of block's.
    return try {
        withContext(context, block)
    } catch (e: Throwable) {
        coroutineScope {
            errorBlock.invoke(this, e)
        }
    }
}

public suspend fun <T> withContextOrNull(
    context: CoroutineContext,
    errorBlock: (Throwable) -> Unit = ContextErrorHandler,
    block: suspend CoroutineScope.() -> T,
): T? {
    // On any Throwable, errorBlock runs and null is returned, so a null result from block looks
    // like a failure.
    return try {
        withContext(context, block)
    } catch (e: Throwable) {
        errorBlock.invoke(e)
        null
    }
}
