/*
 * Holds a grade's optional id, name, banner image, icon and number, each defaulting to null;
 * parcelable and mapped to JSON through Moshi.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class GradeInfo(
    val gradeId: Int? = null,
    val gradeName: String? = null,
    val bannerImage: String? = null,
    val gradeIcon: String? = null,
    val gradeNumber: Int? = null
) : Parcelable
