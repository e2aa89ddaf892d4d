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

  val isSuccess: Boolean
    get() = this is HttpSuccess

  val isFailure: Boolean
    get() = this !is HttpSuccess

}
