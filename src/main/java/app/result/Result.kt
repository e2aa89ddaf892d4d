/*
 * Models an outcome as either Success with a value or Error with a numeric code and message.
 * Callers test it with isSuccess or isError, then read it with getOrNull or unwrap.
 */
package app.result

sealed class Result<out T> {
    data class Success<T>(val value: T) : Result<T>() {
        val payload: T
            get() = value
    }
    data class Error(val code: Int, val message: String) : Result<Nothing>() {
        val errorMessage: String
            get() = message
    }

    fun isSuccess() = this is Success<*>
    fun isError() = this is Error

    // Fails with a cast exception when this is an Error
    fun unwrap(): T = (this as Success<T>).value

    fun getOrNull(): T? = when(this) {
        is Success -> value
        is Error -> null
    }
}
