/*
 * Carries login outcomes, a Result wrapping UserInfo, from callers of postResult to observers of
 * resultLiveData.
 */
package com.dalsato.soda.biz.login

import androidx.lifecycle.ViewModel
import app.result.Result
import com.dalsato.account.model.UserInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class LoginViewModel : ViewModel() {

    val resultLiveData = UnPeekLiveData.Builder<Result<UserInfo>>().create()

    fun postResult(result: Result<UserInfo>) {
        resultLiveData.postValue(result)
    }

}
