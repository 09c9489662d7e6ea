/*
 * Implements RequestFactory by building a new DefaultRequest on each call from the given config,
 * target Type and method string, returned as RequestBuilder<T>.
 */
package com.ch999.lib.jiujihttp.request

import com.ch999.lib.jiujihttp.config.RequestConfig
import java.lang.reflect.Type

class DefaultRequestFactory : RequestFactory {

    override fun <T> create(
        config: RequestConfig,
        type: Type,
        method: String
    ): RequestBuilder<T> {
        return DefaultRequest<T>(
            config = config,
            type = type,
            method = method
        )
    }
}
