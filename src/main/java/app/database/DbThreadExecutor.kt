/*
 * Runs database tasks one at a time on a dedicated looper thread, gated by a user id. start stores
 * the id, which opens the executor. submit, enqueue and execute post tasks only while it is open,
 * and log an error otherwise. stop posts a final task that runs the caller's action, then clears
 * the id and drops every pending message.
 */
package app.database

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

class DbThreadExecutor : TaskRunner {

    private val thread = HandlerThread("db_thread")
    private var uId = ""
    private val lock = Any()

    init {
        thread.start()
    }

    /**
     * This property is declared after the init block, so the thread has already started when its
     * looper is read, because initializers run in source order.
     */
    private val handler = Handler(thread.looper)

    override fun start(uId: String) {
        Log.i(TAG, "db start for $uId")
        this.uId = uId
    }

    override fun stop(runnable: () -> Unit) {
        Log.i(TAG, "try to stop db executor")
        handler.post {
            runnable()
            // This task is queued behind all earlier tasks, so they finish first; anything posted
            // after stop is then removed.
            stopExecutor(this)
        }
    }

    override fun submit(runnable: () -> Unit) {
        when {
            isOpen() -> handler.post { invokeTask(runnable) }
            else -> Log.e(TAG, "db not open")
        }
    }

    override fun enqueue(runnable: () -> Unit) {
        when {
            isOpen() -> handler.post { invokeRunnable(runnable) }
            else -> Log.e(TAG, "db not open")
        }
    }

    override fun execute(command: Runnable?) {
        submit { command?.run() }
    }

    private fun clearState() {
        uId = ""
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * An empty id means closed, both before start and after stop.
     */
    private fun isOpen(): Boolean = uId.isNotEmpty()

    companion object {
        private fun invokeRunnable(runnable: () -> Unit) {
            runnable.invoke()
        }

        private fun stopExecutor(executor: DbThreadExecutor) {
            executor.clearState()
            Log.i(TAG, "db executor have been stopped")
        }

        private fun invokeTask(runnable: () -> Unit) {
            runnable.invoke()
        }

        private val TAG = DbThreadExecutor::class.java.simpleName
    }
}
