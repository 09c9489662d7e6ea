/*
 * Masks uiMode down to its night bits. Only NIGHT_YES counts as dark, so an undefined mode reads
 * as light.
 */
package com.ch999.jiujibase.util

import android.content.Context
import android.content.res.Configuration

object ThemeUtil {

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
