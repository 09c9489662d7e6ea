// Stands in for com.monkeylu.fastandroid.safe.SafeDialogHelper: show or dismiss a dialog without crashing.
package com.monkeylu.fastandroid.safe

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

object SafeDialogHelper {

    /** Shows the dialog unless it is already showing or its activity is finishing or destroyed. */
    fun show(dialog: Dialog?) {
        if (dialog == null || dialog.isShowing) return
        val activity = findActivity(dialog.context)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        dialog.show()
    }

    /** Dismisses the dialog only while it is showing. */
    fun dismiss(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }

    private tailrec fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
