package com.ch999.product.data

/** The best coupon that points can be exchanged for, as display text. */
class PointExchangeCoupon {
    var maxCoupon: String? = null
}
