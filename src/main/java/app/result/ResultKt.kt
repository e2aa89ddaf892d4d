/*
 * Turns an HttpResult's status code and error message into a Result.Error.
 */
package app.result

import http.HttpResult
import http.errorMessage
import http.statusCode

fun <T> HttpResult<T>.toError() = Result.Error(statusCode, errorMessage)
