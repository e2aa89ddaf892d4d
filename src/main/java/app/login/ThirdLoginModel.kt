/*
 * Holds the profile fields from a third-party login, each optional.
 */
package app.login

data class ThirdLoginModel(
    val userId: String?,

    val name: String?,

    val gender: String?,

    val photo: String?,

    val email: String?
)
