// Stands in for com.gyf.immersionbar.ImmersionBar: content under a coloured status bar, a placeholder
// view as tall as the status bar, and dark or light status bar icons.
package com.gyf.immersionbar

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.IdRes

class ImmersionBar private constructor(private val activity: Activity) {

    @IdRes
    private var statusBarViewId = View.NO_ID
    private var statusBarColor = 0
    private var darkFont = false

    /** This view is given the status bar's height, so the content starts below the bar. */
    fun statusBarView(@IdRes viewId: Int) = apply { statusBarViewId = viewId }

    fun statusBarColor(@ColorRes colorRes: Int) = apply { statusBarColor = activity.getColor(colorRes) }

    /** Dark icons for a light bar when true. */
    fun statusBarDarkFont(isDarkFont: Boolean) = apply { darkFont = isDarkFont }

    @Suppress("DEPRECATION")
    fun init() {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (darkFont) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        activity.findViewById<View>(statusBarViewId)?.let { view ->
            view.layoutParams = view.layoutParams.apply { height = statusBarHeight() }
        }
    }

    private fun statusBarHeight(): Int {
        val resources = activity.resources
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImmersionBar(activity)
    }
}
