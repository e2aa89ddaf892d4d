/*
 * Parcelable tab descriptor whose data-class equality and hashCode cover all six fields, with
 * orderIndex defaulting to 0.
 */
package com.dalsato.soda.biz.main.find.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeTabItemEntity(
    val labelId: Long,
    val labelName: String,
    val categoryId: Long,
    val indexType: Int,
    val labelTypeEnum: String,
    val orderIndex: Int = 0
) : Parcelable
