/*
 * Holds one chat message as parsed from JSON, with an optional attached gift, and turns it into
 * the single line of text shown for it.
 */
package com.dalsato.biz.live.rtm

import androidx.annotation.Keep
import app.foundation.getApplication
import app.live.rtm.MessageType
import com.squareup.moshi.JsonClass
import com.dalsato.biz.R

@Keep
@JsonClass(generateAdapter = true)
data class MessageBean(
    val msgId: Long? = null,
    val type: Int,
    val text: String? = null,
    val thumb: String? = null,
    val url: String? = null,
    val localPath: String? = null,
    val fileSize: Int? = null,
    val duration: Long? = null,
    val gift: GiftForMessage? = null,
    val message: String? = null,
    val msgIds: String? = null,
) {
    fun getDisplayText(): String {
        // Text and Warn return their text, or an empty string when it is null. Gift always shows
        // the fixed send_notice resource, and every other type shows the unsupported-message
        // resource.
        return if (type == MessageType.Text.code())
            text ?: return ""
        else if (type == MessageType.Warn.code())
            text ?: return ""
        else if (type == MessageType.Gift.code())
            getApplication().getString(R.string.send_notice)
        else getApplication().getString(R.string.chat_unsupport_message)
    }
}
