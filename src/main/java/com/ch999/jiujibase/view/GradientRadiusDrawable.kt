package com.ch999.jiujibase.view

import android.graphics.drawable.GradientDrawable

/** A gradient with its own radius for each corner. */
class GradientRadiusDrawable(orientation: Orientation, colors: IntArray) : GradientDrawable(orientation, colors) {

    /** Radii in px, clockwise from the top left corner. */
    fun setRadius(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        cornerRadii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
        )
    }
}
