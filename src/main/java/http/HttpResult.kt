package http

sealed class HttpResult<out T> {

  /**
   * Non-null only for HttpSuccess, and even then null when its value is null.
   */
  val data: T?
    get() = if (this is HttpSuccess) {
      this.value
    } else {
      null
    }

  @get:JvmName("isSuccessValue")
  val isSuccess: Boolean
    get() = this is HttpSuccess

  @get:JvmName("isFailureValue")
  val isFailure: Boolean
    get() = this !is HttpSuccess

  // Function forms of the two flags and of data, as many callers write them.
  fun isSuccess(): Boolean = isSuccess

  fun isFailure(): Boolean = isFailure

  fun getOrNull(): T? = data

}
