package com.ch999.lib.tools.utils

import android.content.Intent
import com.ch999.lib.jiujicache.PririlixCache

/** Decides what the launch screen does: ask for the agreement, or hand off to the app's screen. */
object StartupGuard {
    /** The key AgreementDialog stores once the user agrees. */
    private const val KEY_AGREEMENT = "key_tools_agreement"

    /** The screen opened once the agreement is given; the host app sets it at start-up. */
    @JvmStatic
    var launchIntent: Intent? = null

    fun shouldShowAgreement(): Boolean = !PririlixCache.getBoolean(KEY_AGREEMENT, false)

    /** A fresh copy of [launchIntent]. */
    fun buildLaunchIntent(): Intent =
        Intent(checkNotNull(launchIntent) { "StartupGuard.launchIntent is not set" })
}
