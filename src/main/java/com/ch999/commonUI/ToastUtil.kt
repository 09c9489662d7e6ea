package com.ch999.commonUI

import android.content.Context
import android.widget.Toast

/** Short toasts for messages, longer ones for errors; nothing is shown without a context or text. */
object ToastUtil {

    @JvmStatic
    fun show(context: Context?, msg: String?) = toast(context, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showError(context: Context?, msg: String?) = toast(context, msg, Toast.LENGTH_LONG)

    private fun toast(context: Context?, msg: String?, duration: Int) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, duration).show()
    }
}
