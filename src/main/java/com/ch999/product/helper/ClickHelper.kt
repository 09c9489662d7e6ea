package com.ch999.product.helper

import com.ch999.jiujibase.util.ClickGate

/** One guard for the product screens: a click right after the last accepted one is not valid. */
object ClickHelper {
    private val gate = ClickGate()

    fun isValidClick(): Boolean = gate.pass()
}
