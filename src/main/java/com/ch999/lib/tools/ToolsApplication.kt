package com.ch999.lib.tools

import android.app.Application
import app.statistics.DefaultStatisticsFactory
import app.statistics.StatisticsConfig
import ch999.app.UI.Request.RequestHeaderInjector
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.lib.jiujihttp.config.RequestConfig
import com.ch999.lib.statistics.StatisticsReporter
import response.validation.ResponseCodeValidator
import store.StringStore
import java.io.File

/**
 * Wires the parts at start-up: the one persistent store, the HTTP config (common headers,
 * response code check, cache) and the statistics reporter.
 */
open class ToolsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        StringStore.open(this)
        RequestConfig.app = RequestConfig(
            interceptors = listOf(RequestHeaderInjector(this)),
            validator = ResponseCodeValidator(),
            cacheDir = File(cacheDir, "http"),
        )
        StatisticsReporter.reporter = DefaultStatisticsFactory().create(statisticsConfig())
    }

    /** Where and how events are reported; a host app overrides this. */
    protected open fun statisticsConfig(): StatisticsConfig = object : StatisticsConfig {
        override fun url() = BaseRequest.baseUrl + "/web/api/statistics/report/v1"
    }
}
