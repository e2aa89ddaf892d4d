/*
 * Describes one product read from JSON and passed between screens as a Parcelable. selected and
 * localePrice are left out of JSON and are set on the client, the former by RechargeItemAdapter.
 */
package com.dalsato.biz.recharge.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.util.PriceFormatter

@JsonClass(generateAdapter = true)
@Keep  // 防止被混淆代码混淆
@Parcelize
data class Product(
    val number: String?,
    val productName: String?,// 商品名称
    val diamondsNumber: Int?,
    val currency: String?,
    val price: String?,
    @Json(ignore = true)
    var selected: Boolean = false,
    @Json(ignore = true)
    var localePrice: LocalePrice? = null
) : Parcelable {

    val priceText: String get() = PriceFormatter.formatPrice(price, currency)

    /**
     * Prefers the localized display text; without it a dollar sign is put before the raw price,
     * e.g. "4.99" becomes "$4.99".
     */
    val formattedPrice get() = localePrice?.displayPrice ?: "$$price"
}
