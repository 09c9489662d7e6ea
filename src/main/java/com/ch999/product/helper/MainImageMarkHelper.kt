/*
 * Lays a product's image mark, a frame picture and a caption, as a layer over the main image using
 * FrameLayout params. Each call clears the layer first, so calling it again replaces the mark
 * rather than stacking a second one. The picture is handed to ImageLoader and fills the frame
 * later.
 */
package com.ch999.product.helper

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ch999.jiujibase.data.ProductImageMarkBeanNew
import com.scorpio.mylib.utils.ImageLoader

object MainImageMarkHelper {

    /**
     * Lays the template over the main image in [markLayout]: its frame picture as tall as
     * [image] and its text along the bottom. Marks shown before are removed.
     */
    fun showMainImageMark(context: Context, template: ProductImageMarkBeanNew.MainImageTemplateProductVo, markLayout: ViewGroup, image: View) {
        markLayout.removeAllViews()
        // Copies the image's height so the frame matches it, whether that is a fixed height,
        // WRAP_CONTENT or MATCH_PARENT; with no layout params the frame fills the layer.
        val height = image.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        if (!template.imagePath.isNullOrEmpty()) {
            val frame = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
            markLayout.addView(frame, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            // The picture arrives later on the main thread, and a failed load leaves the frame
            // empty.
            ImageLoader.load(template.imagePath, frame)
        }
        if (!template.text.isNullOrEmpty()) {
            val text = TextView(context).apply {
                text = template.text
                setTextColor(Color.WHITE)
            }
            // Bottom and centre gravity keep the caption on the lower edge, over the frame.
            markLayout.addView(text, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        }
    }
}
