/*
 * Binds recommended accessory cards on the order confirmation screen: name, image, price, an
 * original price shown struck through only when it is higher, and selected or unselected styling
 * driven by the cart count. Tapping the select icon adds one unit when unselected or removes one
 * cart entry when selected. Tapping the card opens product detail and reports a statistics event
 * tagged with statisticsId and the ppid. Each item's isCanClickLocal flag marks a cart request in
 * flight, and toggleSelection ignores flagged items. clearCanClickLocal must run once a request
 * completes, or those items stay unresponsive to taps.
 */
package com.ch999.cart.adapter

import android.graphics.Paint

import com.ch999.View.ProgressDialog
import com.ch999.cart.R
import com.ch999.cart.databinding.ItemCartConfirmOrderRecommendBinding
import com.ch999.cart.model.StockStateTimeData
import com.ch999.cart.presenter.CartPresenter
import com.ch999.jiujibase.util.ParseUtil
import com.ch999.jiujibase.util.ProductNavigator
import com.ch999.jiujibase.util.clickDelay
import com.ch999.lib.statistics.StatisticsReporter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class OrderRecommendPatrsAdapter(data : List<StockStateTimeData.OrderRecommendPartsBean.ListBean>,
                                 private val statisticsId:String,
                                 val presenter: CartPresenter?,
                                 private val progressDialog: ProgressDialog?
):
    BaseQuickAdapter<StockStateTimeData.OrderRecommendPartsBean.ListBean
    , BaseViewHolder>(R.layout.item_cart_confirm_order_recommend, data){

    // Unblocks every item at once, including items that have no request pending.
    fun clearCanClickLocal(){
        data.forEach {
            it.isCanClickLocal = false
        }
    }

    // Acts on only the first item with a matching ppid, and does nothing when none matches.
    // Passing false means an already selected item stays selected.
    fun selectByPpid(ppid: String) {
        data.firstOrNull { ppid == it.ppid }?.let { toggleSelection(it, false) }
    }

    /**
     * Adds an unselected item to the cart; a selected item is only removed when [allowRemove] is true.
     * Items with a pending cart request are skipped.
     */
    private fun toggleSelection(item : StockStateTimeData.OrderRecommendPartsBean.ListBean, allowRemove: Boolean):Unit{
        if(item.isCanClickLocal){
            return
        }
        if(item.count > 0){
            if (allowRemove) {
                progressDialog?.show()
                // The flag is set before the request, so a second tap during it returns early and
                // no duplicate request is sent.
                item.isCanClickLocal = true
                // Only the first cart id is sent, so one entry is removed per tap.
                presenter?.removeFromCart(item.cartIdList.first())
            }
        }else{
            progressDialog?.show()
            item.isCanClickLocal = true
            presenter?.addToCart(item.ppid,1)
        }
    }

    override fun convert(helper: BaseViewHolder, item : StockStateTimeData.OrderRecommendPartsBean.ListBean) {
        with(ItemCartConfirmOrderRecommendBinding.bind(helper.itemView)){
            tvProductName.text = item.productName
            ImageLoader.load(item.imagePath, ivProduct)
            tvPrice.text = "¥${item.price}"
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // Example: an original price of "99" against a price of "79" shows "¥99". An equal or
            // lower original price leaves the text empty.
            tvOriginalPrice.text = if (ParseUtil.parseDouble(item.originalPrice) > ParseUtil.parseDouble(item.price)) "¥${item.originalPrice}" else ""
            // Only a count of exactly zero is styled as unselected; any other count gets the
            // selected style.
            if (item.count == 0){
                root.setBackgroundResource(R.drawable.bg_cart_confirm_pro_unselected)
                ivSelect.setImageResource(R.mipmap.ic_cart_confirm_pro_unselected)
            }else{
                root.setBackgroundResource(R.drawable.bg_cart_confirm_pro_selected)
                ivSelect.setImageResource(R.mipmap.ic_cart_confirm_pro_selected)
            }
            ivSelect.setOnClickListener {
                toggleSelection(item, true)
            }
            root.clickDelay {
                ProductNavigator.openProductDetail(context, item.ppid, true)
                StatisticsReporter.trackEvent("confirmTradeRecommendPartsClick",
                    statisticsId,
                    "确认订单推荐搭配商品点击",
                    map = mutableMapOf(Pair("ppid", item.ppid)))
            }
        }
    }
}
