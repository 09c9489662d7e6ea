/*
 * An entry activity that keeps fonts at the default size, then forwards to the intent built by
 * StartupGuard and closes itself. When StartupGuard reports that the agreement must be shown, the
 * forward waits until the agreement dialog is dismissed. Otherwise it happens at once in onCreate.
 * Once the content view is set, the status bar is made transparent over R.id.fake_status_bar.
 */
package com.ch999.lib.tools.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.agreement.AgreementDialog
import com.ch999.lib.tools.R
import com.ch999.lib.tools.utils.StartupGuard
import com.ch999.jiujibase.util.ThemeUtil
import com.gyf.immersionbar.ImmersionBar

open class BaseActivity:AppCompatActivity() {
    /**
     * Built on first use, so activities that skip the agreement never construct the dialog.
     */
    private val agreementDialog by lazy {
        AgreementDialog(this)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // setToDefaults gives fontScale 1.0 and resets the other fields too. A system scale of 1.3
        // is replaced on the first call, and later calls then read 1.0 and skip the update.
        if (resources.configuration.fontScale != 1.0f) {
            // 强制字体大小为默认值
            val configuration = Configuration()
            configuration.setToDefaults()
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (StartupGuard.shouldShowAgreement()) {
            // The dialog closes only when the user agrees; this activity then hands off as below.
            agreementDialog.setOnDismissListener { startActivity(StartupGuard.buildLaunchIntent()); finish() }
            agreementDialog.showIfNotAgreed()
            // Returning here leaves the hand-off to the dismiss listener, so the launch intent is
            // started only once.
            return
        }
        startActivity(StartupGuard.buildLaunchIntent())
        finish()
    }
    override fun setContentView(view: View?) {
        super.setContentView(view)
        // This runs after the view is attached, so the placeholder id can be found. A dark font is
        // used only outside dark mode.
        ImmersionBar.with(this)
            .statusBarView(R.id.fake_status_bar)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(!ThemeUtil.isDarkMode(this))
            .init()

    }

}
