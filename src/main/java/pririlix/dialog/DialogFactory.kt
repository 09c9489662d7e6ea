/*
 * Builds and shows confirmation dialogs with one or two buttons. Implementers supply only
 * showDialogWithLayout and the three default values. The convenience methods wrap plain Kotlin
 * callbacks in DialogInterface.OnClickListener and pass them to showDialog. showDialog builds the
 * dialog through showDialogWithLayout, calls safeShow on it, and then returns it.
 */
package pririlix.dialog

import android.app.Activity
import android.content.DialogInterface
import com.ch999.lib.common.extension.safeShow
import com.ch999.lib.view.dialog.common.CommonDialog

interface DialogFactory {

     /**
      * A null cancelListener or okListener still gets a wrapper that dismisses the dialog, so
      * either button always closes it.
      */
     fun showDialogWithTwoButtons(
        activity: Activity,
        titleOrMessage: CharSequence? = null,
        message: CharSequence? = null,
        cancelText: CharSequence? = defaultCancelText,
        cancelListener: (() -> Unit)? = null,
        okText: CharSequence? = defaultOkText,
        okListener: (() -> Unit)? = null
    ): CommonDialog =
        this.showDialog(
            activity,
            titleOrMessage = titleOrMessage,
            message = message,
            cancelText = cancelText,
            cancelListener = DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                di.dismiss()
                // The dialog is dismissed before the caller's callback runs.
                cancelListener?.invoke()
            },
            okText = okText,
            okListener = DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                di.dismiss()
                okListener?.invoke()
            }
        )

    /**
     * showDialog calls safeShow on the returned dialog afterwards, so implementations only need to
     * build it.
     */
    fun showDialogWithLayout(
        activity: Activity,
        contentLayoutId: Int,
        titleOrMessage: CharSequence?,
        message: CharSequence?,
        cancelText: CharSequence?,
        cancelListener: DialogInterface.OnClickListener?,
        okText: CharSequence?,
        okListener: DialogInterface.OnClickListener?
    ): CommonDialog

    /**
     * Unlike the two-button variant, the caller's callback runs first and the dismiss comes after
     * it.
     */
    fun showDialogWithOneButton(
        activity: Activity,
        titleOrMessage: CharSequence? = null,
        message: CharSequence? = null,
        okText: CharSequence? = defaultOkText,
        okListener: (() -> Unit)? = null
    ) =
        this.showDialog(
            activity,
            titleOrMessage = titleOrMessage,
            message = message,
            cancelText = null,
            cancelListener = null,
            okText = okText,
            okListener = DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                okListener?.invoke()
                di.dismiss()
            }
        )

    /**
     * The convenience methods pass arguments by name, so contentLayoutId falls back to
     * defaultLayoutId.
     */
    fun showDialog(
        activity: Activity,
        contentLayoutId : Int = defaultLayoutId,
        titleOrMessage: CharSequence?,
        message: CharSequence?,
        cancelText: CharSequence?,
        cancelListener: DialogInterface.OnClickListener?,
        okText: CharSequence?,
        okListener: DialogInterface.OnClickListener?
    ): CommonDialog {
        val dialog =
            this.showDialogWithLayout(
                activity,
                contentLayoutId,
                titleOrMessage,
                message,
                cancelText,
                cancelListener,
                okText,
                okListener
            )
        // The same instance is returned, so callers can dismiss or update the dialog later.
        dialog.safeShow()
        return dialog
    }

    /**
     * Default arguments read these properties on every call, so implementations may return values
     * that change.
     */
    val defaultLayoutId : Int
    val defaultCancelText : CharSequence?
    val defaultOkText : CharSequence?
}
