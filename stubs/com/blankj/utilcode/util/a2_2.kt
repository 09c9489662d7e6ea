// Stands in for blankj ScreenUtils (shrunk name a2_2): screen width g() and height e() in pixels.
package com.blankj.utilcode.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

@Suppress("ClassName")
object a2_2 {

    /** Full screen width in pixels. */
    @JvmStatic
    fun g(): Int = screenSize().x

    /** Full screen height in pixels. */
    @JvmStatic
    fun e(): Int = screenSize().y

    @Suppress("DEPRECATION")
    private fun screenSize(): Point {
        val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Point().also { windowManager.defaultDisplay.getRealSize(it) }
    }
}
