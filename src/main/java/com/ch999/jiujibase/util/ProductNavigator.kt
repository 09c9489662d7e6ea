package com.ch999.jiujibase.util

import android.content.Context
import android.net.Uri
import com.scorpio.mylib.Routers.Router

/** Opens the native product detail page through its URI, e.g. "app://product/detail?ppid=12". */
object ProductNavigator {

    const val SCHEME = "app"

    /** [fromCart] tells the detail page it was opened from a cart screen. */
    @JvmStatic
    fun openProductDetail(context: Context, ppid: String, fromCart: Boolean) =
        open(context, "ppid" to ppid, "fromCart" to fromCart.toString())

    /** The optional values let the detail page show image, name and price before it has loaded. */
    @JvmStatic
    fun openProductDetail(context: Context, ppid: String, imageUrl: String, name: String, price: String, skuId: String) =
        open(context, "ppid" to ppid, "imageUrl" to imageUrl, "name" to name, "price" to price, "skuId" to skuId)

    private fun open(context: Context, vararg params: Pair<String, String>) {
        val uri = Uri.Builder().scheme(SCHEME).authority("product").path("detail")
        params.filter { it.second.isNotEmpty() }.forEach { uri.appendQueryParameter(it.first, it.second) }
        Router.Builder().setUrl(uri.build().toString()).setContext(context).navigate()
    }
}
