/*
 * Carries an error's optional code, message and exception.
 */
package http

import app.util.ResourceUtils
import com.dalsato.res.R

data class ErrorRepo(
  val code: Int?,
  val message: String? = null,
  val exception: Exception? = null,
) {

  override fun toString(): String {
    return "ErrorRepo(code=$code, message=$message, exception=$exception)"
  }

  fun resolveMessage(): String {
    // Code 0 always gives the generic system-error text; any other code, null included, shows
    // message if it is set.
    return when (code) {
      0 -> ResourceUtils.getString(R.string.toast_system_error)
      else -> message ?: ResourceUtils.getString(R.string.toast_system_error)
    }
  }
}
