/*
 * Defines the GET and POST method strings as compile-time constants.
 */
package com.ch999.lib.jiujihttp.method

/**
 * HTTP 请求方法常量
 */
interface HttpMethod {
    companion object CONSTANTS {
        const val GET = "GET"
        const val POST = "POST"
    }
}
