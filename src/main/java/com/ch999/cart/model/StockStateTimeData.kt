package com.ch999.cart.model

class StockStateTimeData {
    class OrderRecommendPartsBean {
        /** A recommended product; [count] is how many are in the cart, under the ids [cartIdList]. */
        class ListBean {
            var ppid: String = ""
            var productName: String? = null
            var imagePath: String? = null
            var desc: String? = null
            var price: String? = null
            var originalPrice: String? = null
            var count: Int = 0
            var cartIdList: List<String> = emptyList()

            /** Set while a cart request for this item is pending. */
            var isCanClickLocal: Boolean = false
        }
    }
}
