package app.util

/** Price text of a server product: its currency code before the amount, "$" when none is given. */
object PriceFormatter {
    fun formatPrice(price: String?, currency: String?): String {
        val amount = price.orEmpty()
        return if (currency.isNullOrBlank()) "$$amount" else "$currency $amount"
    }
}
