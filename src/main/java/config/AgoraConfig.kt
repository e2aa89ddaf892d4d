package config

import app.foundation.application
import com.dalsato.biz.R

/**
 * The Agora project the RTC engine and the RTM client sign in to; [appId] is read from the
 * agora_app_id string resource.
 */
object AgoraConfig {
    val appId: String
        get() = application.getString(R.string.agora_app_id)
}
