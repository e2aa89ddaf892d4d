package app.effect

import android.content.Context
import com.faceunity.core.faceunity.FURenderKit

/**
 * Sets up the FaceUnity render kit once for the beauty of the host's camera frames.
 */
class EffectRenderer private constructor() {
    @Volatile
    var isInitialized = false
        private set

    val renderKit: FURenderKit
        get() = FURenderKit.getInstance()

    @Synchronized
    fun initialize(context: Context, callback: RendererCallbacks.InitCallback) {
        if (!isInitialized) {
            renderKit.setUseTexAsync(true)
            isInitialized = true
        }
        callback.onSuccess(0, "success")
    }

    companion object {
        private val renderer by lazy { EffectRenderer() }

        @JvmStatic
        fun getInstance(): EffectRenderer = renderer
    }
}
