/*
 * Robolectric tests that inflate product-detail view bindings, feed them hand-built data entities
 * through the show/load extension functions, and check the child views, colours, visibilities and
 * text spans that result. The promotion tests share one builder, promotions, and one reader,
 * texts, so each case only names its titles and coupon text. The name and ad-image checks wait
 * through idleUntil rather than reading the views at once, because their result is only there
 * after main-looper work has run.
 */
package com.ch999.product.helper

import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ch999.product.data.*
import com.ch999.product.databinding.*
import com.ch999.util.CenterAlignImageSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import testutil.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProductDetailModuleHelperTest {

    /**
     * Each test instance gets its own inflater, from a freshly set-up Activity.
     */
    private val inflater = LayoutInflater.from(activity())

    @Test
    fun depositBarFillsTrackUpToSelectedStep() {
        val bar = ItemProductDetailAppointmentBinding.inflate(inflater)
        // Three steps; only the second is selected, so it is the one whose info text should appear
        // below the bar.
        bar.showDepositBar(listOf("付定金", "付尾款", "发货").map { DetailNoCacheEntity.CityStockBean.DepositBar.BarItem().apply { text = it; selected = it == "付尾款"; info = "3月1日付尾款" } })
        val steps = (0..2).map { LayoutReservationInfoBinding.bind(bar.depositBarContainer.getChildAt(it)) }
        // Fully opaque form of the orange; 0x80FE6316 below is the same colour at half alpha.
        val full = 0xFFFE6316.toInt()
        assertEquals(listOf(full, full), listOf(steps[1].stepText.currentTextColor, steps[1].stepBorder.strokeColor))
        // The line right of the first step is full and the line leaving the selected second step
        // is half alpha, so the track is filled only up to the selection.
        assertEquals(listOf(full, 0x80FE6316.toInt()), steps.take(2).map { (it.rightLine.background as ColorDrawable).color })
        // The first step has no left line and the last no right line, since nothing lies beyond
        // the ends.
        assertEquals(listOf(View.GONE, View.GONE), listOf(steps[0].leftLine.visibility, steps[2].rightLine.visibility))
        assertEquals("3月1日付尾款", bar.depositInfoText.text.toString())
    }

    /**
     * Every promotion gets type 3 and price "10"; only the title "抵" is marked as an integral
     * exchange.
     */
    private fun promotions(vararg titles: String, coupon: String? = null) = ItemProductDetailPromotionBinding.inflate(inflater).apply {
        showPromotions(titles.map { t -> ProCityDetailEntity.PromotionsBean().apply { title = t; promotionType = 3; price = "10"; isIntegralExchange = t == "抵" } },
            PointExchangeCoupon().apply { maxCoupon = coupon }, "1", false)
    }

    /**
     * A child is either a plain TextView or a subsidy-style layout, whose subsidyText is read
     * instead.
     */
    private fun ItemProductDetailPromotionBinding.texts() = (0 until promotionContainer.childCount).map {
        val child = promotionContainer.getChildAt(it)
        (child as? TextView ?: LayoutSubsidyStyleBinding.bind(child).subsidyText).text.toString()
    }

    @Test
    fun promotionsShowPricePrefixCouponAndSubsidy() {
        // Price "10" shows as "10.00" before each plain title, the coupon text comes next, and the
        // integral-exchange title "抵" shows bare at the end.
        assertEquals(listOf("10.00满减", "10.00赠品", "积分换券", "抵"), promotions("满减", "赠品", "抵", coupon = "积分换券").texts())
    }

    @Test
    fun noPromotionsAndNoCouponHideTheModule() {
        // No promotions and an empty coupon string leave nothing to show.
        assertEquals(View.GONE, promotions(coupon = "").root.visibility)
    }

    @Test
    fun productNameWithTagImageOrPlainAndAdImage() {
        // A blank 4x4 PNG in a temp file gives a real local image path.
        val png = File.createTempFile("tag", ".png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", this) }
        val name = ItemProductDetailProductNameBinding.inflate(inflater)
        name.showProductName("手机", png.path)
        idleUntil { name.root.text is Spanned }
        val text = name.root.text as Spanned
        val span = text.getSpans(0, text.length, CenterAlignImageSpan::class.java).single()
        // The span covers indices 0 to 5, the word "image", and the name follows after a space.
        assertEquals(listOf(0, 5, "image 手机"), listOf(text.getSpanStart(span), text.getSpanEnd(span), text.toString()))
        // With no tag path the name is set as plain text.
        name.showProductName("手机", null)
        assertEquals("手机", name.root.text.toString())
        val ad = ProductImageGalleryActivityBinding.inflate(inflater).imageViewAdv
        ad.loadAdImage(png.path)
        idleUntil { ad.drawable != null }
    }
}
