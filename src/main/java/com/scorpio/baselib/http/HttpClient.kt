package com.scorpio.baselib.http

import com.alibaba.fastjson.JSONException
import com.ch999.jiujibase.util.ResponseCallback
import com.ch999.lib.jiujihttp.callback.GlobalCallback
import com.ch999.lib.jiujihttp.config.RequestConfig
import com.ch999.lib.jiujihttp.method.HttpMethod
import com.ch999.lib.jiujihttp.request.DefaultRequest
import com.ch999.lib.jiujihttp.response.GenericResponse
import okhttp3.Call

/**
 * The callback client: `get()` sends its params as the query, `postString()` its content as a
 * JSON body. Requests run on the app's RequestConfig, the same core as the request builder.
 */
class HttpClient(private val config: RequestConfig = RequestConfig.app) {
    fun get() = HttpRequestBuilder(config, HttpMethod.GET)

    fun postString() = HttpRequestBuilder(config, HttpMethod.POST)
}

class HttpRequestBuilder internal constructor(private val config: RequestConfig, private val method: String) {
    private var url = ""
    private val params = linkedMapOf<String, Any?>()
    private var content: String? = null

    fun url(url: String) = apply { this.url = url }

    fun addParam(key: String, value: Any?) = apply { params[key] = value }

    fun content(content: String) = apply { this.content = content }

    fun build() = RequestCall(config, method, url, params, content)
}

class RequestCall internal constructor(
    private val config: RequestConfig,
    private val method: String,
    private val url: String,
    private val params: Map<String, Any?>,
    private val content: String?,
) {
    /** The envelope's data, parsed to the callback's type, reaches onSucc; a missing one is an error. */
    fun execute(callback: ResponseCallback<*>) {
        DefaultRequest<Any?>(config, callback.dataType, method)
            .setUrl(url)
            .setParams(params)
            .setBody(content)
            .setResponseBodyConverter(callback.parser)
            .execute(object : GlobalCallback {
                override fun onSuccess(call: Call, response: GenericResponse<*>) {
                    val data = response.data ?: return callback.onError(call, JSONException("response has no data"), 0)
                    callback.onSucc(data, response.msg, null, 0)
                }

                override fun onError(call: Call, error: Exception) = callback.onError(call, error, 0)
            })
    }
}
