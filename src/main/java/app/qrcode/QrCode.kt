/*
 * Decodes a QR code synchronously by passing the receiver string to QRCodeDecoder.syncDecodeQRCode
 * and returning its result.
 */
package app.qrcode

import cn.bingoogolapple.qrcode.core.QRCodeDecoder

fun String.scanQrCode() = QRCodeDecoder.syncDecodeQRCode(this)
