/*
 * Removes every item decoration by always deleting index zero until the count reaches zero;
 * resetting only clears.
 */
package app.recyclerview

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

fun RecyclerView.resetItemDecorations() {
    clearItemDecorations()
}
