package com.ch999.lib.jiujihttp.request

import android.content.Context
import android.net.Uri
import com.ch999.lib.jiujihttp.callback.GlobalCallback
import converter.ResponseBodyConverter
import java.io.File
import java.lang.reflect.Type

/** What an executor reads to send a request. Timeouts of 0 keep the client's own. */
interface RequestBase {
    val url: String
    val method: String
    /** Query of a GET; form fields of a POST (text parts of an upload, query beside a body). */
    val params: Map<String, Any?>
    val headers: Map<String, String>
    /** Fields of the JSON body. */
    val fields: Map<String, Any>
    /** Values kept with the request for interceptors; not sent. */
    val attributes: Map<String?, Any?>
    /** JSON body: a String is sent as it is, anything else serialized. */
    val body: Any?
    /** File uploaded as the multipart part "file". */
    val file: File?
    val contentUri: ContentUri?
    val tag: String?
    val timeoutMillis: Long
    val connectTimeoutMillis: Long
    val readTimeoutMillis: Long
    val writeTimeoutMillis: Long
    /** Whether answers may come from and go to the HTTP cache. */
    val cacheEnabled: Boolean
    val writeCache: Boolean
    val maxCacheTimeSeconds: Long
    /** Type the response's data is parsed to. */
    val type: Type
    val responseBodyConverter: ResponseBodyConverter?
    /** Told of every run of this request, besides the callback of the run itself. */
    val globalCallback: GlobalCallback
}

/** Content Uri sent as the whole body, or as the upload part "file" when [upload]. */
class ContentUri(val context: Context, val uri: Uri, val upload: Boolean)
