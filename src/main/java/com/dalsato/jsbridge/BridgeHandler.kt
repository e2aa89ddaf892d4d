package com.dalsato.jsbridge

import bridge.JsCallback

/**
 * Native side of a bridge call: the page names the handler, passes [data] and gets what is given to
 * [callback].
 */
fun interface BridgeHandler {
    fun handler(data: String?, callback: JsCallback)
}
