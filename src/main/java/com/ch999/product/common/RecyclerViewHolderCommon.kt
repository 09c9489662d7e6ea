/*
 * Row holder for RecyclerViewAdapterCommon that finds child views by id and puts a click listener
 * on the whole row.
 */
package com.ch999.product.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolderCommon(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun getView(id: Int): View? = itemView.findViewById(id)

    fun getConvertView(): View = itemView

    fun setOnItemClickListener(listener: View.OnClickListener?) = itemView.setOnClickListener(listener)
}
