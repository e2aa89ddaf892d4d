/*
 * A failure result holding a code and message from the server, with no data.
 */
package http

data class HttpApiError(
  val code: Int,
  val msg: String,
) : HttpResult<Nothing>() {

  override fun toString(): String {
    return "HttpApiError(code=$code, msg=$msg)"
  }
}
