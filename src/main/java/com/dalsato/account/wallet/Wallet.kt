/*
 * Holds a wallet balance as a Double for Moshi JSON conversion.
 */
package com.dalsato.account.wallet

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Wallet(val balance: Double)
