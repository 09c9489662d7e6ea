// Stands in for rxandroid's rx.android.schedulers.AndroidSchedulers.
package rx.android.schedulers

import android.os.Handler
import android.os.Looper
import rx.Scheduler
import rx.schedulers.Schedulers

object AndroidSchedulers {

    private val mainThreadScheduler: Scheduler by lazy {
        val handler = Handler(Looper.getMainLooper())
        Schedulers.from { handler.post(it) }
    }

    /** Runs work on the main Looper. */
    @JvmStatic
    fun mainThread(): Scheduler = mainThreadScheduler
}
