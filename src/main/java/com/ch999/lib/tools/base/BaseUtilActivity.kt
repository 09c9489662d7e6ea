/*
 * An abstract activity base that gives subclasses toast helpers, a lazily created loading dialog,
 * and a coroutine runner wrapped in that dialog. Each message helper calls down the chain to
 * showToast, so every one of them ends in ToastUtil.show. loadWithLoading launches in
 * lifecycleScope, shows the dialog first, and hides it in finally unless keepLoading is set; in
 * that case the caller must call hideLoading later.
 */
package com.ch999.lib.tools.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ch999.commonUI.ToastUtil
import com.ch999.lib.view.dialog.loading.PririlixLoadingDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseUtilActivity : AppCompatActivity() {

    /** 简易 loading 对话框辅助类 */
    private val loadingDialogHelper by lazy {
        PririlixLoadingDialogHelper(this)
    }

    // ---------- 上下文便捷访问 ----------
    protected val activity
        get() = this

    protected val context: Context
        get() = this

    /* -------------------------------------------------------------
     *  Toast / 消息提示
     * ------------------------------------------------------------- */

    fun showMessage(msg: String?) = showToast(msg)

    fun showErrorMessage(msg: String?) = showToast(msg)

    fun showErrorDetail(msg: String?) = showErrorMessage(msg)

    /**
     * localizedMessage may be null, and that null is passed on to the toast unchanged.
     */
    fun showError(e: Throwable) = showErrorDetail(e.localizedMessage)

    fun showToast(msg: String?) = ToastUtil.show(this, msg)

    /* -------------------------------------------------------------
     *  Loading 控制
     * ------------------------------------------------------------- */

    fun showLoading() = loadingDialogHelper.showLoadingDialog()

    fun hideLoading() = loadingDialogHelper.dismissLoadingDialog()

    fun loadWithLoading(
        keepLoading: Boolean = false,
        load: suspend CoroutineScope.() -> Unit,
    ) = lifecycleScope.launch {
        showLoading()
        try {
            load.invoke(this)
        } finally {
            if (!keepLoading) hideLoading()
        }
    }

    /**
     * A failed Result is shown as a toast, and the same Result comes back unchanged for further
     * chaining; a success shows nothing.
     */
    fun <T> Result<T>.handleResult(): Result<T> {
        exceptionOrNull()?.let { showError(it) }
        return this
    }
}
