/*
 * Robolectric test that walks the store picker dialog against a mock server: it loads, searches by
 * keyword, clears the search, switches city and picks a store, logging listener events in order.
 * The dialog is found through ShadowDialog. Each network step is awaited with idleUntil, either on
 * the server's request count or on a row appearing.
 */
package com.ch999.cart.widget

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ch999.cart.R
import com.ch999.jiujibase.data.StoreBean
import org.junit.Assert.assertEquals
import org.junit.Test
import testutil.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StoreSelectDialogTest {

    @Test
    fun storePickerSearchesSwitchesCityAndChoosesStore() {
        val stores = """{"nearStore":[{"id":1,"name":"近店"}],"allStore":[{"id":2,"name":"远店"}]}"""
        // Five queued bodies, one for each request the flow makes: the first load, the search, the
        // clear, the province and city tree, and the stores of the new city.
        val server = server(stores, stores, stores, """[{"id":25,"name":"云南省","children":[{"id":2502,"name":"大理市"}]}]""", stores)
        val events = mutableListOf<String>()
        val picker = StoreSelectDialog(activity(), 2501, "")
        picker.setListener(object : StoreSelectDialog.StoreSelectListener {
            override fun onCityChanged(cityId: Int) { events += "city $cityId" }
            override fun onStoreSelected(storeBean: StoreBean) { events += "store ${storeBean.name}" }
        })
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        val rv = root.requireViewById<ViewGroup>(R.id.rv_store)
        val city = root.requireViewById<TextView>(R.id.tv_city_name)
        // Before refreshData, the list shows only the empty placeholder and the city label already
        // has text, so neither value comes from the server.
        assertEquals(listOf("暂无门店", "昆明市区"), listOf(rv.textView("暂无门店")?.text, city.text))
        picker.refreshData()
        idleUntil { rv.textView("远店") != null }
        val search = root.requireViewById<EditText>(R.id.et_search)
        search.setText("西山")
        // Typing a keyword fires exactly one new request, so the count goes from 1 to 2.
        idleUntil { server.requestCount == 2 }
        val clear = root.requireViewById<View>(R.id.btn_clear)
        // The clear button is visible while the search box holds text.
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        idleUntil { server.requestCount == 3 }
        // takeRequest returns requests in arrival order. The first load and the cleared search
        // send keyword with an empty value, and the typed search sends it as typed.
        assertEquals(listOf("", "西山", ""), (1..3).map { server.takeRequest().requestUrl!!.queryParameter("keyword") })
        city.performClick()
        idleUntil { root.textView("云南省") != null }
        root.textView("云南省")!!.performClick()
        // Tapping the province and then its child city 大理市 fires the fifth request.
        root.textView("大理市")!!.performClick()
        // The wait also covers the store list becoming VISIBLE, not just the request count.
        idleUntil { server.requestCount == 5 && rv.visibility == View.VISIBLE }
        assertEquals("大理市", city.text)
        // Child 1 is the row that reports the store 远店.
        rv.getChildAt(1).performClick()
        // Choosing a store reports it once and dismisses the dialog. The earlier city change
        // reported the child id 2502.
        assertEquals(listOf("city 2502", "store 远店", false), events + dialog.isShowing)
        // Calling refreshData after dismissal and then pressing the close button leaves the dialog
        // dismissed.
        picker.refreshData()
        root.requireViewById<View>(R.id.iv_close).performClick()
        assertEquals(false, dialog.isShowing)
    }
}
