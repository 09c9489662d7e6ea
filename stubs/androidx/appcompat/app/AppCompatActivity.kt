// Stands in for androidx.appcompat.app.AppCompatActivity: the platform Activity plus a lifecycle scope.
package androidx.appcompat.app

import android.app.Activity
import android.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

open class AppCompatActivity : Activity(), LifecycleOwner {

    override val lifecycle = Lifecycle()

    /** The platform fragment manager does the work of AndroidX's. */
    @Suppress("DEPRECATION")
    val supportFragmentManager: FragmentManager
        get() = fragmentManager

    override fun onDestroy() {
        lifecycle.destroy()
        super.onDestroy()
    }
}
