/*
 * A failure result wrapping a throwable, which errorType maps to the network-error texts.
 */
package http

data class HttpNetworkError(
  val throwable: Throwable
) : HttpResult<Nothing>() {

  override fun toString(): String {
    return "HttpNetworkError(throwable=$throwable)"
  }
}
