package bridge

/**
 * Answer to a JS bridge call: [onCallBack] sends the data back to the page's callback.
 */
fun interface JsCallback {
    fun onCallBack(data: String?)
}
