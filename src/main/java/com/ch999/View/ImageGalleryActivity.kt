/*
 * Shows the image urls from the intent as horizontally scrolled pages, each exactly one screen
 * wide, so a page's offset is its index times the screen width. The companion's start builds the
 * intent whose extras onCreate reads back under the same keys.
 */
package com.ch999.View

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.scorpio.mylib.utils.ImageLoader

/**
 * Full-screen gallery: the pictures side by side, one screen wide each, opened at the given
 * position, with the title above them when there is one.
 */
class ImageGalleryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing url list gives an empty gallery rather than a crash. A missing position opens
        // the first page.
        val urls = intent.getStringArrayListExtra(EXTRA_URLS).orEmpty()
        val position = intent.getIntExtra(EXTRA_POSITION, 0)
        // Each page gets exactly this width, which is what lets position * width below land on a
        // page boundary.
        val width = resources.displayMetrics.widthPixels
        val pages = LinearLayout(this)
        urls.forEach { url ->
            pages.addView(ImageView(this).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                ImageLoader.load(url, this)
            }, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val scroller = HorizontalScrollView(this).apply { addView(pages) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@ImageGalleryActivity).apply {
                text = intent.getStringExtra(EXTRA_TITLE)
                // A missing or empty title removes the TextView from the layout instead of leaving
                // a blank line above the pictures.
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            })
            // Height 0 with weight 1 lets the scroller take all the height left under the title.
            addView(scroller, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Posted so that it runs after layout, because before measuring the scroller has no scroll
        // range and would clamp the offset to 0. For example, position 2 on a 1080px screen
        // scrolls to x 2160.
        scroller.post { scroller.scrollTo(position * width, 0) }
    }

    companion object {
        const val EXTRA_URLS = "urls"
        const val EXTRA_TYPE = "type"
        const val EXTRA_POSITION = "position"
        const val EXTRA_TITLE = "title"

        /** [type] is the caller's kind of pictures (2: product images), passed on with the rest. */
        fun start(context: Context, urls: ArrayList<String>, type: Int, position: Int, title: String?) {
            val intent = Intent(context, ImageGalleryActivity::class.java)
                .putStringArrayListExtra(EXTRA_URLS, urls)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_TITLE, title)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
