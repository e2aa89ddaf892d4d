@file:JvmName("ErrorHelpers")

package http

import app.net.retrofit.ErrorType
import app.util.ResourceUtils
import com.dalsato.base.auge.bean.ApiErrorInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.res.R

// Error helpers in the call forms the screens use. Most API methods return Repo<T> and throw on
// a network failure, so the Repo forms take the caught throwable; a null Repo means the call threw.

// ---- HttpResult: function forms of the properties in HttpResultKt ----

@JvmName("errorCodeOf")
fun HttpResult<*>.errorCode(): Int = statusCode

@JvmName("errorCodeOfResult")
fun errorCode(result: HttpResult<*>): Int = result.statusCode

@JvmName("errorMessageOf")
fun HttpResult<*>.errorMessage(): String = errorMessage

@JvmName("errorMessageOfResult")
fun errorMessage(result: HttpResult<*>): String = result.errorMessage

@JvmName("getErrorMessageOf")
fun HttpResult<*>.getErrorMessage(): String = errorMessage

@JvmName("errorTypeOf")
fun HttpResult<*>.errorType(): HttpErrorType? = errorType

@JvmName("errorTypeOfResult")
fun errorType(result: HttpResult<*>): HttpErrorType? = result.errorType

fun HttpResult<*>.toErrorInfo(): ApiErrorInfo = errorInfo

fun HttpResult<*>.toErrorInfoOrNull(): ApiErrorInfo? = errorInfoOrNull

@JvmName("isNetworkExceptionOf")
fun Throwable.isNetworkException(): Boolean = isNetworkException

@JvmName("isNetworkExceptionOfThrowable")
fun isNetworkException(t: Throwable): Boolean = t.isNetworkException

// ---- Repo ----

/**
 * The server's code, or ErrorType.ERROR when there is no response (the call threw) or no code.
 */
val Repo<*>?.errorCode: Int
  get() = this?.code ?: ErrorType.ERROR.code()

/**
 * The server's msg when it sent one. Without it: the network text when the call failed on the
 * network, the system-error text when the server answered a failure without msg, the
 * operate-error text otherwise. A successful Repo gives "".
 */
fun Repo<*>?.errorMessage(throwable: Throwable? = null): String {
  if (this != null && isSuccess()) {
    return ""
  }
  val msg = this?.msg
  return when {
    !msg.isNullOrBlank() -> msg
    throwable != null && throwable.isNetworkException -> ResourceUtils.getString(R.string.toast_network_error)
    this != null -> ResourceUtils.getString(R.string.toast_system_error)
    else -> ResourceUtils.getString(R.string.toast_operate_error)
  }
}

/**
 * NetworkError when the call failed on the network, ApiError for every other failure, null on
 * success; the texts are set as HttpResult.errorType sets them.
 */
fun Repo<*>?.errorType(throwable: Throwable? = null): HttpErrorType? {
  if (this != null && isSuccess()) {
    return null
  }
  return if (throwable != null && throwable.isNetworkException) {
    HttpErrorType.NetworkError.apply {
      title = ResourceUtils.getString(R.string.string_network_error_load_fail)
      description = ResourceUtils.getString(R.string.string_network_error_load_fail_tips)
      message = ResourceUtils.getString(R.string.string_network_error_load_fail_tips)
    }
  } else {
    val msg = this?.msg.orEmpty()
    HttpErrorType.ApiError.apply {
      title = ResourceUtils.getString(R.string.string_server_error_load_fail)
      description = msg.ifEmpty { ResourceUtils.getString(R.string.string_server_error_load_fail_tips) }
      message = msg.ifEmpty { ResourceUtils.getString(R.string.toast_system_error) }
    }
  }
}

fun Repo<*>?.toErrorInfo(throwable: Throwable? = null): ApiErrorInfo =
  ApiErrorInfo(errorCode, errorMessage(throwable))

@JvmName("errorCodeOfRepo")
fun Repo<*>?.errorCode(): Int = errorCode

@JvmName("errorCodeOfRepoArg")
fun errorCode(repo: Repo<*>?): Int = repo.errorCode

@JvmName("getErrorCodeOfRepo")
fun Repo<*>?.getErrorCode(): Int = errorCode

@JvmName("getErrorCodeOfRepoArg")
fun getErrorCode(repo: Repo<*>?): Int = repo.errorCode

@JvmName("getRepoCodeOfRepoArg")
fun getRepoCode(repo: Repo<*>?): Int = repo.errorCode

@JvmName("repoCodeOfRepo")
fun Repo<*>?.repoCode(): Int = errorCode

@JvmName("repoCodeOfRepoArg")
fun repoCode(repo: Repo<*>?): Int = repo.errorCode

@JvmName("codeOfRepo")
fun Repo<*>?.code(): Int = errorCode

@JvmName("getCodeOfRepo")
fun Repo<*>?.getCode(): Int = errorCode

@JvmName("errorMessageOfRepoArg")
fun errorMessage(repo: Repo<*>?, throwable: Throwable? = null): String = repo.errorMessage(throwable)

@JvmName("getErrorMessageOfRepo")
fun Repo<*>?.getErrorMessage(throwable: Throwable? = null): String = errorMessage(throwable)

@JvmName("getErrorMessageOfRepoArg")
fun getErrorMessage(repo: Repo<*>?, throwable: Throwable? = null): String = repo.errorMessage(throwable)

@JvmName("getRepoMessageOfRepoArg")
fun getRepoMessage(repo: Repo<*>?, throwable: Throwable? = null): String = repo.errorMessage(throwable)

@JvmName("repoMessageOfRepo")
fun Repo<*>?.repoMessage(throwable: Throwable? = null): String = errorMessage(throwable)

@JvmName("repoMessageOfRepoArg")
fun repoMessage(repo: Repo<*>?, throwable: Throwable? = null): String = repo.errorMessage(throwable)

@JvmName("repoErrorMessageOfRepo")
fun Repo<*>?.repoErrorMessage(throwable: Throwable? = null): String = errorMessage(throwable)

@JvmName("messageOfRepo")
fun Repo<*>?.message(throwable: Throwable? = null): String = errorMessage(throwable)

@JvmName("getMessageOfRepo")
fun Repo<*>?.getMessage(throwable: Throwable? = null): String = errorMessage(throwable)

@JvmName("errorTextOfRepo")
fun Repo<*>?.errorText(): String = errorMessage()

@JvmName("errorMsgOfRepo")
fun Repo<*>?.errorMsg(): String = errorMessage()

@JvmName("errorTypeOfRepoArg")
fun errorType(repo: Repo<*>?, throwable: Throwable? = null): HttpErrorType? = repo.errorType(throwable)
