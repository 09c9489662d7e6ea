package com.ch999.product.data

class ProCityDetailEntity {

    class RecommendBean {
        /** A recommended product; an empty [url] or one naming a product opens the native detail. */
        class ListBeanX {
            var ppid: Int = 0
            var name: String? = null
            var imagePath: String? = null
            var price: String? = null
            var url: String? = null
            var isShowCartIcon: Boolean = false
        }
    }

    /** A promotion; types 3 and 10 show [price] before the title, 7 and 13 are discounts. */
    class PromotionsBean {
        var promotionType: Int = 0
        var title: String? = null
        var price: String? = null
        var isIntegralExchange: Boolean = false
    }
}
