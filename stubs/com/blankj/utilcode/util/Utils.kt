// Stands in for com.blankj.utilcode.util.Utils: the Application the other blankj stand-ins use.
package com.blankj.utilcode.util

import android.app.Application

object Utils {

    /** The running Application, read from ActivityThread (works on Android and Robolectric). */
    @JvmStatic
    fun getApp(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
