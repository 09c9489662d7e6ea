package com.ch999.lib.jiujihttp.request

import com.ch999.lib.jiujihttp.config.RequestConfig
import java.lang.reflect.Type

interface RequestFactory {
    /** [type] is what the response's data is parsed to. */
    fun <T> create(config: RequestConfig, type: Type, method: String): RequestBuilder<T>
}
