// Stands in for androidx.fragment.app.Fragment: the platform Fragment plus requireActivity().
@file:Suppress("DEPRECATION")

package androidx.fragment.app

import android.app.Activity

open class Fragment : android.app.Fragment() {

    fun requireActivity(): Activity =
        activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")
}
