package app.result

/**
 * Why a session ends: the user logged out, or deleted the account (the server has already
 * dropped it, so no logout request is sent).
 */
enum class LogoutReason {
    LogOut,
    DeleteAccount,
}
