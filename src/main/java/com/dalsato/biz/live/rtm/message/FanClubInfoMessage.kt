/*
 * Carries optional fan club info plus notice type and channel name strings; Parcelize and JSON
 * both handle all three.
 */
package com.dalsato.biz.live.rtm.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class FanClubInfoMessage(val fanClubInfo: FanClubInfo?, val noticeType: String?, val channelName: String?) : Parcelable {

}
