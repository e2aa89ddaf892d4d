/*
 * Holds one followed account's profile and follow fields as read from JSON by
 * FollowDataJsonAdapter, plus a mutable selected flag, and derives nickNameEx, the name to show,
 * from nickName and the configured customer service user id.
 */
package com.dalsato.biz.follow

import androidx.annotation.Keep

import app.account.AppViewModel

import app.util.ResourceUtils

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.ParentTag
import com.dalsato.res.R

@Keep
@JsonClass(generateAdapter = true)
data class FollowData(
    val accountId: String? = null,
    val avatarUrl: String? = null,
    val label: List<ParentTag>? = null,
    val lineStatus: Int? = null,
    val nickName: String? = null,
    val userId: String? = null,
    val roomName: String? = null,
    val businessCodes: Int? = null,
    val followStatus: Int? = null,
    var selected: Boolean = false
) {

    // The customer service account is shown with a fixed localized nickname
    val nickNameEx: String
        get() {
            return if (userId == AppViewModel.sysConfig?.customerServiceUserId) {
                ResourceUtils.getString2(R.string.text_customer_service_nickname)
            } else {
                // A missing nickname shows as an empty string, so callers never receive null here.
                nickName ?: ""
            }
        }

}
