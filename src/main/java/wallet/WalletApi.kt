/*
 * Declares the Retrofit GET call that fetches the wallet balance, wrapped in Repo.
 */
package wallet

import com.dalsato.account.wallet.Wallet
import com.dalsato.base.auge.bean.Repo
import app.net.retrofit.ApiService
import retrofit2.http.GET

@ApiService
interface WalletApi{

    @GET("website/live/user/show_balance")
    suspend fun fetchBalance(): Repo<Wallet>
}
