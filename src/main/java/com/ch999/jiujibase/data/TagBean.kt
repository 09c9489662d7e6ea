package com.ch999.jiujibase.data

/** A short label shown on a store or product, with an optional icon url. */
class TagBean {
    var text: String? = null
    var icon: String? = null
}
