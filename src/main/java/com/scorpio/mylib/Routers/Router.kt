/*
 * Collects a url and a context in the Builder, then navigate() starts the platform's view screen
 * for that url.
 */
package com.scorpio.mylib.Routers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a url through the platform: whichever screen handles ACTION_VIEW for it. */
class Router {

    class Builder {
        private var url: String? = null
        private var context: Context? = null

        fun setUrl(url: String?) = apply { this.url = url }

        fun setContext(context: Context?) = apply { this.context = context }

        fun navigate() {
            // Without a context, or with a null or empty url, navigate does nothing.
            val context = context ?: return
            if (url.isNullOrEmpty()) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from a context that is not an activity needs a new task, so the
            // flag is added only in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
