/*
 * Wraps a Retrofit call whose body is Repo<R> and exposes it as a call of HttpResult<R>. Every
 * outcome is delivered through onResponse as a successful Response wrapping a success, API error,
 * network error or unknown error, so failures never reach callback.onFailure. Each enqueue times
 * the request with a Firebase Performance HTTP metric tagged with the device id and the response
 * traceId. Only asynchronous enqueue works: execute throws, and cancel, state checks, request and
 * timeout forward to the delegate.
 */
package app.net.retrofit

import app.common.DeviceInfo
import com.blankj.utilcode.util.GsonUtils
import com.dalsato.base.auge.bean.Repo
import com.dalsato.res.R
import com.google.firebase.perf.FirebasePerformance
import app.util.ResourceUtils
import http.HttpApiError
import http.HttpNetworkError
import http.HttpResult
import http.HttpSuccess
import http.HttpUnknownError
import http.isNetworkException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class RepoCall<R : Any>(private val delegate: Call<Repo<R>>) : Call<HttpResult<R>> {

    override fun enqueue(callback: Callback<HttpResult<R>>) {
        val httpRequest = this.delegate.request()
        // The metric starts before the delegate is enqueued and is stopped in both callbacks, so
        // every outcome closes it.
        val mHttpMetric = FirebasePerformance.getInstance()
            .newHttpMetric(httpRequest.url.toString(), httpRequest.method)
        mHttpMetric.start()
        mHttpMetric.putAttribute("deviceId", DeviceInfo.randomId)
        delegate.enqueue(object : Callback<Repo<R>> {
            override fun onResponse(call: Call<Repo<R>>, response: Response<Repo<R>>) {
                val result: HttpResult<R> = if (response.isSuccessful) {
                    val repo = response.body()
                    mHttpMetric.putAttribute("traceId", repo?.traceId ?: "")
                    when {
                        // A 2xx response with no body becomes HttpUnknownError, not success.
                        repo == null -> HttpUnknownError(IOException("repo is null"))
                        // Success passes repo.data through. Otherwise a null code falls back to
                        // ErrorType.ERROR.code, and a null or blank msg falls back to the generic
                        // system-error string.
                        repo.isSuccess() -> HttpSuccess(repo.data)
                        else             -> HttpApiError(repo.code ?: ErrorType.ERROR.code, (repo.msg.takeUnless { it.isNullOrBlank() } ?: ResourceUtils.getString2(R.string.toast_system_error)))
                    }
                } else {
                    // 错误响应体也尽量按 Repo 解析，取出 traceId、code 和 msg
                    val errorBody = response.errorBody()?.string() ?: ""
                    // Any parse exception on the error body yields null, so the fallback code and
                    // message are used, just as for a missing error body.
                    val repo = try {
                        GsonUtils.fromJson(errorBody, Repo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    mHttpMetric.putAttribute("traceId", repo?.traceId ?: "")
                    HttpApiError(
                        repo?.code ?: ErrorType.ERROR.code,
                        repo?.msg.takeUnless { it.isNullOrBlank() } ?: ResourceUtils.getString2(R.string.toast_system_error)
                    )
                }
                mHttpMetric.stop()
                // HTTP errors are wrapped in Response.success too, so callers must inspect the
                // HttpResult subtype rather than the Response status.
                val retResponse: Response<HttpResult<R>> = Response.success(result)
                // The adapter itself is passed as the call, not the delegate, so callers see the
                // same object they enqueued.
                callback.onResponse(this@RepoCall, retResponse)
            }

            // No response exists here, so traceId is recorded as empty. isNetworkException decides
            // between a network error and an unknown error.
            override fun onFailure(call: Call<Repo<R>>, t: Throwable) {
                // 网络异常验证
                val mT: HttpResult<R> =
                    if (isNetworkException(t)) HttpNetworkError(t) else HttpUnknownError(t)
                mHttpMetric.putAttribute("traceId", "")
                mHttpMetric.stop()
                callback.onResponse(this@RepoCall, Response.success(mT))
            }
        })
    }

    override fun clone(): Call<HttpResult<R>> {
        // Wrapping a clone of the delegate gives a fresh call that can be enqueued again.
        return RepoCall(delegate.clone())
    }

    override fun execute(): Response<HttpResult<R>> {
        throw UnsupportedOperationException("SuspendRepoCall not support execute")
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
