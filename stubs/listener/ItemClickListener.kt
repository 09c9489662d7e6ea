// Stands in for BRVAH's item click listener (shrunk to package "listener").
package listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

fun interface ItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
