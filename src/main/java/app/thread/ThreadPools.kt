/*
 * Central holder of a main-thread handler and three executors: an IO executor backed by
 * coroutines' Dispatchers.IO, a download pool with no thread limit and a log pool with a bounded
 * queue. Each executor is created lazily on first access. AppScopes turns the download and log
 * pools into dispatchers, and executeOrFallback and runOnThread default to the IO executor.
 */
package app.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/**
 * 线程池工具类
 * 提供统一的线程管理和调度
 */
object ThreadPools {

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * IO线程池
     * 使用Dispatchers.IO执行任务
     */
    val ioExecutor: Executor by lazy {
        Dispatchers.IO.asExecutor()
    }

    /**
     * 下载专用线程池
     *
     * 特点：
     * - 核心线程数: 0 (空闲时线程被回收)
     * - 最大线程数: Int.MAX_VALUE (可无限扩展,按需创建线程)
     * - 空闲存活时间: 60秒
     * - 使用 SynchronousQueue (同步队列,不缓存任务,直接交给工作线程)
     */
    val downloadPool: ThreadPoolExecutor by lazy {
        // With zero core threads and a SynchronousQueue, each submit either goes to an idle thread
        // or starts a new one. Ten concurrent downloads therefore mean ten threads, and each exits
        // after 60 seconds idle.
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            DownloadThreadFactory()
        )
    }

    /**
     * 日志专用线程池
     * 
     * 特点：
     * - 核心线程数: 1 (保持一个线程处理日志)
     * - 最大线程数: CPU核心数 + 1
     * - 空闲存活时间: 60秒
     */
    val logPool: ThreadPoolExecutor by lazy {
        val coreSize = 1
        val maxSize = Runtime.getRuntime().availableProcessors() + 1
        // The single core thread works first, and further tasks queue up to 1000. Extra threads
        // are added only when the queue is full, up to 9 on an 8-core device. Once those are busy
        // too, the default policy throws RejectedExecutionException.
        ThreadPoolExecutor(
            coreSize,
            maxSize,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(1000), // 有界队列
            LogThreadFactory()
        )
    }

    /**
     * 下载线程工厂
     *
     * 创建命名规范的下载线程:
     * - 线程名格式: [download-thread-N]
     * - 非守护线程
     * - 自增计数
     */
    private class DownloadThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(0)

        override fun newThread(runnable: Runnable?): Thread {
            // getAndIncrement numbers threads from 0, so the first is [download-thread-0]. The
            // atomic counter keeps names unique when threads are created concurrently.
            val threadName = "[download-thread-${threadCounter.getAndIncrement()}]"
            return Thread(runnable, threadName).apply {
                isDaemon = false // 非守护线程
            }
        }
    }

    /**
     * 日志线程工厂
     *
     * 创建命名规范的日志线程:
     * - 线程名格式: [log-thread-N]
     * - 非守护线程
     * - 自增计数
     */
    private class LogThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(0)

        override fun newThread(runnable: Runnable?): Thread {
            // Numbered the same way from 0, so the first thread is [log-thread-0].
            val threadName = "[log-thread-${threadCounter.getAndIncrement()}]"
            return Thread(runnable, threadName).apply {
                isDaemon = false
            }
        }
    }
}
