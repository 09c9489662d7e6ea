package interceptor

import com.ch999.lib.jiujihttp.request.RequestBuilder

/** Applied to every request of a RequestConfig just before it is sent. */
fun interface RequestInterceptor {
    fun addHeaders(request: RequestBuilder<*>)
}
