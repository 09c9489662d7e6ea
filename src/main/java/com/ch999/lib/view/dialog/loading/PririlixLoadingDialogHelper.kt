package com.ch999.lib.view.dialog.loading

import android.app.Activity
import com.ch999.View.ProgressDialog
import dialog.showLoading

/** One loading dialog per activity, made on first use. */
class PririlixLoadingDialogHelper(private val activity: Activity) {
    private val dialog by lazy { ProgressDialog(activity) }

    fun showLoadingDialog() = dialog.showLoading()

    fun dismissLoadingDialog() = dialog.dismiss()
}
