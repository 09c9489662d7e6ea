package com.ch999.lib.common.extension

import android.app.Dialog
import com.monkeylu.fastandroid.safe.SafeDialogHelper

/** Shows the dialog unless it is showing already or its activity is going away. */
fun Dialog.safeShow() = SafeDialogHelper.show(this)
