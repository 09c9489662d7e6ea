/*
 * Checks that clearItemDecorations empties a RecyclerView that holds three decorations.
 */
package app.recyclerview

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecyclerViewUtilsTest {

    @Test
    fun clearItemDecorations_removesEveryDecoration() {
        val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())
        // Three separate decorations make sure that more than one removal happens.
        repeat(3) { recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {}) }

        recyclerView.clearItemDecorations()

        assertEquals(0, recyclerView.itemDecorationCount)
    }
}
