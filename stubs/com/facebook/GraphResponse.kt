/*
 * A stand-in for the Facebook SDK's Graph API response (facebook-core), not the real library.
 */
package com.facebook

import org.json.JSONObject

class GraphResponse(val request: GraphRequest, val jsonObject: JSONObject?, val error: FacebookException? = null)
