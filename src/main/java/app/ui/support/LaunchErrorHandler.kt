/*
 * Default exception handler for launchByCatch. It ignores the context, prints the stack trace and
 * logs the throwable.
 */
package app.ui.support

import log.Logger
import kotlin.coroutines.CoroutineContext

object LaunchErrorHandler : (CoroutineContext, Throwable) -> Unit {

    override fun invoke(context: CoroutineContext, throwable: Throwable) {
        throwable.printStackTrace()
        Logger.log("tag", "launchByCatch throwable: $throwable")
    }

}
