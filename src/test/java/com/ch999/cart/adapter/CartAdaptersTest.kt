/*
 * Robolectric tests of the cart recommendation adapters, run against a mock server that is shut
 * down after each test. A CartPresenter owner writes each add, removal or failure into told, and
 * the tests wait with idleUntil until told grows. Rows are read through view binding from the list
 * the test activity shows the adapter in, and opened() checks which detail screen a tap started.
 */
package com.ch999.cart.adapter

import com.ch999.View.ProgressDialog
import com.ch999.cart.databinding.ItemCartConfirmOrderRecommendBinding
import com.ch999.cart.databinding.ItemRecommendedProductBinding
import com.ch999.cart.model.StockStateTimeData.OrderRecommendPartsBean.ListBean
import com.ch999.cart.presenter.CartPresenter
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.*

@RunWith(RobolectricTestRunner::class)
class CartAdaptersTest {

    private val activity = activity()
    private val server = server("true", "true", "true")
    private val told = mutableListOf<String>()
    private val presenter = CartPresenter(object : CartPresenter.CartOwner {
        override fun onAddedToCart(ppid: String) { told += "added $ppid" }
        override fun onRemovedFromCart(cartIds: String) { told += "removed $cartIds" }
        override fun onCartFailed(message: String?) { told += "failed" }
    })

    @After
    fun stop() = server.shutdown()

    // Each item has two cart ids, so a removal sends them joined as 12,34.
    private fun item(ppid: String, count: Int) = ListBean().apply {
        this.ppid = ppid; this.count = count; price = "79"; originalPrice = "99"
        cartIdList = listOf("12", "34")
    }

    // Each call takes the next started activity, so a second call returns null when only one
    // screen was started.
    private fun opened() = shadowOf(activity).nextStartedActivity?.dataString

    @Test
    fun recommendedProductsCheckAddsRemovesAndOpensDetail() {
        val adapter = OrderGoodProductRecommendAdapter()
        adapter.bindPresenter(presenter, ProgressDialog(activity))
        adapter.data = mutableListOf(item("7", 0).apply { desc = "防摔" })
        val row = ItemRecommendedProductBinding.bind(activity.list(adapter).getChildAt(0))
        assertEquals("¥79", row.tvPrice.text.toString())
        assertEquals("防摔", row.tvDesc.text.toString())

        // The first tap shows the loading dialog and adds ppid 7.
        row.cbSelect.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idleUntil { told.size == 1 }
        // After rebinding, the box is still unchecked, so the next tap adds again instead of
        // removing.
        adapter.notifyDataSetChanged()
        assertFalse(row.cbSelect.isChecked)
        row.cbSelect.performClick()
        idleUntil { told.size == 2 }
        // The third tap removes the item, using its joined cart ids.
        row.cbSelect.performClick()
        idleUntil { told.size == 3 }
        assertEquals(listOf("added 7", "added 7", "removed 12,34"), told)
        assertTrue(server.takeRequest().body.readUtf8().contains("\"ppid\":\"7\""))
        // The second request body is skipped, and only the first and third are inspected.
        server.takeRequest()
        assertTrue(server.takeRequest().body.readUtf8().contains("\"cartIds\":\"12,34\""))

        // Of the price tap and the image tap, exactly one starts a screen: the detail with ppid=7.
        row.tvPrice.performClick()
        row.ivProduct.performClick()
        assertTrue(opened()!!.contains("ppid=7"))
        assertNull(opened())
    }

    @Test
    fun confirmOrderPartsShowBothPricesAndOpenDetail() {
        // The second item's original price equals its price, so its original-price text stays
        // empty, while the first item shows ¥99.
        val adapter = OrderRecommendPatrsAdapter(listOf(item("5", 0), item("6", 1).apply { originalPrice = "79" }), "order", presenter, ProgressDialog(activity))
        val rv = activity.list(adapter)
        val first = ItemCartConfirmOrderRecommendBinding.bind(rv.getChildAt(0))
        assertEquals("¥99", first.tvOriginalPrice.text.toString())
        assertEquals("", ItemCartConfirmOrderRecommendBinding.bind(rv.getChildAt(1)).tvOriginalPrice.text.toString())

        // Tapping the whole row opens the detail for ppid 5.
        first.root.performClick()
        assertTrue(opened()!!.contains("ppid=5"))
    }

    @Test
    fun pendingItemIgnoresTapsUntilCleared() {
        val items = listOf(item("5", 0), item("6", 2))
        // No loading dialog is passed here.
        val adapter = OrderRecommendPatrsAdapter(items, "order", presenter, null)
        val icon = ItemCartConfirmOrderRecommendBinding.bind(activity.list(adapter).getChildAt(0)).ivSelect
        // Only one request goes out: the repeated tap on the pending item and selectByPpid("6")
        // add none.
        icon.performClick()
        icon.performClick()
        adapter.selectByPpid("6")
        idleUntil { told.size == 1 }
        assertEquals(1, server.requestCount)
        // Clearing the pending state lets the same icon add again.
        adapter.clearCanClickLocal()
        icon.performClick()
        idleUntil { told.size == 2 }
        assertEquals(listOf("added 5", "added 5"), told)
    }
}
