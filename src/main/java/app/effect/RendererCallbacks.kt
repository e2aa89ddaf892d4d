/*
 * Groups the callbacks that report how renderer initialization ended.
 */
package app.effect

/**
 * Callbacks of [EffectRenderer].
 */
interface RendererCallbacks {
    interface InitCallback {
        fun onSuccess(code: Int, msg: String)

        fun onFail(code: Int, errMsg: String)
    }
}
