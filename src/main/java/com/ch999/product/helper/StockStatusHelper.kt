package com.ch999.product.helper

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity

class StockStatusHelper {
    companion object {
        /**
         * Stock words for a store the server gave no stock text: "有货" for status 1, 6 and 11,
         * "可调货" for 2, 3 and 7, otherwise "无货", which is shown only with [showOutOfStock].
         */
        fun setStockStatus(context: Context, view: TextView, store: DetailNoCacheEntity.ShopStockBean.ShopListBean, showOutOfStock: Boolean) {
            val (text, color) = when (store.status) {
                1, 6, 11 -> "有货" to R.color.es_red1
                2, 3, 7 -> "可调货" to R.color.es_o1
                else -> "无货" to R.color.text_title_color
            }
            view.text = text
            view.setTextColor(context.resources.getColor(color, null))
            view.visibility = if (color != R.color.text_title_color || showOutOfStock) View.VISIBLE else View.GONE
        }
    }
}
