/*
 * A successful result whose value, which may be null, is what data returns.
 */
package http

data class HttpSuccess<T>(
  val value: T?
) : HttpResult<T>() {
  override fun toString(): String {
    return "HttpSuccess(value=$value)"
  }
}
