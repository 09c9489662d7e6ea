// Stands in for blankj SizeUtils (shrunk name e2_2): b(dp) converts dp to pixels.
package com.blankj.utilcode.util

@Suppress("ClassName")
object e2_2 {

    /** dp to px, rounded to the nearest pixel. */
    @JvmStatic
    fun b(dpValue: Float): Int = (dpValue * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()
}
