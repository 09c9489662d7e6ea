/*
 * Hook that receives a RequestBuilder of any type to process.
 */
package pririlix.http

import com.ch999.lib.jiujihttp.request.RequestBuilder

interface RequestPreprocessor {
    fun process(request: RequestBuilder<*>)
}
