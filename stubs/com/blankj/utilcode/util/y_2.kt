// Stands in for blankj ColorUtils (shrunk name y_2): a(colorRes) and o("#hex") give colour ints.
package com.blankj.utilcode.util

import android.graphics.Color
import androidx.annotation.ColorRes

@Suppress("ClassName")
object y_2 {

    @JvmStatic
    fun a(@ColorRes id: Int): Int = ColorUtils.getColor(id)

    /** Parses "#RRGGBB" or "#AARRGGBB". */
    @JvmStatic
    fun o(colorString: String): Int = Color.parseColor(colorString)
}
