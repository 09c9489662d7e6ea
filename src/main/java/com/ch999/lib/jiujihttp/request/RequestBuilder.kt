/*
 * Declares the chainable request API. Configuration methods return RequestBuilder<T> so calls can
 * be chained, and terminal methods return Unit or suspend to run the request. Results reach the
 * caller through callbacks, LiveData, or suspending await functions that yield T or Result<T>.
 */
package com.ch999.lib.jiujihttp.request

import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.network.executor.RequestExecutor
import com.ch999.lib.jiujihttp.callback.ErrorCallback
import com.ch999.lib.jiujihttp.callback.GlobalCallback
import com.ch999.lib.jiujihttp.callback.ResultCallback
import com.ch999.lib.jiujihttp.callback.SuccessCallback
import com.ch999.lib.jiujihttp.response.GenericResponse
import converter.ResponseBodyConverter
import provider.TypeProvider
import java.io.File

interface RequestBuilder<T> : RequestBase {
    fun addParam(key: String, value: Any?): RequestBuilder<T>
    /**
     * Unlike addParam, keys here are nullable, so the signature accepts pairs with a null key.
     */
    fun addParams(vararg params: Pair<String?, Any?>): RequestBuilder<T>
    fun setParams(params: Map<String, Any?>?): RequestBuilder<T>
    fun addHeader(key: String, value: Any?): RequestBuilder<T>
    fun setHeaders(headers: Map<String, Any?>?): RequestBuilder<T>
    fun setRequestExecutor(requestExecutor: RequestExecutor): RequestBuilder<T>
    fun addAttribute(key: String?, value: Any?): RequestBuilder<T>
    fun addField(key: String, value: Any): RequestBuilder<T>
    /**
     * This T is the method's own type parameter and shadows the builder's T, so the callback's
     * result type is chosen per call.
     */
    fun <T> enqueueGeneric(callback: ResultCallback<T>)
    fun enqueue(callback: ResultCallback<T>)
    fun setUrl(url: String): RequestBuilder<T>
    fun setBody(body: Any?): RequestBuilder<T>
    fun setFile(file: File): RequestBuilder<T>

    fun setTag(tag: String): RequestBuilder<T>
    fun setLoadingDialog(loadingDialog: Dialog?): RequestBuilder<T>
    fun setLoadingLiveData(loadingLiveData: MutableLiveData<Boolean>?): RequestBuilder<T>

    /**
     * R must extend GenericResponse<T>, so the callback gets a response type parameterised by the
     * builder's T.
     */
    fun <R : GenericResponse<T>> enqueueResponse(callback: ResultCallback<R>)
    fun setTypeProvider(typeProvider: TypeProvider): RequestBuilder<T>
    fun setResponseBodyConverter(responseBodyConverter: ResponseBodyConverter): RequestBuilder<T>

    /**
     * Takes a LiveData of Result<T>, which can carry a failure, whereas bindLiveData takes plain
     * T.
     */
    fun observeResult(liveData: MutableLiveData<Result<T>>)
    fun bindLiveData(liveData: MutableLiveData<T>)
    /**
     * Returns T directly rather than a Result; the success callback is optional and defaults to
     * null.
     */
    suspend fun await(successCallback: SuccessCallback<T>? = null): T
    suspend fun awaitResult(
        successCallback: SuccessCallback<T>? = null, errorCallback: ErrorCallback? = null
    ): Result<T>
    suspend fun awaitSuccess(successCallback: SuccessCallback<T>? = null): Result<T>
    /**
     * ReplaceWith lets IDEs rewrite callers to the await method; the three wait methods mirror the
     * await ones.
     */
    @Deprecated("use await instead", ReplaceWith("await"))
    suspend fun waitResponse(successCallback: SuccessCallback<T>? = null): T
    @Deprecated("use awaitResult instead", ReplaceWith("awaitResult"))
    suspend fun waitResult(
        successCallback: SuccessCallback<T>? = null,
        errorCallback: ErrorCallback? = null
    ): Result<T>
    @Deprecated("use awaitSuccess instead", ReplaceWith("awaitSuccess"))
    suspend fun waitSuccess(successCallback: SuccessCallback<T>? = null): Result<T>
    fun setListener(callback: GlobalCallback)
    fun setErrorCallback(errorCallback: ErrorCallback): RequestBuilder<T>
    fun setSuccessCallback(successCallback: SuccessCallback<T>): RequestBuilder<T>
    /**
     * Both callbacks are required here, unlike the separate setters that take them one at a time
     * and return the builder.
     */
    fun executeWithCallbacks(successCallback: SuccessCallback<T>, errorCallback: ErrorCallback)
    fun setTimeout(timeoutMillis: Long): RequestBuilder<T>
    fun setConnectTimeout(connectTimeoutMillis: Long): RequestBuilder<T>
    fun setReadTimeout(readTimeoutMillis: Long): RequestBuilder<T>
    fun setWriteTimeout(writeTimeoutMillis: Long): RequestBuilder<T>
    fun setWriteCache(writeCache: Boolean): RequestBuilder<T>
    fun setContextUri(context: Context, uri: Uri): RequestBuilder<T>
    fun setUploadContextUri(context: Context, uri: Uri): RequestBuilder<T>

    // 缓存策略
    fun useCache(): RequestBuilder<T>
    fun noCache(): RequestBuilder<T>
    /**
     * Takes seconds, whereas the timeout setters above take milliseconds.
     */
    fun setMaxCacheTime(maxCacheTimeSeconds: Long): RequestBuilder<T>
    /** 设置请求方式 */
    fun setMethod(method: String): RequestBuilder<T>
}
