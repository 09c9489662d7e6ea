/*
 * Brand filter entries of a product list search, each with a selected flag.
 */
package com.ch999.product.data

class ProducListSearchEntity {
    class ModelListBean {
        class BrandsBean {
            var brandName: String? = null
            var isSelected: Boolean = false
        }
    }
}
