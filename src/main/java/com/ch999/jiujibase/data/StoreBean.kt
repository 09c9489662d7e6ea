/*
 * A plain store record: the id is matched against selections, and the name and address are shown
 * in store lists.
 */
package com.ch999.jiujibase.data

class StoreBean {
    var id: Int = 0
    var name: String? = null
    var address: String? = null
}
