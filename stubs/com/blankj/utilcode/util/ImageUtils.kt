// Stands in for com.blankj.utilcode.util.ImageUtils: drawable to bitmap, padding, bitmap to drawable.
package com.blankj.utilcode.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object ImageUtils {

    /** A BitmapDrawable's own bitmap; any other drawable drawn at its intrinsic size (1x1 if it has none). */
    @JvmStatic
    fun drawable2Bitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** A new bitmap with [padding] transparent pixels added on every side. */
    @JvmStatic
    fun addPadding(bitmap: Bitmap, padding: Int): Bitmap {
        val padded = Bitmap.createBitmap(bitmap.width + padding * 2, bitmap.height + padding * 2, Bitmap.Config.ARGB_8888)
        Canvas(padded).drawBitmap(bitmap, padding.toFloat(), padding.toFloat(), null)
        return padded
    }

    @JvmStatic
    fun bitmap2Drawable(bitmap: Bitmap): Drawable = BitmapDrawable(Utils.getApp().resources, bitmap)
}
