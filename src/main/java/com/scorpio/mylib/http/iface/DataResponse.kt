package com.scorpio.mylib.http.iface

/** Outcome of a data step: [onSucc] with its result, or [onFail] with a message. */
interface DataResponse {
    fun onSucc(response: Any?)

    fun onFail(message: String?)
}
