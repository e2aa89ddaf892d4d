/*
 * Describes one cover image tied to a user: id, owner, ordering number, image URL and name, all
 * defaulting to null.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class CoverImage(
    val id: Int? = null,
    val userId: String? = null,
    val orderNum: Int? = null,
    val imageUrl: String? = null,
    val name: String? = null,
) : Parcelable
