/*
 * Lays its rows out as TextViews of rowHeight in one vertical LinearLayout inside the ScrollView,
 * so scrollY divided by rowHeight maps to an item index. The field selected holds the state.
 * select scrolls to it, recolours the rows and optionally reports it. Every scroll change reposts
 * the settle runnable, so it runs only 100 ms after scrolling stops and snaps to the nearest row.
 */
package com.ch999.commonUI

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertical column of text rows; the row in the middle of three is the selection. One blank
 * row ([OFFSET]) pads each end, so the listener gets the item index plus [OFFSET]. Tapping a row
 * selects it; after a scroll comes to rest the row nearest the middle is selected.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    interface OnWheelViewListener {
        fun onSelected(selectedIndex: Int, item: String)
    }

    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * This is 40dp in px, for example 120 on a density-3 screen. The view is forced to exactly
     * three of these rows.
     */
    private val rowHeight = (40 * resources.displayMetrics.density).toInt()
    private var items: List<String> = emptyList()
    private var selected = 0
    private var listener: OnWheelViewListener? = null
    private val settle = Runnable {
        if (items.isEmpty()) return@Runnable
        // Rounds to the nearest row. With rowHeight 120, scrollY 170 gives (170 + 60) / 120 = 1,
        // and the result is clamped to the item range.
        val index = ((scrollY + rowHeight / 2) / rowHeight).coerceIn(0, items.size - 1)
        // An unchanged index only snaps back to the row's exact offset and does not notify the
        // listener again.
        if (index != selected) select(index, true) else scrollTo(0, selected * rowHeight)
    }

    init {
        isVerticalScrollBarEnabled = false
        addView(column)
    }

    fun setV_width(width: Int) {
        // Creates width-wide, wrap-content params when none exist yet; otherwise only the width is
        // changed.
        layoutParams = (layoutParams ?: LayoutParams(width, LayoutParams.WRAP_CONTENT)).also { it.width = width }
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener?) {
        this.listener = listener
    }

    fun setItems(list: List<String>?) {
        items = list.orEmpty()
        column.removeAllViews()
        // The blank padding rows let the first and last items reach the middle slot, which puts
        // item i in row i + OFFSET.
        val rows = List(OFFSET) { "" } + items + List(OFFSET) { "" }
        rows.forEachIndexed { row, text ->
            val view = TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                // Padding rows get no click listener, so tapping them does nothing.
                if (row - OFFSET in items.indices) setOnClickListener { select(row - OFFSET, true) }
            }
            column.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight))
        }
        // Keeps the previous selection while it still fits, or clamps it to the last item. An
        // empty list selects 0 without reporting.
        select(selected.coerceIn(0, (items.size - 1).coerceAtLeast(0)), false)
    }

    /** Shows [index] as the selection without telling the listener. */
    fun setSeletion(index: Int) = select(index, false)

    private fun select(index: Int, report: Boolean) {
        selected = index
        scrollTo(0, index * rowHeight)
        for (row in 0 until column.childCount) {
            (column.getChildAt(row) as TextView).setTextColor(if (row == index + OFFSET) Color.BLACK else Color.LTGRAY)
        }
        // The reported index includes OFFSET, so the first item arrives as 1, while items[index]
        // is read without it.
        if (report && index in items.indices) listener?.onSelected(index + OFFSET, items[index])
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to three rows, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Reapplies the selected offset once children are laid out, since an earlier scrollTo is
        // clamped while there is no scroll range.
        if (changed) scrollTo(0, selected * rowHeight)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Cancelling the pending settle restarts the 100 ms wait on every scroll step.
        removeCallbacks(settle)
        postDelayed(settle, 100)
    }

    companion object {
        const val OFFSET = 1
    }
}
