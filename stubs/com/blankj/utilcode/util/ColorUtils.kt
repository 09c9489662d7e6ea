// Stands in for com.blankj.utilcode.util.ColorUtils.
package com.blankj.utilcode.util

import android.graphics.Color
import androidx.annotation.ColorRes

object ColorUtils {

    /** The colour int of a colour resource, read through the Application. */
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = Utils.getApp().getColor(id)

    /** Parses "#RRGGBB" or "#AARRGGBB". */
    @JvmStatic
    fun string2Int(colorString: String): Int = Color.parseColor(colorString)
}
