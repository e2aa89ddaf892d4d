/*
 * Live message of type GiftWallNotice carrying a nullable GiftWallBody, parcelable and
 * JSON-mapped; the companion holds two string constants, update_setting and check_top.
 */
package com.dalsato.biz.live.rtm.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import livemessage.LiveMessageType

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class GiftWallMessage(
        val message: GiftWallBody?
):AbsLiveMessage(null, type = LiveMessageType.GiftWallNotice),Parcelable{
    companion object{
       const val UpdateSetting = "update_setting"
       const val CheckTop = "check_top"
    }
}
