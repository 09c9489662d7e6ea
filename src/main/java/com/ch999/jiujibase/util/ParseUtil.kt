package com.ch999.jiujibase.util

import android.content.Context
import com.ch999.lib.jiujicache.PririlixCache
import numeric.format.DecimalFormatter

object ParseUtil {

    /** Cache key of the switch that shows point (integral) exchange entries; shown unless set false. */
    const val KEY_INTEGRAL_VISIBLE = "integral_visible"

    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /** Unparsable or missing text gives 0. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /** Two decimals, e.g. "99" gives "99.00". */
    @JvmStatic
    fun formatPrice(price: String?): String = DecimalFormatter.format(parseDouble(price), 2)

    @JvmStatic
    fun isIntegralVisible(context: Context): Boolean = PririlixCache.getBoolean(KEY_INTEGRAL_VISIBLE, true)
}
