package app.moshi

/**
 * How the current session was signed in, as stored in the app's preferences and sent with the
 * statistics events; [com.dalsato.base.moshi.LoginMethodAdapter] maps it to and from [value].
 * [Auto] is the silent login with a stored token at launch.
 */
enum class LoginMethod(val value: String) {
    Google("google"),
    Mobile("mobile"),
    Guest("guest"),
    Auto("auto"),
}
