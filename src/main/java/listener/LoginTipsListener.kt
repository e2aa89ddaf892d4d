package listener

/**
 * A tap on the login button of the "log in to see more" header.
 */
interface LoginTipsListener {
    fun onLoginClick()
}
