// Stands in for androidx.lifecycle.LifecycleOwner and lifecycleScope (LifecycleOwnerKt).
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

interface LifecycleOwner {
    val lifecycle: Lifecycle
}

/** Main-thread scope cancelled when the owner is destroyed. */
val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = lifecycle.coroutineScope
