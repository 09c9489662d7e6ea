/*
 * OkHttp interceptor that looks up a request's cancel_tag header in RequestTagStore's active tags
 * and cancels the call when the tag is unknown or inactive. Requests without the header pass
 * through unchanged.
 */
package pririlix.http

import java.io.IOException
import pririlix.log.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头带上的cancel_tag标记
 */
class CancelTagInterceptor : Interceptor {
   @Throws(IOException::class)
   override fun intercept(chain: Interceptor.Chain): Response {
       val request = chain.request()
       val cancelTagValue = request.header("cancel_tag")
       if (!cancelTagValue.isNullOrEmpty()) {
           val isActive = RequestTagStore.activeTags()[cancelTagValue]
           // A tag missing from the map counts as inactive.
           if (isActive == null || !isActive) {
               Logger.v("设置的 tag = $cancelTagValue 不活跃，取消请求")
               chain.call().cancel()
           } else {
               Logger.v("设置的 tag = $cancelTagValue 活跃，继续请求")
           }
           // The header is stripped and its value is stored as the request tag, whether or not the
           // call was canceled.
           val newRequest = request.newBuilder()
               .removeHeader("cancel_tag")
               .tag(cancelTagValue)
               .build()
           return chain.proceed(newRequest)
       }
       return chain.proceed(request)
   }

}
