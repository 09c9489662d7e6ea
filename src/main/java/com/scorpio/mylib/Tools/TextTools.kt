/*
 * Checks whether any CharSequence is null or empty, and Java can call it statically.
 */
package com.scorpio.mylib.Tools

import android.text.TextUtils

object TextTools {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)
}
