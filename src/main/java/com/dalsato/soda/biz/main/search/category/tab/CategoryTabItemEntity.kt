/*
 * A Parcelable tab descriptor whose fields define equality and hash codes.
 */
package com.dalsato.soda.biz.main.search.category.tab

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sort.SortType

@Parcelize
data class CategoryTabItemEntity(val categoryId: Long, val title: String, val type: SortType) :
    Parcelable
