/*
 * Builds a modal confirmation dialog about three quarters of the screen wide, with a message, an
 * OK button, an optional cancel button and an optional check box. Callers go through create or
 * createWithOptions, which construct the dialog and call show2 to fill the views, attach click
 * handlers and show it. The handlers live in the companion object and take the dialog as a
 * parameter. OK reports true and cancel reports false, and each dismisses only when autoDismiss is
 * set. The check state lives in the check view's selected flag, which isChecked reads.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ch999.lib.tools.fastsend.R
import com.ch999.lib.tools.fastsend.databinding.DialogDeviceMsgConfirmBinding
import kotlin.math.roundToInt

class ConfirmDialog(context: Context, private val autoDismiss: Boolean = true) : Dialog(context) {
    private val binding = DialogDeviceMsgConfirmBinding.inflate(LayoutInflater.from(context))

    val isChecked: Boolean
        get() = binding.checkView.isSelected

    init {
        val metrics = context.resources.displayMetrics
        // On a 1080-pixel-wide screen this gives 1080 × 0.75 = 810 pixels.
        val width = (metrics.widthPixels * 0.75f).roundToInt()
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // requestWindowFeature must run before setContentView, which would otherwise make it
        // throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(binding.root, params)
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // buttons or an explicit dismiss.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        this.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            // The transparent background drops the default window frame so only the layout's own
            // background shows.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window wraps its content, so the width given to setContentView sets the dialog's
            // width.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show2(msg: String, okStr: String, cancelStr: String? = null, onAction: ((Boolean) -> Unit)? = null, checkTips: String? = null, onChecked: ((Boolean) -> Unit)? = null): ConfirmDialog {
        binding.message.text = msg
        binding.okButton.text = okStr
        // A null or empty cancelStr hides the cancel button; its listener is still attached below.
        if (cancelStr.isNullOrEmpty()) {
            binding.cancelButton.visibility = View.GONE
        }
        else {
            binding.cancelButton.visibility = View.VISIBLE
            binding.cancelButton.text = cancelStr
        }
        binding.okButton.setOnClickListener { view -> onOkClick(onAction, this, view) }
        binding.cancelButton.setOnClickListener { view -> onCancelClick(onAction, this, view) }
        if (checkTips.isNullOrEmpty()) {
            binding.checkView.visibility = View.GONE
        }
        else {
            binding.checkView.visibility = View.VISIBLE
            binding.checkTipsText.text = checkTips
        }
        // The listener is attached even when the check view is hidden.
        binding.checkView.setOnClickListener { view -> onCheckClick(this, onChecked, view) }
        this.show()
        // show2 returns the dialog it has shown, so callers can keep it for setMessage, isChecked
        // or dismiss.
        return this
    }

    fun setMessage(msg: String) {
        binding.message.text = msg
    }

    companion object {
        /**
         * Uses autoDismiss true and shows no check box.
         */
        fun create(context: Context, msg: String, okStr: String, cancelStr: String? = null, onAction: ((Boolean) -> Unit)? = null)
            = ConfirmDialog(context).show2(msg, okStr, cancelStr, onAction)

        fun createWithOptions(context: Context, msg: String, okStr: String, cancelStr: String? = null, autoDismiss: Boolean = true, onAction: ((Boolean) -> Unit)? = null, checkTips: String? = null, onChecked: ((Boolean) -> Unit)? = null)
            = ConfirmDialog(context, autoDismiss).show2(msg, okStr, cancelStr, onAction, checkTips, onChecked)

        private fun onOkClick(onAction: ((Boolean) -> Unit)?, dialog: ConfirmDialog, view: View) {
            onAction?.invoke(true)
            // The callback runs before the dismiss. With autoDismiss false the dialog stays open
            // until the caller dismisses it.
            if (dialog.autoDismiss) { dialog.dismiss() }
        }

        private fun onCancelClick(onAction: ((Boolean) -> Unit)?, dialog: ConfirmDialog, view: View) {
            onAction?.invoke(false)
            if (dialog.autoDismiss) { dialog.dismiss() }
        }

        // Toggles the check state and updates its icon before notifying the listener.
        private fun onCheckClick(dialog: ConfirmDialog, onChecked: ((Boolean) -> Unit)?, view: View) {
            dialog.binding.checkView.isSelected = !dialog.binding.checkView.isSelected
            dialog.binding.checkIcon.setImageResource(if (dialog.binding.checkView.isSelected) R.mipmap.ic_check_red else R.mipmap.icon_check_false_cart)
            onChecked?.invoke(dialog.binding.checkView.isSelected)
        }
    }
}
