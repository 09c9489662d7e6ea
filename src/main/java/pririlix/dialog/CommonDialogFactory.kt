/*
 * Supplies a CommonDialog, a default layout and default button texts to the dialog factory
 * interface.
 */
package pririlix.dialog

import android.app.Activity
import android.content.DialogInterface
import com.ch999.lib.tools.R
import com.ch999.lib.view.dialog.common.CommonDialog

/** The project's [DialogFactory]: a [CommonDialog] on the tools_dialog_common layout. */
class CommonDialogFactory : DialogFactory {

    /**
     * Returns a new CommonDialog on every call and passes each argument through unchanged.
     */
    override fun showDialogWithLayout(
        activity: Activity,
        contentLayoutId: Int,
        titleOrMessage: CharSequence?,
        message: CharSequence?,
        cancelText: CharSequence?,
        cancelListener: DialogInterface.OnClickListener?,
        okText: CharSequence?,
        okListener: DialogInterface.OnClickListener?
    ) = CommonDialog(activity, contentLayoutId, titleOrMessage, message, cancelText, cancelListener, okText, okListener)

    /**
     * These are getters, so each read returns the default again.
     */
    override val defaultLayoutId get() = R.layout.tools_dialog_common
    /**
     * The default button texts are the Chinese words for cancel and confirm.
     */
    override val defaultCancelText: CharSequence get() = "取消"
    override val defaultOkText: CharSequence get() = "确定"
}
