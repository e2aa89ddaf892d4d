/*
 * Derives display data from an HttpResult: a status code, localized texts grouped in an
 * HttpErrorType, a short message, and an ApiErrorInfo that bundles code and message. Each mapping
 * branches on the concrete subtype, so any other subtype falls to the else branches.
 */
package http

import app.net.retrofit.ErrorType
import app.util.ResourceUtils
import com.dalsato.base.auge.bean.ApiErrorInfo
import com.dalsato.res.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * HttpApiError keeps its server code; network and unknown failures both collapse to
 * ErrorType.ERROR's code.
 */
val HttpResult<*>.statusCode: Int
  get() = when (this) {
    is HttpSuccess -> ErrorType.SUCCESS.code()
    is HttpApiError -> code
    else -> ErrorType.ERROR.code()
  }

val HttpResult<*>.errorType: HttpErrorType?
  get() = when (this) {
    is HttpApiError -> HttpErrorType.ApiError.apply {
      title = ResourceUtils.getString(R.string.string_server_error_load_fail)
      // An empty server msg falls back to resource strings, the tips text here and the
      // system-error text below.
      description = msg.ifEmpty {
        ResourceUtils.getString(R.string.string_server_error_load_fail_tips)
      }
      this.message = msg.ifEmpty {
        ResourceUtils.getString(R.string.toast_system_error)
      }
    }

    is HttpNetworkError -> HttpErrorType.NetworkError.apply {
      title = ResourceUtils.getString(R.string.string_network_error_load_fail)
      description = ResourceUtils.getString(R.string.string_network_error_load_fail_tips)
      message = ResourceUtils.getString(R.string.string_network_error_load_fail_tips)
    }

    is HttpUnknownError -> HttpErrorType.ApiError.apply {
      title = ResourceUtils.getString(R.string.string_server_error_load_fail)
      description = ResourceUtils.getString(R.string.string_server_error_load_fail_tips)
      message = ResourceUtils.getString(R.string.toast_system_error)
    }

    else -> null
  }

/**
 * Success gives an empty string, and HttpUnknownError reaches else and gets the operate-error
 * text.
 */
val HttpResult<*>.errorMessage: String
  get() = when (this) {
    is HttpSuccess -> ""
    is HttpApiError -> msg
    is HttpNetworkError -> ResourceUtils.getString(R.string.toast_network_error)
    else -> ResourceUtils.getString(R.string.toast_operate_error)
  }

inline val Throwable.isNetworkException: Boolean
  get() = this is UnknownHostException
    || this is ConnectException
    || this is SSLException
    || this is SocketTimeoutException

inline val HttpResult<*>.errorInfo: ApiErrorInfo
  get() = ApiErrorInfo(statusCode, errorMessage)

/**
 * Null for HttpSuccess, so callers can skip error handling on success.
 */
inline val HttpResult<*>.errorInfoOrNull: ApiErrorInfo?
  get() = if (isFailure) {
    ApiErrorInfo(statusCode, errorMessage)
  } else {
    null
  }
