// Stands in for com.blankj.utilcode.util.ScreenUtils: the screen's width and height in pixels.
package com.blankj.utilcode.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtils {

    /** Full screen width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = screenSize().x

    /** Full screen height in pixels. */
    @JvmStatic
    fun getScreenHeight(): Int = screenSize().y

    @Suppress("DEPRECATION")
    private fun screenSize(): Point {
        val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Point().also { windowManager.defaultDisplay.getRealSize(it) }
    }
}
