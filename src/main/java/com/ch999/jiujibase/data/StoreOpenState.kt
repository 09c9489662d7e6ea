package com.ch999.jiujibase.data

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ch999.jiujibase.view.RoundButton

/** Opening state of a store: [text] for the tag, [tips] (e.g. next opening time) instead of the hours. */
class StoreOpenState {
    var status: Int = 0
    var text: String? = null
    var tips: String? = null

    val isOpen: Boolean get() = status == OPEN

    companion object {
        const val OPEN = 1
    }
}

/**
 * Writes the opening hours (or the state's tips) into [timeView] and the state into [tagView],
 * green while open and grey otherwise unless [color] is given; no state text hides the tag.
 */
fun fill(state: StoreOpenState?, timeView: TextView, tagView: RoundButton, timeText: String, color: Int?) {
    timeView.text = state?.tips?.takeIf { it.isNotEmpty() } ?: timeText
    val text = state?.text
    if (state == null || text.isNullOrEmpty()) {
        tagView.visibility = View.GONE
        return
    }
    val tagColor = color ?: Color.parseColor(if (state.isOpen) "#0BBE69" else "#999999")
    tagView.visibility = View.VISIBLE
    tagView.text = text
    tagView.setTextColor(tagColor)
    tagView.setStrokeColors(tagColor)
}
