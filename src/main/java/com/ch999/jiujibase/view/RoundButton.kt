package com.ch999.jiujibase.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView drawn on a rounded [GradientDrawable]: background colour, 1dp stroke and corner
 * radius are set on the shape. The default radius is large enough to give a pill or a circle.
 */
class RoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    private val shape = GradientDrawable()

    /** The stroke colour last set, or null while there is no stroke. */
    var strokeColor: Int? = null
        private set

    init {
        shape.setColor((background as? ColorDrawable)?.color ?: Color.TRANSPARENT)
        shape.cornerRadius = 1000 * resources.displayMetrics.density
        background = shape
    }

    override fun setBackgroundColor(color: Int) {
        shape.setColor(color)
        background = shape
    }

    fun setStrokeColors(color: Int) {
        strokeColor = color
        shape.setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), color)
    }

    fun setRadius(radius: Int) {
        shape.cornerRadius = radius.toFloat()
    }
}
