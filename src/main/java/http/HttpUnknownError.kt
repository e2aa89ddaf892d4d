/*
 * A failure result wrapping a throwable, which errorType shows with the server-error texts.
 */
package http

data class HttpUnknownError(
  val throwable: Throwable
) : HttpResult<Nothing>() {

  override fun toString(): String {
    return "HttpUnknownError(throwable=$throwable)"
  }
}
