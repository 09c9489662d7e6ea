// Stands in for androidx.lifecycle.Lifecycle: only the coroutine scope that lives as long as its owner.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class Lifecycle {

    /** Runs on the main thread; cancelled when the owner is destroyed. */
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Called by the owner when it is destroyed. */
    fun destroy() = coroutineScope.cancel()
}
