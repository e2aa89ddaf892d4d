package http

/**
 * Code and message of a failed call, as the view models post it to their screens.
 */
data class ErrorInfo2(val code: Int, val message: String)
