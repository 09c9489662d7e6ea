package com.ch999.product.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter on one item layout: the subclass names the layout in [bindLayout] through
 * [setLayoutId], then fills each row in [bindItemData] and wires it in [bindItemEvents].
 */
abstract class RecyclerViewAdapterCommon<T> : RecyclerView.Adapter<RecyclerViewHolderCommon>() {

    private var layoutId = 0

    /** Setting the list redraws the rows. */
    var data: List<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    protected abstract fun bindLayout()

    protected fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    protected abstract fun bindItemData(holder: RecyclerViewHolderCommon, data: T, position: Int)

    protected abstract fun bindItemEvents(holder: RecyclerViewHolderCommon, data: T, position: Int)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderCommon {
        if (layoutId == 0) bindLayout()
        return RecyclerViewHolderCommon(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolderCommon, position: Int) {
        bindItemData(holder, data[position], position)
        bindItemEvents(holder, data[position], position)
    }
}
