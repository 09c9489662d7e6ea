/*
 * Shows recommended products as rows with an image, name, description, yuan-prefixed price and a
 * checkbox that is checked when the item has a positive cart count. Changing the checkbox shows
 * the loading dialog and asks the presenter to add one unit or to remove the item's cart entries.
 * Both dependencies are null until bindPresenter is called, and every call on them is null-safe,
 * so checkbox changes before then send nothing. Taps on the image, description or price all
 * forward to the name's debounced handler, which opens the product detail page.
 */
package com.ch999.cart.adapter

import com.blankj.utilcode.util.SpanUtils
import com.ch999.View.ProgressDialog
import com.ch999.cart.R
import com.ch999.cart.databinding.ItemRecommendedProductBinding
import com.ch999.cart.model.StockStateTimeData
import com.ch999.cart.presenter.CartPresenter
import com.ch999.jiujibase.util.ProductNavigator
import com.ch999.jiujibase.util.clickDelay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader
import dialog.showLoading

class OrderGoodProductRecommendAdapter:
    BaseQuickAdapter<StockStateTimeData.OrderRecommendPartsBean.ListBean, BaseViewHolder>(R.layout.item_recommended_product) {

    private var lastBinding: ItemRecommendedProductBinding? = null
    private var presenter: CartPresenter? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Until this is called, checkbox changes neither show the loading dialog nor reach the
     * presenter.
     */
    fun bindPresenter(presenter: CartPresenter?, progressDialog: ProgressDialog) {
        this.presenter = presenter
        this.progressDialog = progressDialog
    }

    override fun convert(holder: BaseViewHolder, item: StockStateTimeData.OrderRecommendPartsBean.ListBean) {
        val binding = ItemRecommendedProductBinding.bind(holder.itemView)
        lastBinding = binding
        ImageLoader.load(
            item.imagePath,
            binding.ivProduct
        )
        binding.tvProductName.text = item.productName
        // The checked state follows the cart count: any positive count shows as selected.
        // The previous bind's listener is taken off first: only the user's tap sends a cart request.
        binding.cbSelect.setOnCheckedChangeListener(null)
        binding.cbSelect.isChecked = item.count > 0

        // Image, description and price forward to the product name's click handler
        binding.ivProduct.setOnClickListener {
            binding.tvProductName.callOnClick()
        }

        binding.tvDesc.setOnClickListener {
            binding.tvProductName.callOnClick()
        }

        binding.tvPrice.setOnClickListener {
            binding.tvProductName.callOnClick()
        }

        binding.tvProductName.clickDelay {
            ProductNavigator.openProductDetail(context, item.ppid, true)
        }

        // Checking adds one unit by ppid. Unchecking removes every cart entry of the item in a
        // single request, passing all its cart ids as one joined string.
        binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
            progressDialog?.showLoading()
            if (isChecked) {
                presenter?.addToCart(item.ppid,1)
            } else {
                presenter?.removeFromCart(joinCartIds(item.cartIdList))
            }
        }
        binding.tvDesc.text = item.desc
        // The yen sign is unstyled, while the price span is set to 16sp. create() writes the built
        // text into tvPrice.
        SpanUtils.with(binding.tvPrice).append("¥").append(item.price).setFontSize(16, true).t().create()
    }

    /**
     * Separators go only between ids, so there is no trailing comma: ["a","b","c"] becomes "a,b,c"
     * and ["a"] becomes "a".
     */
    private fun joinCartIds(cartIds: List<String>) : String {
        return buildString {
            cartIds.forEachIndexed { index, cartId ->
                append(cartId)
                if (index != cartIds.lastIndex) {
                    append(",")
                }
            }
        }
    }
}
