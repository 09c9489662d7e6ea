package com.ch999.product.data

import com.ch999.jiujibase.data.StoreOpenState
import com.ch999.jiujibase.data.TagBean

class DetailNoCacheEntity {

    class ShopStockBean {
        /** A store's stock of the product; [status] 1, 6 and 11 mean in stock. */
        class ShopListBean {
            var id: String? = null
            var name: String? = null
            var code: String? = null
            var address: String? = null
            var tag: String? = null
            var openTime: String? = null
            var businessStatus: StoreOpenState? = null
            var deliveryTags: List<TagBean>? = null
            var stockText: String? = null
            var distance: String? = null
            var realMachineImg: String? = null
            var statusText: String? = null
            var status: Int = 0
            var isHideView: Boolean = false
        }
    }

    class CityStockBean {
        class DepositBar {
            /** One step of the deposit bar, e.g. "付定金" with its [info] line. */
            class BarItem {
                var text: String? = null
                var info: String? = null
                var selected: Boolean = false

                fun isSelected(): Boolean = selected
            }
        }
    }
}
