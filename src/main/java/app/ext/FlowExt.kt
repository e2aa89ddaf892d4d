package app.ext

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun <T> Flow<T>.throttleFirstWithUnit(
    duration: Long,
    unit: TimeUnit = TimeUnit.MILLISECONDS
): Flow<T> {
    return throttleFirstImpl(unit.toMillis(duration))
}

/**
 * Returns a [Flow] that mirrors the original flow, but filters out values
 * that occur too quickly.
 * @param windowMillis the window time in which to only allow one value
 */
fun <T> Flow<T>.throttleFirst(windowMillis: Long = 1000): Flow<T> {
    return throttleFirstImpl(windowMillis)
}

/**
 * Implementation of [throttleFirst].
 */
fun <T> Flow<T>.throttleFirstImpl(windowMillis: Long): Flow<T> {
    return flow {
        // Starting at 0 lets the first value through.
        var lastEmitTimeMillis = 0L
        collect { value ->
            val currentTimeMillis = System.currentTimeMillis()
            // Wall-clock window: with 1000 ms, after an emit at t a value at t+999 is dropped and
            // one at t+1000 passes.
            if (currentTimeMillis - lastEmitTimeMillis >= windowMillis) {
                lastEmitTimeMillis = currentTimeMillis
                emit(value)
            }
        }
    }
}

fun <T> Flow<T>.throttleLatest(windowMillis: Long = 1000): Flow<T> {
    return throttleLatestImpl(windowMillis)
}

fun <T> Flow<T>.throttleLatestImpl(windowMillis: Long): Flow<T> {
    return channelFlow {
        val channel = this

        val upstream = this@throttleLatestImpl

        var latestValue: T? = null
        var timerRef: Timer? = null
        // The timer thread shares latestValue and timerRef with the collector.
        val lock = Any()

        // At completion no tick follows, so the value still waiting is sent now.
        upstream.onCompletion {
            synchronized(lock) {
                timerRef?.cancel()
                val last = latestValue
                latestValue = null
                if (last != null) channel.launch { send(last) }
            }
        }.collect { value ->
            synchronized(lock) {
                // Update the latest value.
                latestValue = value

                // Prepare timer for resending the value.
                if (timerRef == null) {
                    timerRef = Timer()
                    // Fires at once, then every windowMillis. A tick with nothing pending cancels the
                    // timer, so the next upstream value starts a new one.
                    timerRef?.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            synchronized(lock) {
                                val latestValue2 = latestValue
                                // Cleared so each value is sent at most once. A null upstream value counts
                                // as nothing pending and is never sent.
                                latestValue = null
                                if (latestValue2 != null) {
                                    // send suspends, so it is launched in the channelFlow scope rather
                                    // than run on the timer thread.
                                    channel.launch {
                                        send(latestValue2)
                                    }
                                } else {
                                    // [latestValue] was already transmitted: stop the timer.
                                    timerRef?.cancel()
                                    timerRef = null
                                }
                            }
                        }
                    }, 0L, windowMillis)
                }
            }
        }
    }
}
