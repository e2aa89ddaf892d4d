/*
 * Fetches the live guide page by page, sending the cursor saved from the previous successful
 * reply. Exceptions and failed replies are logged and yield null, and they leave the cursor
 * unchanged.
 */
package live.api

import app.net.retrofit.ServiceLocator
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.live.api.model.LiveGuide
import http.getCode
import http.getMessage
import log.Logger

object LiveGuideHelper {
    private var cursor: String? = null

    private val api by lazy { ServiceLocator.get(LiveApi::class.java) }

    suspend fun getLiveGuide(): LiveGuide? {
        var repo: Repo<LiveGuide>? = null
        var error: Exception? = null
        try {
            val params = mutableMapOf<String, Any>()
            cursor?.let {
                params["cursor"] = it
            }
            repo = api.getLiveGuide(params)
        } catch (e: Exception) {
            error = e
        }
        val result = repo?.data
        if (repo?.isSuccess() == true) {
            // A successful reply with no cursor resets it to null, so the next call sends an empty
            // map and starts over.
            cursor = repo.data?.cursor
            Logger.info("tag", "getLiveGuide success: result=$result")
            return result
        } else {
            Logger.error("tag", "getLiveGuide fail: code=${repo.getCode()}, message=${repo.getMessage(error)}")
        }

        return null
    }

}
