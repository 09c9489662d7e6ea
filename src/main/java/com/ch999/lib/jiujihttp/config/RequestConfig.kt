package com.ch999.lib.jiujihttp.config

import app.network.executor.RequestExecutor
import app.network.executor.RetrofitExecutorFactory
import com.ch999.lib.jiujihttp.response.BaseGenericResponse
import com.ch999.lib.jiujihttp.response.ResponseValidator
import interceptor.RequestInterceptor
import java.io.File

/**
 * Settings shared by the requests built on it; [executor] is their one HTTP core.
 */
class RequestConfig(
    val interceptors: List<RequestInterceptor> = emptyList(),
    val validator: ResponseValidator<BaseGenericResponse<*>>? = null,
    /** Folder of the OkHttp response cache; null keeps no cache. */
    val cacheDir: File? = null,
) {
    val executor: RequestExecutor by lazy { RetrofitExecutorFactory().createExecutor(this) }

    companion object {
        /** The app's config, set at start-up by ToolsApplication. */
        lateinit var app: RequestConfig
    }
}
