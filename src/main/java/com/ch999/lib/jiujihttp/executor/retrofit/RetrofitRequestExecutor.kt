/*
 * Turns a RequestBase into a Retrofit call and reports its stages to both the request's
 * globalCallback and the caller's GlobalCallback. createCall picks the query and the body.
 * Retrofit's call factory then hands the OkHttp request to newOkHttpCall, which reads the Exchange
 * tag to choose timeouts and stores the call on it. On the way back, applyCacheRule sets the cache
 * headers, readEnvelope converts and validates the body, and finish reports the result and then
 * onFinish.
 */
package com.ch999.lib.jiujihttp.executor.retrofit

import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import app.network.executor.RequestExecutor
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ch999.lib.jiujihttp.callback.GlobalCallback
import com.ch999.lib.jiujihttp.callback.ResultCallback
import com.ch999.lib.jiujihttp.config.RequestConfig
import com.ch999.lib.jiujihttp.method.HttpMethod
import com.ch999.lib.jiujihttp.request.ContentUri
import com.ch999.lib.jiujihttp.request.RequestBase
import com.ch999.lib.jiujihttp.response.GenericResponse
import converter.JsonResponseBodyConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Cache
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.source
import pririlix.http.CancelTagInterceptor
import pririlix.http.RequestTagStore
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Sends requests with Retrofit over one OkHttp client (cancel tags, HTTP cache). The response
 * envelope is checked by the config's validator; callbacks run on the main thread.
 */
class RetrofitRequestExecutor(private val config: RequestConfig) : RequestExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Clients built for per-request timeouts derive from this one. The 10 MiB cache exists only
     * when the config gives a cacheDir.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(CancelTagInterceptor())
        .addNetworkInterceptor(Interceptor { chain -> applyCacheRule(chain) })
        .apply { config.cacheDir?.let { cache(Cache(it, CACHE_BYTES)) } }
        .build()

    /**
     * Each OkHttp request goes through newOkHttpCall, and onResponse and onFailure run through
     * onMain, so the handlers in execute run on the main thread.
     */
    private val service = Retrofit.Builder()
        // Every call passes its full URL through @Url; Retrofit still asks for a base.
        .baseUrl("http://localhost/")
        .callFactory(object : Call.Factory {
            override fun newCall(request: Request) = newOkHttpCall(request)
        })
        .callbackExecutor { onMain(it::run) }
        .build()
        .create(HttpService::class.java)

    override fun execute(request: RequestBase, callback: GlobalCallback) {
        val exchange = Exchange(request)
        val retrofitCall = createCall(request, exchange)
        // Builds the OkHttp call now, so every stage below can be told of it.
        retrofitCall.request()
        // Non-null because request() above went through newOkHttpCall, which stores the call on
        // the exchange.
        val call = exchange.call!!
        val callbacks = listOf(request.globalCallback, callback)
        // Off the main thread this is posted. The response handlers are posted after it, so
        // onStart still runs before any result.
        onMain { callbacks.forEach { it.onStart(call) } }
        retrofitCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(c: retrofit2.Call<ResponseBody>, response: Response<ResponseBody>) {
                // An HTTP error status, a converter failure or a validator rejection all reach
                // onError instead of onSuccess.
                val envelope = try {
                    readEnvelope(request, response)
                } catch (e: Exception) {
                    return finish(callbacks) { it.onError(call, e) }
                }
                finish(callbacks) { it.onSuccess(call, envelope) }
            }

            override fun onFailure(c: retrofit2.Call<ResponseBody>, t: Throwable) {
                // Only an Exception reaches onError; any other Throwable is rethrown, and no
                // callback hears of that run.
                val error = t as? Exception ?: throw t
                finish(callbacks) { it.onError(call, error) }
            }
        })
    }

    /**
     * The OkHttp call is cancelled along with the coroutine. The data is cast to T unchecked, so
     * null data comes back as null.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> executeSuspend(request: RequestBase): T = suspendCancellableCoroutine { cont ->
        execute(request, object : GlobalCallback {
            override fun onStart(call: Call) = cont.invokeOnCancellation { call.cancel() }
            override fun onSuccess(call: Call, response: GenericResponse<*>) = cont.resume(response.data as T)
            override fun onError(call: Call, error: Exception) = cont.resumeWithException(error)
        })
    }

    /**
     * Data is cast to T unchecked; the request's globalCallback still hears every stage.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> enqueue(request: RequestBase, callback: ResultCallback<T>) =
        execute(request, object : GlobalCallback {
            override fun onSuccess(call: Call, response: GenericResponse<*>) = callback.onSuccess(response.data as T)
            override fun onError(call: Call, error: Exception) = callback.onError(error)
        })

    /** Marks the tag not live, so its queued requests never go out, and cancels its running ones. */
    override fun cancel(tag: String) {
        // Calls from per-timeout clients are listed too, since newBuilder keeps the dispatcher.
        // The cancel_tag header that createCall set is what matches them.
        RequestTagStore.setActive(tag, false)
        (client.dispatcher.queuedCalls() + client.dispatcher.runningCalls())
            .filter { it.request().header(CANCEL_TAG) == tag }
            .forEach { it.cancel() }
    }

    /**
     * All callbacks get the result before any gets onFinish, so the request's dialog is dismissed
     * only after both result callbacks have run.
     */
    private fun finish(callbacks: List<GlobalCallback>, result: (GlobalCallback) -> Unit) {
        callbacks.forEach(result)
        callbacks.forEach { it.onFinish() }
    }

    /**
     * A non-2xx status throws HttpException. Otherwise the body text is converted to the request's
     * type, by the JSON converter when none is set, and the validator may still throw.
     */
    private fun readEnvelope(request: RequestBase, response: Response<ResponseBody>): GenericResponse<*> {
        if (!response.isSuccessful) throw HttpException(response)
        val converter = request.responseBodyConverter ?: JsonResponseBodyConverter()
        val envelope = converter.convert(response.body()!!.string(), request.type)
        config.validator?.validate(envelope)
        return envelope
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * With an upload, the body is a multipart form with the params as text parts. A plain content
     * Uri sends its stream, a body or fields send JSON, and otherwise the params form the body. In
     * the middle two cases the params go in the query: POST with params a=1 and fields b=2 gives
     * query a=1 and body {"b":2}.
     */
    private fun createCall(request: RequestBase, exchange: Exchange): retrofit2.Call<ResponseBody> {
        val headers = request.headers.toMutableMap()
        // With the cache on, max-age=60 accepts a cached answer up to 60 seconds old; no-cache
        // makes the cache check with the server.
        headers["Cache-Control"] = if (request.cacheEnabled) "max-age=${request.maxCacheTimeSeconds}" else "no-cache"
        request.tag?.let { headers[CANCEL_TAG] = it }
        // Null values are dropped, so addParam with null sends nothing.
        val params = request.params.filterValues { it != null }.mapValues { it.value.toString() }
        // A file wins over an upload Uri. The Uri's part is named by its last path segment, or
        // "file" when it has none.
        val upload = request.file?.let { it.name to it.asRequestBody(mediaTypeOf(it.name)) }
            ?: request.contentUri?.takeIf { it.upload }?.let { (it.uri.lastPathSegment ?: "file") to UriBody(it) }
        return when (request.method) {
            HttpMethod.GET -> service.get(request.url, params, headers, exchange)
            HttpMethod.POST -> when {
                upload != null -> service.post(request.url, emptyMap(), headers, MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply { params.forEach { (key, value) -> addFormDataPart(key, value) } }
                    .addFormDataPart("file", upload.first, upload.second)
                    .build(), exchange)
                request.contentUri != null -> service.post(request.url, params, headers, UriBody(request.contentUri!!), exchange)
                request.body != null || request.fields.isNotEmpty() ->
                    service.post(request.url, params, headers, jsonBody(request).toRequestBody(JSON_TYPE), exchange)
                else -> service.post(request.url, emptyMap(), headers, FormBody.Builder()
                    .apply { params.forEach { (key, value) -> add(key, value) } }
                    .build(), exchange)
            }
            else -> throw IllegalArgumentException("Unsupported method ${request.method}")
        }
    }

    /** The body as JSON, with the request's fields added to it. */
    private fun jsonBody(request: RequestBase): String {
        // Without fields, a String goes out as it is and anything else is serialized. With fields,
        // the body must serialize to a JSON object, and the fields replace equal keys: body
        // {"a":1} with fields a=2 and b=3 gives {"a":2,"b":3}.
        val body = request.body
        if (request.fields.isEmpty()) return body as? String ?: JSON.toJSONString(body)
        val json = body?.let { JSON.parseObject(it as? String ?: JSON.toJSONString(it)) } ?: JSONObject()
        json.putAll(request.fields)
        return json.toJSONString()
    }

    /** A per-request timeout gets a client of its own that shares the pool, dispatcher and cache. */
    private fun newOkHttpCall(request: Request): Call {
        // Always present, because every HttpService method puts the Exchange on the request
        // through @Tag.
        val exchange = request.tag(Exchange::class.java)!!
        val r = exchange.request
        // Timeouts that add up to 0, as when none is set, use the shared client; otherwise each
        // positive one overrides the client's value.
        val callClient = if (r.timeoutMillis + r.connectTimeoutMillis + r.readTimeoutMillis + r.writeTimeoutMillis == 0L) {
            client
        } else {
            client.newBuilder().apply {
                if (r.timeoutMillis > 0) callTimeout(r.timeoutMillis, TimeUnit.MILLISECONDS)
                if (r.connectTimeoutMillis > 0) connectTimeout(r.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                if (r.readTimeoutMillis > 0) readTimeout(r.readTimeoutMillis, TimeUnit.MILLISECONDS)
                if (r.writeTimeoutMillis > 0) writeTimeout(r.writeTimeoutMillis, TimeUnit.MILLISECONDS)
            }.build()
        }
        return callClient.newCall(request).also { exchange.call = it }
    }

    /** A cached request's answer is kept for its max cache time, or not stored without writeCache. */
    private fun applyCacheRule(chain: Interceptor.Chain): okhttp3.Response {
        // As a network interceptor it sees only answers from the network, and the headers it sets
        // decide how the cache stores them.
        val response = chain.proceed(chain.request())
        val request = chain.request().tag(Exchange::class.java)?.request
        if (request == null || !request.cacheEnabled) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", if (request.writeCache) "max-age=${request.maxCacheTimeSeconds}" else "no-store")
            .build()
    }

    /**
     * Looks up the text after the last dot; a null type leaves the part without a content type.
     */
    private fun mediaTypeOf(name: String): MediaType? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', ""))?.toMediaTypeOrNull()

    /** Streams a content Uri. */
    private class UriBody(private val source: ContentUri) : RequestBody() {
        override fun contentType() = source.context.contentResolver.getType(source.uri)?.toMediaTypeOrNull()

        override fun writeTo(sink: BufferedSink) {
            // Opens the stream on each write and closes it afterwards.
            source.context.contentResolver.openInputStream(source.uri)!!.source().use { sink.writeAll(it) }
        }
    }

    /** Rides on the OkHttp request as its tag: the request it came from and the call made for it. */
    internal class Exchange(val request: RequestBase) {
        var call: Call? = null
    }

    internal interface HttpService {
        @GET
        fun get(
            @Url url: String,
            @QueryMap query: Map<String, String>,
            @HeaderMap headers: Map<String, String>,
            @Tag exchange: Exchange,
        ): retrofit2.Call<ResponseBody>

        @POST
        fun post(
            @Url url: String,
            @QueryMap query: Map<String, String>,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody,
            @Tag exchange: Exchange,
        ): retrofit2.Call<ResponseBody>
    }

    private companion object {
        /**
         * Set by createCall and matched by cancel.
         */
        const val CANCEL_TAG = "cancel_tag"
        const val CACHE_BYTES = 10L * 1024 * 1024
        val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
