package gender

/**
 * A user's gender as the server sends it: a number, mapped by [com.dalsato.base.moshi.GenderAdapter].
 * [Unknown] is also the "secret" choice of the gender dialog.
 */
enum class Gender(val value: Int) {
    Unknown(0),
    Male(1),
    Female(2),
}
