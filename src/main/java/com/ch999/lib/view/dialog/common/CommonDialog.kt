package com.ch999.lib.view.dialog.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ch999.lib.tools.R

/**
 * Title, message and cancel/ok buttons from [layoutId], which holds the ids common_dialog_title,
 * common_dialog_message, common_dialog_cancel and common_dialog_ok. Without [message] the
 * [titleOrMessage] is the message. Empty texts hide their views; a button without a listener
 * just closes the dialog.
 */
class CommonDialog(
    context: Context,
    layoutId: Int,
    titleOrMessage: CharSequence?,
    message: CharSequence?,
    cancelText: CharSequence?,
    cancelListener: DialogInterface.OnClickListener?,
    okText: CharSequence?,
    okListener: DialogInterface.OnClickListener?,
) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        bind(R.id.common_dialog_title, if (message == null) null else titleOrMessage)
        bind(R.id.common_dialog_message, message ?: titleOrMessage)
        bind(R.id.common_dialog_cancel, cancelText)?.setOnClickListener {
            cancelListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE) ?: dismiss()
        }
        bind(R.id.common_dialog_ok, okText)?.setOnClickListener {
            okListener?.onClick(this, DialogInterface.BUTTON_POSITIVE) ?: dismiss()
        }
    }

    private fun bind(id: Int, text: CharSequence?): TextView? {
        val view = findViewById<TextView>(id)
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return view
    }
}
