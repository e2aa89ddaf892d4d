/*
 * Checks two throttling operators on finite flows: throttleFirstWithUnit keeps the first of three
 * immediate values, and throttleLatest still emits a held value when upstream completes.
 */
package app.ext

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowExtTest {

    @Test
    fun throttleFirstWithUnitPassesTheFirstValueOfABurst() {
        val values = runBlocking { flowOf(1, 2, 3).throttleFirstWithUnit(1, TimeUnit.SECONDS).toList() }

        assertEquals(listOf(1), values)
    }

    @Test
    fun throttleLatestSendsTheValueWaitingWhenUpstreamEnds() {
        val upstream = flow {
            emit(1)
            // At 300 ms, value 2 falls inside the 1000 ms window opened by 1, so it cannot be sent
            // at once.
            delay(300)
            emit(2)
        }

        val values = runBlocking { upstream.throttleLatest(1000).toList() }

        assertEquals(listOf(1, 2), values)
    }
}
