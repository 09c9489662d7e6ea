package app.density

import android.content.Context

/**
 * 密度转化 dp->px px->dp
 */
class DensityUtils {

    companion object Converter {

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        @JvmStatic
        fun dpToPx(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adds 0.5 so the truncating toInt rounds to nearest, e.g. 10dp at density 2.75 gives
            // 27.5 + 0.5 = 28px.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        fun pxToDp(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }

    }
}
