package com.ch999.jiujibase.data

class ProductImageMarkBeanNew {
    /** A template laid over the main product image: a frame picture and a line of text. */
    class MainImageTemplateProductVo {
        var imagePath: String? = null
        var text: String? = null
    }
}
