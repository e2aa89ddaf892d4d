/*
 * A stand-in for the Facebook SDK's Graph API request (facebook-core), not the real library: no
 * server is asked. The "me" request answers from the profile of the last login (see
 * LoginManager), with the fields asked for; without a token or a profile it answers null.
 */
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class GraphRequest private constructor(
    val accessToken: AccessToken?,
    private val callback: GraphJSONObjectCallback?,
) {
    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    var parameters: Bundle = Bundle()

    fun executeAsync() {
        Handler(Looper.getMainLooper()).post {
            val obj = me()
            callback?.onCompleted(obj, GraphResponse(this, obj))
        }
    }

    private fun me(): JSONObject? {
        val token = accessToken ?: return null
        val profile = Profile.getCurrentProfile()?.takeIf { it.id == token.userId } ?: return null
        val fields = parameters.getString("fields")?.split(',')?.map { it.substringBefore('.').trim() }
            ?: listOf("id", "name")
        return JSONObject().apply {
            for (field in fields) {
                when (field) {
                    "id" -> put("id", token.userId)
                    "name" -> profile.name?.let { put("name", it) }
                    "email" -> profile.email?.let { put("email", it) }
                    "picture" -> profile.pictureUri?.let {
                        put("picture", JSONObject().put("data", JSONObject().put("url", it.toString())))
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?): GraphRequest =
            GraphRequest(accessToken, callback)
    }
}
