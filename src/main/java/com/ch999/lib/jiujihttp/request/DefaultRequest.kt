/*
 * Collects a request's settings through chainable setters and exposes them, as RequestBase, to the
 * executor it hands itself to. Every run path (execute, enqueue, the await family and the LiveData
 * helpers) first calls prepared(), so the config's interceptors add their headers, and then passes
 * this object to the executor. The executor reports each stage to globalCallback, before the run's
 * own callback. globalCallback drives the loading dialog and LiveData, the success and error
 * callbacks and the listener.
 */
package com.ch999.lib.jiujihttp.request

import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.network.executor.RequestExecutor
import com.ch999.lib.common.extension.safeShow
import com.ch999.lib.jiujihttp.callback.ErrorCallback
import com.ch999.lib.jiujihttp.callback.GlobalCallback
import com.ch999.lib.jiujihttp.callback.ResultCallback
import com.ch999.lib.jiujihttp.callback.SuccessCallback
import com.ch999.lib.jiujihttp.config.RequestConfig
import com.ch999.lib.jiujihttp.response.GenericResponse
import converter.ResponseBodyConverter
import kotlinx.coroutines.CancellationException
import okhttp3.Call
import provider.TypeProvider
import java.io.File
import java.lang.reflect.Type

/**
 * A request on [config]'s executor. Each run first lets the config's interceptors add their
 * headers; while it runs the loading dialog shows and the loading LiveData holds true.
 */
class DefaultRequest<T>(
    private val config: RequestConfig,
    type: Type,
    method: String,
) : RequestBuilder<T> {
    private val dataType = type
    /**
     * The config's executor by default; setRequestExecutor replaces it.
     */
    private var executor: RequestExecutor = config.executor
    private var httpMethod = method
    private var requestUrl = ""
    /**
     * Linked maps keep insertion order, so params go out in the order they were added.
     */
    private val paramMap = linkedMapOf<String, Any?>()
    private val headerMap = linkedMapOf<String, String>()
    private val fieldMap = linkedMapOf<String, Any>()
    private val attributeMap = linkedMapOf<String?, Any?>()
    private var requestBody: Any? = null
    private var uploadFile: File? = null
    private var uri: ContentUri? = null
    private var requestTag: String? = null
    private var loadingDialog: Dialog? = null
    /**
     * Set through value, which needs the main thread; RetrofitRequestExecutor calls the stages
     * there.
     */
    private var loadingLiveData: MutableLiveData<Boolean>? = null
    private var typeProvider: TypeProvider? = null
    private var converter: ResponseBodyConverter? = null
    private var listener: GlobalCallback? = null
    private var successCallback: SuccessCallback<T>? = null
    private var errorCallback: ErrorCallback? = null
    /**
     * 0 keeps the client's timeout; RetrofitRequestExecutor overrides only positive values.
     */
    private var timeout = 0L
    private var connectTimeout = 0L
    private var readTimeout = 0L
    private var writeTimeout = 0L
    /**
     * The cache is off by default. When on, answers are stored unless writeCache is false, and
     * stay fresh for 60 seconds unless changed.
     */
    private var useCache = false
    private var cacheWrite = true
    private var maxCacheTime = DEFAULT_MAX_CACHE_SECONDS

    override val url get() = requestUrl
    override val method get() = httpMethod
    /**
     * The maps are handed out as they are, so entries added later show through.
     */
    override val params: Map<String, Any?> get() = paramMap
    override val headers: Map<String, String> get() = headerMap
    override val fields: Map<String, Any> get() = fieldMap
    override val attributes: Map<String?, Any?> get() = attributeMap
    override val body get() = requestBody
    override val file get() = uploadFile
    override val contentUri get() = uri
    override val tag get() = requestTag
    override val timeoutMillis get() = timeout
    override val connectTimeoutMillis get() = connectTimeout
    override val readTimeoutMillis get() = readTimeout
    override val writeTimeoutMillis get() = writeTimeout
    override val cacheEnabled get() = useCache
    override val writeCache get() = cacheWrite
    override val maxCacheTimeSeconds get() = maxCacheTime
    /**
     * A TypeProvider, when set, decides the type on every read.
     */
    override val type: Type get() = typeProvider?.provideType() ?: dataType
    override val responseBodyConverter get() = converter

    /**
     * For each stage, the executor calls this before the run's callback. Success passes the data
     * cast to T unchecked, so missing data arrives as null.
     */
    override val globalCallback: GlobalCallback = object : GlobalCallback {
        override fun onStart(call: Call) {
            loadingDialog?.safeShow()
            loadingLiveData?.value = true
            listener?.onStart(call)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onSuccess(call: Call, response: GenericResponse<*>) {
            successCallback?.onSuccess(response.data as T)
            listener?.onSuccess(call, response)
        }

        override fun onError(call: Call, error: Exception) {
            errorCallback?.onError(error)
            listener?.onError(call, error)
        }

        override fun onFinish() {
            // Runs after both result callbacks, so the dialog stays up while they run.
            loadingDialog?.dismiss()
            loadingLiveData?.value = false
            listener?.onFinish()
        }
    }

    /**
     * Runs on every run, so the interceptors add their headers again. addHeader replaces an
     * existing key, so a second run does not duplicate them.
     */
    private fun prepared(): DefaultRequest<T> {
        config.interceptors.forEach { it.addHeaders(this) }
        return this
    }

    /** Runs the request once, telling [callback] of each stage. */
    fun execute(callback: GlobalCallback) = executor.execute(prepared(), callback)

    /**
     * A null value is kept here but dropped when the request is built.
     */
    override fun addParam(key: String, value: Any?) = apply { paramMap[key] = value }

    /**
     * Pairs with a null key are skipped.
     */
    override fun addParams(vararg params: Pair<String?, Any?>) = apply {
        params.forEach { (key, value) -> if (key != null) paramMap[key] = value }
    }

    /**
     * Null only clears.
     */
    override fun setParams(params: Map<String, Any?>?) = apply {
        paramMap.clear()
        params?.let { paramMap.putAll(it) }
    }

    /** A null value removes the header. */
    override fun addHeader(key: String, value: Any?) = apply {
        if (value == null) headerMap.remove(key) else headerMap[key] = value.toString()
    }

    /**
     * Entries with null values are skipped, since addHeader removes them.
     */
    override fun setHeaders(headers: Map<String, Any?>?) = apply {
        headerMap.clear()
        headers?.forEach { (key, value) -> addHeader(key, value) }
    }

    override fun setRequestExecutor(requestExecutor: RequestExecutor) = apply { executor = requestExecutor }

    override fun addAttribute(key: String?, value: Any?) = apply { attributeMap[key] = value }

    override fun addField(key: String, value: Any) = apply { fieldMap[key] = value }

    /**
     * The caller's T is independent of the request's, and the data is cast to it unchecked.
     */
    override fun <T> enqueueGeneric(callback: ResultCallback<T>) = executor.enqueue(prepared(), callback)

    override fun enqueue(callback: ResultCallback<T>) = executor.enqueue(prepared(), callback)

    override fun setUrl(url: String) = apply { requestUrl = url }

    override fun setBody(body: Any?) = apply { requestBody = body }

    override fun setFile(file: File) = apply { uploadFile = file }

    /** Sent as the `cancel_tag` header; the request goes out only while the tag is live. */
    override fun setTag(tag: String) = apply { requestTag = tag }

    override fun setLoadingDialog(loadingDialog: Dialog?) = apply { this.loadingDialog = loadingDialog }

    override fun setLoadingLiveData(loadingLiveData: MutableLiveData<Boolean>?) =
        apply { this.loadingLiveData = loadingLiveData }

    /**
     * Goes through execute, so the caller gets the whole envelope cast to R, and the interceptors
     * still run.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <R : GenericResponse<T>> enqueueResponse(callback: ResultCallback<R>) =
        execute(object : GlobalCallback {
            override fun onSuccess(call: Call, response: GenericResponse<*>) = callback.onSuccess(response as R)
            override fun onError(call: Call, error: Exception) = callback.onError(error)
        })

    override fun setTypeProvider(typeProvider: TypeProvider) = apply { this.typeProvider = typeProvider }

    override fun setResponseBodyConverter(responseBodyConverter: ResponseBodyConverter) =
        apply { converter = responseBodyConverter }

    /**
     * Each run sets either a success or a failure Result.
     */
    override fun observeResult(liveData: MutableLiveData<Result<T>>) =
        executeWithCallbacks({ liveData.value = Result.success(it) }, { liveData.value = Result.failure(it) })

    /** Only a success reaches [liveData]; an error goes to the error callbacks. */
    override fun bindLiveData(liveData: MutableLiveData<T>) = executeWithCallbacks({ liveData.value = it }, {})

    /**
     * Throws the run's error. A callback set by setSuccessCallback is also told, through
     * globalCallback, before this one.
     */
    override suspend fun await(successCallback: SuccessCallback<T>?): T =
        executor.executeSuspend<T>(prepared()).also { successCallback?.onSuccess(it) }

    /**
     * Cancellation is rethrown so the coroutine still ends as cancelled. Any other Exception goes
     * to errorCallback and comes back as a failure; a callback set by setErrorCallback also hears
     * it through globalCallback.
     */
    override suspend fun awaitResult(successCallback: SuccessCallback<T>?, errorCallback: ErrorCallback?): Result<T> =
        try {
            Result.success(await(successCallback))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorCallback?.onError(e)
            Result.failure(e)
        }

    /**
     * Errors come back only as a failure.
     */
    override suspend fun awaitSuccess(successCallback: SuccessCallback<T>?) = awaitResult(successCallback, null)

    @Deprecated("use await instead", ReplaceWith("await"))
    override suspend fun waitResponse(successCallback: SuccessCallback<T>?) = await(successCallback)

    @Deprecated("use awaitResult instead", ReplaceWith("awaitResult"))
    override suspend fun waitResult(successCallback: SuccessCallback<T>?, errorCallback: ErrorCallback?) =
        awaitResult(successCallback, errorCallback)

    @Deprecated("use awaitSuccess instead", ReplaceWith("awaitSuccess"))
    override suspend fun waitSuccess(successCallback: SuccessCallback<T>?) = awaitSuccess(successCallback)

    /**
     * Not chainable; a second call replaces the listener.
     */
    override fun setListener(callback: GlobalCallback) {
        listener = callback
    }

    /** Told of every run's error. */
    override fun setErrorCallback(errorCallback: ErrorCallback) = apply { this.errorCallback = errorCallback }

    /** Told of every run's data. */
    override fun setSuccessCallback(successCallback: SuccessCallback<T>) = apply { this.successCallback = successCallback }

    /**
     * Delegation joins the two callbacks into one ResultCallback for enqueue.
     */
    override fun executeWithCallbacks(successCallback: SuccessCallback<T>, errorCallback: ErrorCallback) =
        enqueue(object : ResultCallback<T>, SuccessCallback<T> by successCallback, ErrorCallback by errorCallback {})

    /** Time for the whole call. */
    override fun setTimeout(timeoutMillis: Long) = apply { timeout = timeoutMillis }

    override fun setConnectTimeout(connectTimeoutMillis: Long) = apply { connectTimeout = connectTimeoutMillis }

    override fun setReadTimeout(readTimeoutMillis: Long) = apply { readTimeout = readTimeoutMillis }

    override fun setWriteTimeout(writeTimeoutMillis: Long) = apply { writeTimeout = writeTimeoutMillis }

    /** With false a cached request's answer is not stored. */
    override fun setWriteCache(writeCache: Boolean) = apply { cacheWrite = writeCache }

    /** The Uri's content is the whole body. */
    override fun setContextUri(context: Context, uri: Uri) = apply { this.uri = ContentUri(context, uri, false) }

    /** The Uri's content is uploaded as the multipart part "file". */
    override fun setUploadContextUri(context: Context, uri: Uri) = apply { this.uri = ContentUri(context, uri, true) }

    /**
     * Lets cached answers serve this request and, with writeCache, lets its answers be stored.
     */
    override fun useCache() = apply { useCache = true }

    override fun noCache() = apply { useCache = false }

    /**
     * Used both as the request's max-age and as how long a stored answer stays fresh.
     */
    override fun setMaxCacheTime(maxCacheTimeSeconds: Long) = apply { maxCacheTime = maxCacheTimeSeconds }

    /**
     * RetrofitRequestExecutor sends only GET and POST and throws for any other method.
     */
    override fun setMethod(method: String) = apply { httpMethod = method }

    private companion object {
        /**
         * Seconds a cached answer counts as fresh unless setMaxCacheTime changes it.
         */
        const val DEFAULT_MAX_CACHE_SECONDS = 60L
    }
}
