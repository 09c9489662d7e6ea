/*
 * Encodes a url into a QR code with ZXing, draws the matrix as a PNG in a temporary folder, and
 * checks that scanQrCode on that file path reads the same text back.
 */
package app.qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Writes a PNG of [size] px, black where [dark] says so, white elsewhere. */
    private fun png(size: Int, dark: (Int, Int) -> Boolean): String {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // In TYPE_INT_RGB the value 0 is black and 0xFFFFFF is white.
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (dark(x, y)) 0 else 0xFFFFFF)
        // A nanoTime file name keeps repeated calls in one test from overwriting each other.
        return File(folder.root, "${System.nanoTime()}.png").also { ImageIO.write(image, "png", it) }.path
    }

    @Test
    fun scanQrCode_returnsTheEncodedText() {
        // The 1200 by 1200 size matches the PNG, so each matrix bit maps to one pixel.
        val matrix = QRCodeWriter().encode("https://example.com/store?id=42", BarcodeFormat.QR_CODE, 1200, 1200)

        assertEquals("https://example.com/store?id=42", png(1200) { x, y -> matrix[x, y] }.scanQrCode())
    }
}
