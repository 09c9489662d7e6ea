package app.qrcode

import cn.bingoogolapple.qrcode.core.a_2

fun String.scanQrCode() = a_2.e(this)
