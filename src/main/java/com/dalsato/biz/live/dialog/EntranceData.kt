/*
 * Parcelable data describing a user entrance: account id, user tags, name, platform role and
 * optional content text.
 */
package com.dalsato.biz.live.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.dalsato.biz.live.rtm.message.UserTag

@Parcelize
data class EntranceData(
    val accountId: String,
    val userTags: List<UserTag>,
    val userName: String,
    val platformRole: Int,
    val content: String? = null,
) : Parcelable
