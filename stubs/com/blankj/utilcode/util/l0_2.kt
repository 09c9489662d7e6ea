// Stands in for blankj ImageUtils (shrunk name l0_2): drawable to bitmap K, padding Y0, bitmap to drawable q.
package com.blankj.utilcode.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

@Suppress("ClassName")
object l0_2 {

    /** A BitmapDrawable's own bitmap; any other drawable drawn at its intrinsic size (1x1 if it has none). */
    @JvmStatic
    fun K(drawable: Drawable): Bitmap {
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
    fun Y0(bitmap: Bitmap, padding: Int): Bitmap {
        val padded = Bitmap.createBitmap(bitmap.width + padding * 2, bitmap.height + padding * 2, Bitmap.Config.ARGB_8888)
        Canvas(padded).drawBitmap(bitmap, padding.toFloat(), padding.toFloat(), null)
        return padded
    }

    @JvmStatic
    fun q(bitmap: Bitmap): Drawable = BitmapDrawable(Utils.getApp().resources, bitmap)
}
