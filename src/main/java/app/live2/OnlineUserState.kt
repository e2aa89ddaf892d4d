/*
 * Online users screen state: a loading flag, the loaded model or an error message.
 */
package app.live2

import com.dalsato.biz.live.api.model.OnlineModel

data class OnlineUserState(
    val isLoading: Boolean = false,
    val online: OnlineModel? = null,
    val errorMsg: String? = null,
)
