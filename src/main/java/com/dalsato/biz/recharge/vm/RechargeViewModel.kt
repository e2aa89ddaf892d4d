/*
 * Loads the diamond products on sale from the server, adds Google Play local prices to them, and
 * reports progress and outcome through one state LiveData. loadProducts runs in viewModelScope. It
 * sets the loading flag, then requests the product rules with channel 2. If that fails, it
 * publishes an error code and message taken from the response or the thrown exception. On success
 * it queries Play for the product numbers, attaches a LocalePrice to each matching product, and
 * publishes the list. If the Play query fails or returns nothing, the server list is still
 * published, together with Play's error code and message.
 */
package com.dalsato.biz.recharge.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import app.ext.mapUnPeekValue
import com.dalsato.biz.recharge.GooglePaymentClient
import com.dalsato.biz.recharge.api.bean.LocalePrice
import com.dalsato.biz.recharge.api.bean.Product
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.getErrorCode
import http.getErrorMessage
import kotlinx.coroutines.launch
import app.net.retrofit.ServiceLocator
import payment.DiamondsRuleApi
import utils.format

class RechargeViewModel : ViewModel() {

    /**
     * An immutable snapshot of the screen state; each update copies the previous state and changes
     * only some fields.
     */
    data class ProductListViewState(
        val isLoading: Boolean = false,
        val productList: List<Product>? = null,
        val errorCode: Int? = null,
        val errorMessage: String? = null,
    )

    /**
     * Starts out not loading, with no products and no error.
     */
    val state = UnPeekLiveData<ProductListViewState>(ProductListViewState())

    fun loadProducts() {
        viewModelScope.launch {
            state.mapUnPeekValue {
                copy(isLoading = true)
            }
            // The exception is kept so that getErrorMessage can describe a request that threw
            // before any response arrived.
            var exception: Exception? = null
            val repo = try {
                ServiceLocator.create(DiamondsRuleApi::class.java).getDiamondsRule(mapOf("channel" to 2))
            } catch (e: Exception) {
                exception = e
                null
            }
            val productList = repo?.data?.vos
            // Products with a null number are left out of the Play query but stay in productList.
            val brunchCodeList = productList?.mapNotNull { it.number }
            // This error branch runs when the request threw, the server reported failure, or data
            // or vos was missing. An empty product list passes this check.
            if (repo == null || !repo.isSuccess || brunchCodeList == null) {
                val errorCode = getErrorCode(repo)
                val errorMessage = getErrorMessage(repo, exception)
                state.mapUnPeekValue {
                    copy(
                        isLoading = false,
                        productList = null,
                        errorCode = errorCode,
                        errorMessage = errorMessage
                    )
                }
                return@launch
            }
            // The product numbers serve as Play product IDs and are matched below against
            // productId.
            val gpResult = GooglePaymentClient.queryProductDetails(brunchCodeList)
            val gpProductDetailsList = gpResult.getDataOrNull<List<ProductDetails>>()
            if (gpResult.isSuccessful() && !gpProductDetailsList.isNullOrEmpty()) {
                // The !! holds here because brunchCodeList was built from productList and was
                // checked non-null above.
                for (product in productList!!) {
                    for (details in gpProductDetailsList) {
                        if (product.number == details.productId) {
                            // Play Billing reports prices in micro-units.
                            val priceAmountMicros =
                                details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0
                            // Play gives prices in micro-units, so 1990000 divided by one million
                            // becomes 1.99.
                            val convertedPrice = priceAmountMicros.toDouble() / 1000000
                            // The product is changed in place, so the list published below carries
                            // the price.
                            product.localePrice = LocalePrice(
                                localePrice = convertedPrice.format(),
                                formattedPrice = details.oneTimePurchaseOfferDetails?.formattedPrice,
                                localeCurrency = details.oneTimePurchaseOfferDetails?.priceCurrencyCode,
                            )
                            // Stops at the first matching details entry, so any later duplicates
                            // are ignored.
                            break
                        }
                    }
                }

                state.mapUnPeekValue {
                    copy(
                        isLoading = false,
                        productList = productList,
                        errorCode = null,
                        errorMessage = null
                    )
                }
            } else {
                // The server products are still shown, but none of them gets a localePrice in this
                // branch.
                state.mapUnPeekValue {
                    copy(
                        isLoading = false,
                        productList = productList,
                        errorCode = gpResult.errorCode,
                        errorMessage = gpResult.errorMessage
                    )
                }
            }
        }
    }
}
