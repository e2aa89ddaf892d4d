package status

/**
 * A user's line status: the app reports Foreground/Background as it comes and goes, and 4 marks a
 * user who is live.
 */
enum class LineStatus(val value: Int) {
    Background(2),
    Foreground(1),
    Live(4);

    val code: Int get() = value

    fun code(): Int = value
}
