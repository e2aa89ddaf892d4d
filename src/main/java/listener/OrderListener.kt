package listener

/**
 * A tap on the sort-order button of a list header.
 */
interface OrderListener {
    fun onOrderClick()
}
