/*
 * Picks RepoCallAdapter for service methods declared as Call<HttpResult<T>>. Any other return type
 * gets null, so Retrofit tries the next factory. For matching methods the body type is rebuilt as
 * Repo<T> for the converter to parse.
 */
package app.net.retrofit

import com.dalsato.base.auge.bean.Repo
import http.HttpResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 自己实现的 CallAdapter.Factory
 * 接口返回 Call<HttpResult<T>> 时，响应体按公共返回类 Repo<T>（code msg data traceId）解析
 */
class RepoCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): CallAdapter<*, *>? {
        //返回类型必须是 Call<HttpResult<T>>，否则交给其它 CallAdapter
        if (Call::class.java != getRawType(returnType)) {
            return null
        }
        // A Call without a type argument fails here with IllegalStateException instead of being
        // passed on.
        check(returnType is ParameterizedType)
        val callReturnType: Type = getParameterUpperBound(0, returnType)
        if (HttpResult::class.java != getRawType(callReturnType)) {
            return null
        }
        //得到HttpResult<T>
        check(callReturnType is ParameterizedType)
        //响应体的原始类型是 Repo
        val innerReturnType = Repo::class.java
        //得到T
        val innerResponseType: Type = getParameterUpperBound(0, callReturnType)
        //组合成ParameterizedType
        val parameterizedType =
            ParameterizedTypeImpl(null, innerReturnType, innerResponseType)
        // For Call<HttpResult<User>>, the adapter's response type is Repo<User>. The Any type
        // argument is unchecked.
        return RepoCallAdapter<Any>(parameterizedType)
    }

    companion object {
        fun create(): RepoCallAdapterFactory {
            return RepoCallAdapterFactory()
        }
    }

}
