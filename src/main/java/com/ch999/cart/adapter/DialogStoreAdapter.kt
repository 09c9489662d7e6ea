/*
 * Binds StoreBean rows for a BaseQuickAdapter list. It compares each store's id with the one id
 * given to setSelectedId to choose the name colour and the check mark.
 */
package com.ch999.cart.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.ch999.cart.databinding.ItemDialogStoreBinding
import com.ch999.cart.R
import com.ch999.jiujibase.data.StoreBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Store rows of the store picker: name and address, the selected store marked red with a check. */
class DialogStoreAdapter(context: Context, stores: MutableList<StoreBean>) :
    BaseQuickAdapter<StoreBean, BaseViewHolder>(R.layout.item_dialog_store, stores) {

    private val normalColor = context.resources.getColor(R.color.text_title_color, null)
    /**
     * This is 0 until it is set, so a store whose id is 0 shows as selected before any choice is
     * made.
     */
    private var selectedId = 0

    /**
     * Only stores the id. Rows already on screen keep their look until the adapter binds them
     * again.
     */
    fun setSelectedId(storeId: Int) {
        selectedId = storeId
    }

    override fun convert(holder: BaseViewHolder, item: StoreBean) {
        val binding = ItemDialogStoreBinding.bind(holder.itemView)
        val selected = item.id == selectedId
        binding.tvStoreName.text = item.name
        binding.tvStoreName.setTextColor(if (selected) Color.RED else normalColor)
        binding.tvStoreAddress.text = item.address
        binding.ivStoreSelected.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
