/*
 * Runs decoding on a pool of two threads that share one OkHttp client. Results come back through a
 * main-looper handler, so callbacks may touch views. load and loadImage wrap loadDrawable for an
 * ImageView, and decode picks a network fetch or a file read.
 */
package com.scorpio.mylib.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

/**
 * Loads pictures from http(s) URLs or file paths off the main thread and hands them over on the
 * main thread. A missing source or a failed load reports [LoadCallback.onLoadFailed].
 */
object ImageLoader {

    /**
     * The callback has the shape of Glide's target, but here the transition is always null. The
     * default onLoadFailed does nothing.
     */
    abstract class LoadCallback<T> {
        abstract fun onResourceReady(resource: T, transition: Transition<in T>?)

        open fun onLoadFailed(errorDrawable: Drawable?) {}
    }

    /**
     * At most two decodes run at once, and further loads wait in the queue.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun load(url: String?, view: ImageView) = loadImage(url, view)

    /** Shows the picture in [view]; a failed load clears it. */
    @JvmStatic
    fun loadImage(url: String?, view: ImageView) {
        loadDrawable(url, object : LoadCallback<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.setImageDrawable(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setImageDrawable(errorDrawable)
            }
        })
    }

    @JvmStatic
    fun loadDrawable(url: String?, callback: LoadCallback<Drawable>) {
        // A null or empty source fails at once, on the caller's thread, and never reaches the
        // pool.
        if (url.isNullOrEmpty()) {
            callback.onLoadFailed(null)
            return
        }
        executor.execute {
            // Any exception from the network or the decoder becomes a null bitmap, which is
            // reported as a failure.
            val bitmap = runCatching { decode(url) }.getOrNull()
            mainHandler.post {
                if (bitmap == null) callback.onLoadFailed(null)
                else callback.onResourceReady(BitmapDrawable(Resources.getSystem(), bitmap), null)
            }
        }
    }

    private fun decode(url: String): Bitmap? {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.removePrefix("file://"))
        }
        // The blocking call runs on a pool thread and use closes the response; a status outside
        // 2xx gives null.
        client.newCall(Request.Builder().url(url).build()).execute().use {
            return if (it.isSuccessful) BitmapFactory.decodeStream(it.body?.byteStream()) else null
        }
    }
}
