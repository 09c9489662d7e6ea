package com.ch999.jiujibase.request

open class BaseRequest {
    fun getBaseUrl(): String = baseUrl

    companion object {
        /** Address of the app's server, e.g. "https://host"; the app sets it, tests point it at their own server. */
        var baseUrl = ""
    }
}
