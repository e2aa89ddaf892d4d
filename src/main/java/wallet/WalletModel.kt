/*
 * Holds the wallet in a process-wide singleton: loadWallet fetches the balance in AppScope and
 * posts it to LiveData, which observers and currentWallet read. Each call cancels the previous
 * job, so only the latest load is kept. Failed or empty responses are only logged and leave the
 * last wallet in place.
 */
package wallet

import app.ext.AppScope
import app.net.retrofit.ServiceLocator
import app.account.UserSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsato.account.wallet.Wallet
import http.errorMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger

object WalletModel {
    const val TAG = "tag_wallet"

    private var loadJob: Job? = null

    private val api: WalletApi by lazy {
        ServiceLocator.create(WalletApi::class.java)
    }

    private val mutableWallet:MutableLiveData<Wallet> = MutableLiveData()

    val walletLiveData: LiveData<Wallet> = mutableWallet

    /**
     * Returns null until the first successful result has been posted and delivered.
     */
    fun currentWallet(): Wallet? = walletLiveData.value

    fun loadWallet() {
        val loginUser = UserSession.getLoginUser()
        if(loginUser == null) {
            Logger.d(TAG, "loadWallet cancel: loginUser is null")
            return
        }
        // Cancelling first means the latest call wins, so an older response cannot overwrite a
        // newer one.
        loadJob?.let {
            it.cancel()
            loadJob = null
        }

        Logger.d(TAG, "loadWallet start")
        loadJob = AppScope.launch {

            try {
                val repo = api.fetchBalance()
                val wallet = repo.data
                if (repo.isSuccess && wallet != null) {
                    Logger.d(TAG, "loadWallet onSuccess: $repo")
                    mutableWallet.postValue(wallet)
                } else {
                    Logger.e(TAG, "loadWallet onFail: ${repo.errorMessage()}")
                }
            } catch (e: Exception) {
                Logger.e(TAG, "loadWallet onFail: ${e.message}")
                e.printStackTrace()
            }
        }
    }
}
