/*
 * Adapts each Retrofit call by wrapping it in RepoCall. responseType, the Repo<T> type built by
 * the factory, tells Retrofit how to convert the body.
 */
package app.net.retrofit

import com.dalsato.base.auge.bean.Repo
import http.HttpResult
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class RepoCallAdapter<R : Any>(private val responseType: Type) :
    CallAdapter<Repo<R>, Call<HttpResult<R>>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<Repo<R>>): Call<HttpResult<R>> {
        return RepoCall(call)
    }
}
