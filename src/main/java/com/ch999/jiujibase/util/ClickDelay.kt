package com.ch999.jiujibase.util

import android.os.SystemClock
import android.view.View

/** Lets a click pass only when [delayMs] have gone by since the last one that passed. */
class ClickGate(private val delayMs: Long = 500) {
    private var last = -delayMs

    fun pass(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - last < delayMs) return false
        last = now
        return true
    }
}

/** Click listener that ignores taps coming within the delay of the last handled one. */
fun View.clickDelay(action: (View) -> Unit) {
    val gate = ClickGate()
    setOnClickListener { if (gate.pass()) action(it) }
}
