package app.live

/**
 * Marks a page on which the live guide pop-up must not be shown (splash, login, the live room
 * itself); LeadLiveHelper asks [canShowDialog] before showing it.
 */
interface LiveActionListener {
    fun canShowDialog(): Boolean = false
}
