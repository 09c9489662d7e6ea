/*
 * Robolectric tests that drive the two- and three-column wheel pickers by clicking wheel rows and
 * the ok button. Each listener callback is appended to calls as a string, and the whole sequence
 * is compared at the end. The tap helper finds views in the dialog's window, and each test shows
 * the dialog before it sets the listener and items and starts tapping.
 */
package com.ch999.cart.view

import android.view.View
import android.widget.LinearLayout
import com.ch999.cart.R
import com.ch999.commonUI.BottomDialog
import com.ch999.commonUI.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.activity

@RunWith(RobolectricTestRunner::class)
class TimeDialogsTest {

    /**
     * Ordered log of listener callbacks. JUnit makes a new test instance for each method, so the
     * log starts empty in each test.
     */
    private val calls = mutableListOf<String>()

    /** Taps item [index] of a wheel, or the ok button without one. */
    private fun BottomDialog.tap(id: Int, index: Int = 0): Boolean {
        val view = dialog.window!!.decorView.findViewById<View>(id)
        // A row index maps to child index + WheelView.OFFSET of the wheel's first LinearLayout, so
        // tapping row 2 clicks child 2 + OFFSET. Any other view, such as btn_ok, is clicked
        // directly.
        return ((view as? WheelView)?.let { (it.getChildAt(0) as LinearLayout).getChildAt(index + WheelView.OFFSET) } ?: view).performClick()
    }

    @Test
    fun twoColumnsReportChoicesAndConfirm() {
        val dialog = TwoColumnTimeDialog(activity())
        dialog.show()
        dialog.setListener(object : TwoColumnTimeDialog.TwoColumnTimeListener {
            // This refill happens inside the callback, so the second column changes every time the
            // first column changes.
            override fun onFirstChanged(index: Int) { calls += "first $index"; dialog.setSecondItems(listOf("9:00", "10:00")) }
            override fun onConfirm(firstIndex: Int, secondIndex: Int) { calls += "ok $firstIndex $secondIndex" }
        })
        dialog.setItems(listOf("今天", "明天", "后天"), listOf("上午", "下午", "晚上"))
        // The two-column listener has no second-column callback, so this tap adds nothing to
        // calls.
        dialog.tap(R.id.wheelview2, 2)
        dialog.tap(R.id.wheelview1, 2)
        // Refilling the second column in onFirstChanged drops the earlier tap on row 2, so confirm
        // reports 2 0.
        dialog.tap(R.id.btn_ok)
        dialog.tap(R.id.wheelview2, 1)
        dialog.tap(R.id.btn_ok)
        // After the refill, the second column keeps later choices; tapping row 1 gives ok 2 1.
        assertEquals(listOf("first 2", "ok 2 0", "ok 2 1"), calls)
    }

    @Test
    fun threeColumnsRefillAndConfirm() {
        val dialog = ThreeColumnTimeDialog(activity())
        dialog.show()
        dialog.setListener(object : ThreeColumnTimeDialog.ThreeColumnTimeListener {
            override fun onFirstChanged(index: Int) { calls += "first $index" }
            override fun onSecondChanged(index1: Int, index2: Int) { calls += "second $index1 $index2" }
            override fun onConfirm(index1: Int, index2: Int, index3: Int) { calls += "ok $index1 $index2 $index3" }
        })
        dialog.setItems(listOf("云南", "四川"), listOf("昆明", "大理"), listOf("五华", "盘龙"))
        // Tapping row 1 of the first wheel gives first 1. The test then refills the second column
        // itself, because this listener does not.
        dialog.tap(R.id.wheelview1, 1)
        dialog.setSecondItems(listOf("成都", "绵阳"))
        dialog.tap(R.id.wheelview2, 1)
        // The third wheel has no change callback, so this tap is not logged.
        dialog.tap(R.id.wheelview3, 1)
        // Refilling the third column resets its choice, so confirm reports 1 1 0 even though row 1
        // of wheelview3 was tapped.
        dialog.setThirdItems(listOf("涪城", "游仙"))
        dialog.tap(R.id.btn_ok)
        assertEquals(listOf("first 1", "second 1 1", "ok 1 1 0"), calls)
    }
}
