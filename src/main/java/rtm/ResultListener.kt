package rtm

/**
 * Outcome of an RTM login or logout.
 */
interface ResultListener {
    fun onSuccess()

    fun onFail(errorCode: Int, message: String)
}
