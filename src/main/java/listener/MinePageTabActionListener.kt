package listener

/**
 * Taps on the entries of the "mine" page header: subscriptions, collections and history.
 */
interface MinePageTabActionListener {
    fun openSubscribeList()

    fun openCollectList()

    fun openHistoryList()
}
