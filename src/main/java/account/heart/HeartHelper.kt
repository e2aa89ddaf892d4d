/*
 * Sends an offline heartbeat again and again on the app-wide scope and publishes whether each call
 * succeeded through a LiveData. The endpoint is backed by a private Retrofit whose client has
 * short timeouts. startHeart first calls stopHeart, so any earlier loop is cancelled before a new
 * one begins. Each pass of the loop launches the request as a child job and tracks it in a list
 * until it completes, then waits for the interval. stopHeart cancels the loop and any requests
 * still in flight.
 */
package account.heart

import app.account.AppViewModel
import app.ext.AppScope
import app.moshi.MoshiHolder
import app.net.retrofit.RepoCallAdapterFactory
import app.net.retrofit.ServiceLocator
import com.dalsato.base.test.TestConfigCenter
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.toErrorInfoOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object HeartHelper {
    private const val TAG = "tag_heart"

    private val api by lazy { retrofit.create(HeartApi::class.java) }

    /**
     * Read once on first use, so later changes to the system config do not change the interval;
     * falls back to 5000 ms when the config or its value is null.
     */
    private val intervalTimeMs by lazy {
        AppViewModel.sysConfig?.offlineHeartMs ?: 5000 // 5秒
    }

    /**
     * Derived from the shared client's setup, but caps connect, read and write at 5 seconds each.
     */
    private val okHttpClient by lazy {
        ServiceLocator.instance.okHttpClient.newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(TestConfigCenter.getApiHostUrl())
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi))
            .addCallAdapterFactory(RepoCallAdapterFactory.create())
            .build()
    }

    val heartLiveData: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().create()

    private val jobs = CopyOnWriteArrayList<Job>()

    private var heartJob: Job? = null

    fun startHeart() {
        stopHeart()
        Logger.log(TAG, "startHeart: intervalTimeMs=$intervalTimeMs")
        heartJob = AppScope.launch {
            while (true) {
                // Launched as a child so the delay below starts without waiting for the response;
                // a slow request can therefore overlap the next one.
                val job = launch {
                    val result = api.postOfflineHeart()
                    val errorInfo = result.toErrorInfoOrNull()
                    Logger.log(TAG, "offlineHeart: result=${result.isSuccess}, errorInfo=$errorInfo")

                    heartLiveData.postValue(result.isSuccess)
                }
                jobs.add(job)
                // Runs on normal completion, failure or cancellation, so the list holds only
                // requests that are still running.
                job.invokeOnCompletion {
                    jobs.remove(job)
                }

                delay(intervalTimeMs)
            }
        }
    }

    fun stopHeart() {
        Logger.log(TAG, "stopHeart")
        heartJob?.cancel()
        heartJob = null

        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
    }
}
