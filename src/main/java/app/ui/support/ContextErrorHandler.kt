/*
 * Default failure callback for withContextOrNull, printing the stack trace and logging the
 * throwable.
 */
package app.ui.support

import log.Logger

object ContextErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.log("tag", "withContextOrNull throwable: $throwable")
    }

}
