/*
 * Holds a Moshi-parsed, paged list of balance change records. The outer bean carries the paging
 * metadata and the page's records as BalanceBean entries. Each record may nest a DetailInfo.
 * Records and details are Parcelable, and a record can format its amount as plain decimal text.
 */
package com.dalsato.biz.me.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Every paging field is non-null with no default. Moshi's generated adapter therefore throws if
 * any of these keys is missing or null. Unlike the nested classes, this wrapper is not Parcelable.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BalanceDetailBean(
    @Json(name = "endRow")
    val endRow: Int,
    @Json(name = "firstPage")
    val firstPage: Int,
    @Json(name = "hasNextPage")
    val hasNextPage: Boolean,
    @Json(name = "hasPreviousPage")
    val hasPreviousPage: Boolean,
    @Json(name = "isFirstPage")
    val isFirstPage: Boolean,
    @Json(name = "isLastPage")
    val isLastPage: Boolean,
    @Json(name = "lastPage")
    val lastPage: Int,
    @Json(name = "list")
    val list: List<BalanceBean>,
    @Json(name = "navigateFirstPage")
    val navigateFirstPage: Int,
    @Json(name = "navigateLastPage")
    val navigateLastPage: Int,
    @Json(name = "navigatePages")
    val navigatePages: Int,
    @Json(name = "navigatepageNums")
    val navigatepageNums: List<Int>,
    @Json(name = "nextPage")
    val nextPage: Int,
    @Json(name = "pageNum")
    val pageNum: Int,
    @Json(name = "pageSize")
    val pageSize: Int,
    @Json(name = "pages")
    val pages: Int,
    @Json(name = "prePage")
    val prePage: Int,
    @Json(name = "size")
    val size: Int,
    @Json(name = "startRow")
    val startRow: Int,
    @Json(name = "total")
    val total: Int
) {
    @Parcelize
    @Keep
    @JsonClass(generateAdapter = true)
    data class BalanceBean(
        @Json(name = "changeParentType")
        val changeParentType: Int? = null,
        @Json(name = "createTime")
        val createTime: String? = null,
        @Json(name = "detailInfo")
        val detailInfo: DetailInfo? = null,
        @Json(name = "id")
        val id: Int? = null,
        @Json(name = "logId")
        val logId: Int? = null,
        @Json(name = "operationName")
        val operationName: String? = null,
        @Json(name = "value")
        val value: Double? = null
    ) :Parcelable {

        // Plain decimal text of value without trailing zeros, "0" when absent
        fun getValueEx():String{
            if (value == null){
                return "0"
            }
            // Building from the Double's string avoids the binary expansion BigDecimal(Double)
            // would produce. For example, 0.1 becomes "0.1", not 0.1000000000000000055….
            val big =  BigDecimal(value.toString())
            // For example, 100.0 gives "100.0", which stripTrailingZeros turns into 1E+2, and
            // toPlainString turns into "100". Likewise, 12.50 gives "12.5".
            return big.stripTrailingZeros().toPlainString()
        }
        /**
         * Detail fields are all optional, so any subset of them may appear for a given record.
         */
        @Parcelize
        @Keep
        @JsonClass(generateAdapter = true)
        data class DetailInfo(
            @Json(name = "giftId")
            val giftId: Int? = null,
            @Json(name = "giftName")
            val giftName: String? = null,
            @Json(name = "giftNum")
            val giftNum: Int? = null,
            @Json(name = "orderNumber")
            val orderNumber: String? = null,
            @Json(name = "targetName")
            val targetName: String? = null,
            @Json(name = "targetNumber")
            val targetNumber: String? = null
        ) :Parcelable
    }
}
