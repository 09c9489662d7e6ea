package dialog

import com.ch999.View.ProgressDialog
import com.ch999.lib.common.extension.safeShow

/** Shows the loading dialog unless it is already up. */
fun ProgressDialog.showLoading() = safeShow()
