/*
 * Holds nullable admission and mount ids with their effect, icon and MP4 URL strings, for both
 * Parcel transfer and Moshi JSON.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class MountAndAdmissionInfo(
    val admissionId: Int?,
    val mountId: Int?,
    val admissionEffects: String?,
    val admissionIcon:String?,
    val mountEffects:String?,
    val mountIcon:String?,
    val mountMp4Url:String?,
) :Parcelable
