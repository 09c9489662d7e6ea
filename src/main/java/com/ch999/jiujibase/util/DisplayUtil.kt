/*
 * Screen and tag helpers. addTagViews turns a TagBean list into red bordered RoundButton chips
 * appended to a container, converting dp sizes itself so that callers pass design values.
 */
package com.ch999.jiujibase.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.density.DensityUtils
import com.bumptech.glide.request.transition.Transition
import com.ch999.jiujibase.data.TagBean
import com.ch999.jiujibase.view.RoundButton
import com.scorpio.mylib.utils.ImageLoader

object DisplayUtil {

    private const val TAG_COLOR = "#F21C1C"

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Adds one bordered tag per non-empty tag text to [container], with its icon (when given)
     * left of the text. Sizes are dp (text sp), [height] px or a LayoutParams constant.
     */
    @JvmStatic
    fun addTagViews(
        context: Context, tags: List<TagBean>?, container: ViewGroup, height: Int,
        textSizeSp: Int, iconWidth: Int, iconHeight: Int, radius: Int, paddingH: Int, iconGap: Int,
        paddingV: Int, marginEnd: Int, marginTop: Int, bold: Boolean
    ) {
        // Every dp argument goes through this before it reaches a view. height does not, because
        // it is already px or a LayoutParams constant.
        fun px(dp: Int) = DensityUtils.dpToPx(context, dp.toFloat())
        val color = Color.parseColor(TAG_COLOR)
        // Tags with null or empty text are skipped, and a null list adds nothing.
        tags?.filter { !it.text.isNullOrEmpty() }?.forEach { tag ->
            val view = RoundButton(context).apply {
                text = tag.text
                // TextView.textSize is taken in sp, so textSizeSp needs no conversion.
                textSize = textSizeSp.toFloat()
                gravity = Gravity.CENTER
                // Fake bold thickens the strokes of the same typeface instead of switching to a
                // bold font.
                paint.isFakeBoldText = bold
                setTextColor(color)
                setStrokeColors(color)
                setRadius(px(radius))
                setPadding(px(paddingH), px(paddingV), px(paddingH), px(paddingV))
                compoundDrawablePadding = px(iconGap)
            }
            // The icon loads asynchronously, so the chip is added without it and gains the
            // drawable later. Bounds are set first because setCompoundDrawables draws at the
            // drawable's own bounds.
            if (!tag.icon.isNullOrEmpty()) {
                ImageLoader.loadDrawable(tag.icon, object : ImageLoader.LoadCallback<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        resource.setBounds(0, 0, px(iconWidth), px(iconHeight))
                        view.setCompoundDrawables(resource, null, null, null)
                    }
                })
            }
            // The margins sit on LinearLayout params, and only the top and end margins are set.
            container.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height).apply {
                setMargins(0, px(marginTop), px(marginEnd), 0)
            })
        }
    }
}
