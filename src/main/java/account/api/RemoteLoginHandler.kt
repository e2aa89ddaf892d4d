package account.api

/**
 * Handles the server's answer that the session's token is no longer valid (expired, or the account
 * logged in on another device).
 */
interface RemoteLoginHandler {
    suspend fun onRemoteLogin()
}
