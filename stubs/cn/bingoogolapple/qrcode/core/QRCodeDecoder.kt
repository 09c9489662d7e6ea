// Stands in for BGAQRCode's QRCodeDecoder: syncDecodeQRCode(path) decodes the QR code in a picture file.
package cn.bingoogolapple.qrcode.core

import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

object QRCodeDecoder {

    /** The text of the QR code in the picture at [path]; null when the file is no picture or holds no readable code. */
    @JvmStatic
    fun syncDecodeQRCode(path: String): String? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // zxing's finder search can miss a sharp, computer-made code (e.g. modules of an even
        // pixel size), so such a picture is read once more as nothing but the code.
        return listOf(DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE).firstNotNullOfOrNull { hint ->
            try {
                QRCodeReader().decode(image, mapOf(hint to true)).text
            } catch (e: ReaderException) {
                null
            }
        }
    }
}
