// Stands in for androidx.core.view ViewKt (View.isVisible).
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View

/** True when VISIBLE; setting false makes the view GONE. */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
