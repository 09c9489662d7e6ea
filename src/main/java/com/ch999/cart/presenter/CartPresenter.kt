/*
 * Each cart call builds a JSON body and posts it to the base url plus its path. On success it
 * tells the owner which ppid or ids changed. Every failure reaches onCartFailed with the
 * exception's message.
 */
package com.ch999.cart.presenter

import com.alibaba.fastjson.JSONObject
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.jiujibase.util.ResponseCallback
import com.scorpio.baselib.http.HttpClient
import okhttp3.Call

/** Sends cart changes to the server and tells [owner] how each one ended. */
class CartPresenter(private val owner: CartOwner) : BaseRequest() {

    interface CartOwner {
        fun onAddedToCart(ppid: String)

        fun onRemovedFromCart(cartIds: String)

        fun onCartFailed(message: String?)
    }

    /**
     * The owner gets back the same ppid it passed in, not data from the response.
     */
    fun addToCart(ppid: String, count: Int) = post(ADD, JSONObject().fluentPut("ppid", ppid).fluentPut("count", count)) {
        owner.onAddedToCart(ppid)
    }

    /** [cartIds] is one id or several joined with commas. */
    fun removeFromCart(cartIds: String) = post(REMOVE, JSONObject().fluentPut("cartIds", cartIds)) {
        owner.onRemovedFromCart(cartIds)
    }

    /**
     * The response body is ignored. Success only means onSucc ran, and then done reports the
     * change.
     */
    private fun post(path: String, body: JSONObject, done: () -> Unit) {
        HttpClient().postString()
            .url(getBaseUrl() + path)
            .content(body.toJSONString())
            .build()
            .execute(object : ResponseCallback<Any>() {
                override fun onError(call: Call, e: Exception, id: Int) = owner.onCartFailed(e.message)

                override fun onSucc(response: Any, message: String?, requestId: String?, id: Int) = done()
            })
    }

    companion object {
        const val ADD = "/web/api/cart/add/v1"
        const val REMOVE = "/web/api/cart/delete/v1"
    }
}
