/*
 * Writes a message to the debug log; null is logged as an empty string.
 */
package com.scorpio.mylib.Tools

import android.util.Log

object Logger {

    @JvmStatic
    fun log(message: String?) {
        Log.d("Logger", message.orEmpty())
    }
}
