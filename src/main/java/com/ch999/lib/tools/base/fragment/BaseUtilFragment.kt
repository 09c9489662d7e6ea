/*
 * Forwards loading, message and error display from a fragment to its host when the host is a
 * BaseUtilActivity, and otherwise does nothing; handleResult shows a failure's message and passes
 * the result on unchanged.
 */
package com.ch999.lib.tools.base.fragment

import androidx.fragment.app.Fragment
import com.ch999.lib.tools.base.BaseUtilActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class BaseUtilFragment : Fragment() {

    /**
     * requireActivity throws when the fragment is not attached, while a host of another type gives
     * null here.
     */
    protected val utilActivity: BaseUtilActivity? get() = requireActivity() as? BaseUtilActivity


    fun loadWithLoading(
        keepLoading: Boolean = false,
        load: suspend CoroutineScope.() -> Unit
    ): Job? =
        utilActivity?.loadWithLoading(keepLoading, load)

    fun <T> handleResult(result: Result<T>): Result<T> {
        result.exceptionOrNull()?.let { showError(it) }
        return result
    }

    fun showMessage(msg: String?) {
        utilActivity?.showErrorDetail(msg)
    }

    /**
     * A null localizedMessage is passed on as null.
     */
    fun showError(e: Throwable) {
        showMessage(e.localizedMessage)
    }

    fun showLoading(msg: String?) = utilActivity?.showLoading()
}
