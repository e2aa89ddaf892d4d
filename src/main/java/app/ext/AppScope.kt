/*
 * Provides a process-wide coroutine scope and a suspend helper that reruns a boolean task after
 * growing delays until it returns true or the attempt limit is reached.
 */
package app.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlin.coroutines.CoroutineContext

/**
 * 应用级协程作用域：随进程存在，不随页面取消；默认在主线程执行，子任务失败互不影响。
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}

/**
 * 自动重复直至达到预外数量或成功
 *
 * @param block 子任务
 * @return 最终是否成功
 */
suspend fun runRetry(
    block: suspend () -> Boolean,
    delayUnit: Long = 2000L,
    retryCount: Int = 3,
): Boolean {
    // With the defaults, the first call waits 0 ms and the retries wait 2000 ms and then 4000 ms,
    // so block runs at most retryCount times.
    var loadTime = 0
    // 每次重试前的等待时间随次数递增
    delay(delayUnit * loadTime++)
    var result = block()
    // If retryCount is 1 or less, block runs only once.
    while (!result && loadTime < retryCount) { // 重试次数
        delay(delayUnit * loadTime++)
        result = block()
    }
    return result
}
