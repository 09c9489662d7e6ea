package com.ch999.cart.model

/** A self-service cart: its key, its lines and their totals. */
class ScanCartListBean {
    var cartKey: String? = null
    var totalCount: Int = 0
    var totalPrice: String? = null
    var list: List<CartItem>? = null

    class CartItem {
        var cartId: String? = null
        var ppid: String? = null
        var productName: String? = null
        var imagePath: String? = null
        var price: String? = null
        var count: Int = 0
    }
}
