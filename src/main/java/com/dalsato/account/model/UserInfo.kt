/*
 * Holds a user's profile as a value that Moshi reads from JSON and Android can pass in a Parcel,
 * and adds computed getters that turn its many nullable fields into display-ready defaults. The
 * @IgnoredOnParcel getters are worked out again from the constructor fields on each access, so
 * only constructor properties cross a Parcel. Some getters build on others: backgroundOrCoverImage
 * uses backgroundImage and coverImage, and the isUserType checks use userTypeEnum.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import app.account.AppViewModel
import com.dalsato.res.R
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import gender.Gender
import status.LineStatus
import app.result.isCodeOneOrThree
import status.UserType
import app.util.ResourceUtils
import java.math.BigDecimal

/**
 * userId is the only property without a default, so JSON lacking it cannot be read into this
 * class; the var fields can be changed in place after parsing.
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class UserInfo(
    val userId: String,
    val accountId: String? = null,
    val platformRole: Int? = null,
    val newUser: Boolean? = null,
    val age: Int? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val coverImages: List<CoverImage>? = null,
    val liveBackgrounds: List<CoverImage>? = null,
    val userType: Int? = null,
    val birthday: String? = null,
    val gender: Gender? = null,
    val liveInfo: LiveInfo? = null,
    val roomType: Int? = null,
    val roomPk: Int? = null,
    val roomName: String? = null,
    val roomNumber: Int? = null,
    val lineStatus: Int? = null,
    val countryShow: String? = null,
    val userTags: List<ParentTag>? = null,
    var alreadyRecharge: Boolean? = null,
    val businessCodes: List<Int>? = null,

    val email: String? = null,
    val haveBlack: Boolean? = null,
    var selfSpecialEffectsVO: SelfSpecialEffectsVO? = null,
    val rtcToken: String? = null,

    var followStatus: Int? = null,
    var hasFollowHistory: Boolean? = null,

    var balance: Double? = null,
    val clientType: Int? = null,
    val familyName : String? = null,
    val familyIcon: String? = null,
    val homeVoiceUrl: String? = null,
    val homeVoiceTimeSize : Long? = null,
    val fansTotal : Int? = null,

    val wealthVal: Int? = null,
    val doorbell: String? = null,
) : Parcelable {

    @IgnoredOnParcel val backgroundImage get() = liveBackgrounds?.firstOrNull()?.imageUrl
    /**
     * A blank or missing first background falls back to the first cover image, which may itself be
     * null.
     */
    @IgnoredOnParcel val backgroundOrCoverImage get() = backgroundImage.takeIf { !it.isNullOrBlank() } ?: coverImage
    /**
     * Going through toString keeps the printed decimal rather than the double's binary expansion:
     * 100.0 gives "100" instead of "1E+2", 12.50 gives "12.5", and null gives "0".
     */
    @IgnoredOnParcel val balanceEx get() = balance?.let { BigDecimal(it.toString()).stripTrailingZeros().toPlainString() } ?: "0"

    @IgnoredOnParcel val coverImage get() = coverImages?.firstOrNull()?.imageUrl

    @IgnoredOnParcel val defaultFamilyIcon get() = R.drawable.icon_placeholder

    @IgnoredOnParcel val genderEx get() = gender ?: Gender.Unknown
    @IgnoredOnParcel val hasFamily get() = !familyName.isNullOrBlank()
    /**
     * With no sysConfig loaded, this is just the nickname or an empty string.
     */
    @IgnoredOnParcel val nickNameEx get() = AppViewModel.sysConfig?.run {
        // The customer-service account shows the localized label even if it has its own nickname.
        if (this@UserInfo.userId == customerServiceUserId) {
            ResourceUtils.getString(R.string.text_customer_service_nickname)
        } else {
            this@UserInfo.nickName ?: ""
        }
    } ?: nickName ?: ""

    /**
     * A null or non-numeric accountId yields 0.
     */
    @IgnoredOnParcel val uid get() = accountId?.toIntOrNull() ?: 0
    @IgnoredOnParcel val userTagsEx get() = userTags ?: emptyList()

    // 0 marks a host; any other value, or none, a client
    @IgnoredOnParcel val userTypeEnum get() = when (userType) {
        0 -> UserType.Host
        else -> UserType.Client
    }

    @IgnoredOnParcel val isFollow get() = isCodeOneOrThree(followStatus)
    /**
     * All three must hold: live status alone is not enough without a room name and number.
     */
    @IgnoredOnParcel val isLiving
        get() = lineStatus == LineStatus.Live.code
                && !roomName.isNullOrBlank()
                && roomNumber != null

    /**
     * Any null along the chain counts as not noble.
     */
    @IgnoredOnParcel val isNoble get() = selfSpecialEffectsVO?.nobleInfo?.isNoble == true

    @IgnoredOnParcel val isUserTypeClient get() = userTypeEnum == UserType.Client
    @IgnoredOnParcel val isUserTypeHost get() = userTypeEnum == UserType.Host

}
