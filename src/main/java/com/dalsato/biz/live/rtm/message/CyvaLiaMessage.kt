/*
 * Wraps an optional fan club payload as a live message with no sender and type FanClubNotice;
 * Parcelize writes only message, so both come back unchanged.
 */
package com.dalsato.biz.live.rtm.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import livemessage.LiveMessageType

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class CyvaLiaMessage(val message: FanClubInfoMessage?) : AbsLiveMessage(null, type = LiveMessageType.FanClubNotice),Parcelable {
    companion object {
        const val UpdateUser = "update_user"
        const val UpdateName = "update_name"
    }
}
