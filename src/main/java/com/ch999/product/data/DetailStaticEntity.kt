package com.ch999.product.data

class DetailStaticEntity {
    /** The product video: cover picture and video source. */
    class VideoBean {
        var poster: String? = null
        var src: String? = null
    }
}
