package com.ch999.lib.jiujihttp.callback

import com.ch999.lib.jiujihttp.response.GenericResponse
import okhttp3.Call

/** Every callback runs on the main thread. */
fun interface SuccessCallback<T> {
    fun onSuccess(data: T)
}

fun interface ErrorCallback {
    fun onError(error: Throwable)
}

interface ResultCallback<T> : SuccessCallback<T>, ErrorCallback

/** Told of each stage of a request run: start, then success or error, then finish. */
interface GlobalCallback {
    fun onStart(call: Call) {}
    fun onSuccess(call: Call, response: GenericResponse<*>) {}
    fun onError(call: Call, error: Exception) {}
    fun onFinish() {}
}
