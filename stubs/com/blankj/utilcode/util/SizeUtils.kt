// Stands in for com.blankj.utilcode.util.SizeUtils: dp to pixels.
package com.blankj.utilcode.util

object SizeUtils {

    /** dp to px, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()
}
