/*
 * Carries an optional API error code and message; the require accessors and the shared default
 * fall back to ErrorType.ERROR's code and the operate-error string.
 */
package com.dalsato.base.auge.bean

import androidx.annotation.Keep
import app.net.retrofit.ErrorType
import app.util.ResourceUtils
import com.dalsato.res.R

@Keep
data class ApiErrorInfo(val code: Int? = null, val message: String? = null) {

    fun requireCode(): Int = code ?: ErrorType.ERROR.code()

    fun requireMessage(): String = message ?: ResourceUtils.getString2(R.string.toast_operate_error)

    companion object {
        val default by lazy {
            ApiErrorInfo(ErrorType.ERROR.code(), ResourceUtils.getString2(R.string.toast_operate_error))
        }
    }
}
