/*
 * Robolectric tests of the product adapters, instantiated into a FrameLayout or a list. They cover
 * the fittings pager with a six-cell grid per page, the nearby-store stock list with its filters
 * and WeChat lookup, single-choice brand chips, and the image pager with its ad and mark overlays,
 * trailing loading page, gallery launch and video page. Navigation is checked through the
 * activity's next started intent, and callbacks through the calls log.
 */
package com.ch999.product.adapter

import android.view.View
import app.density.DensityUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ch999.View.ImageGalleryActivity
import com.ch999.jiujibase.data.*
import com.ch999.jiujibase.view.RoundButton
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity.ShopStockBean.ShopListBean
import com.ch999.product.data.ProCityDetailEntity.RecommendBean.ListBeanX
import com.ch999.product.data.ProducListSearchEntity.ModelListBean.BrandsBean
import com.ch999.product.data.DetailStaticEntity.VideoBean
import com.ch999.product.databinding.ProductImageGalleryActivityBinding
import com.ch999.product.widget.video.SmallVideoHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.*

@RunWith(RobolectricTestRunner::class)
class ProductAdaptersTest {

    private val activity = activity()
    // Parent view passed to instantiateItem on the pager adapters.
    private val container = FrameLayout(activity)
    private val calls = mutableListOf<String>()

    // Robolectric's nextStartedActivity removes the intent it returns, so each call sees the next
    // launch or null.
    private fun opened() = shadowOf(activity).nextStartedActivity?.dataString

    // Builds items with ppid 1..n and price 9. Only item 1 shows the cart icon and only item 2 has
    // a url.
    private fun fittings(n: Int) = (1..n).map { ListBeanX().apply { ppid = it; price = "9"; isShowCartIcon = it == 1; url = if (it == 2) "https://m.test/pick" else "" } }

    @Test
    fun fittingsGridOpensDetailOrRouterAndAddsToCart() {
        val pager = RecommendFittingsPageAdapter(activity, fittings(7), "detail") { calls += "add ${it.ppid}" }
        val page = pager.instantiateItem(container, 0) as RecyclerView
        // Seven items fill the first page to its limit of six cells.
        assertEquals(6, page.childCount)
        val cell = page.getChildAt(0)
        // Three columns share the width after 10dp padding on each side and 5dp in each of two
        // gaps. For example, a 320px width at density 1 gives (320 − 20 − 10) / 3.
        val side = (activity.resources.displayMetrics.widthPixels - 2 * DensityUtils.dpToPx(activity, 10f) - 2 * DensityUtils.dpToPx(activity, 5f)) / 3
        assertEquals(side, cell.requireViewById<View>(R.id.product_image).layoutParams.height)
        // The price 9 is shown with the ¥ sign and two decimals.
        assertEquals("¥9.00", cell.textView("¥9.00")!!.text)
        assertEquals(View.GONE, page.getChildAt(1).requireViewById<View>(R.id.iv_addcart).visibility)
        cell.requireViewById<View>(R.id.iv_addcart).performClick()
        assertEquals(listOf("add 1"), calls)
        cell.performClick()
        // An item with an empty url opens the detail route with its ppid. An item with a url opens
        // that url instead.
        assertEquals("app://product/detail?ppid=1", opened())
        page.getChildAt(1).performClick()
        assertEquals("https://m.test/pick", opened())
    }

    @Test
    fun fittingsPagesHoldSixEach() {
        // Pages are ceil(n / 6): 6 items give 1 page and 13 give 3, and the last of those 3 pages
        // holds the single remaining item.
        assertEquals(listOf(1, 3), listOf(6, 13).map { RecommendFittingsPageAdapter(activity, fittings(it), "d") {}.count })
        assertEquals(1, (RecommendFittingsPageAdapter(activity, fittings(13), "d") {}.instantiateItem(container, 2) as RecyclerView).childCount)
    }

    // Each store gets the name 店 + id and the code C + id.
    private fun store(id: String, status: Int, img: String?) = ShopListBean().apply {
        this.id = id; this.status = status; realMachineImg = img; name = "店$id"; code = "C$id"
    }

    private fun storeList(vararg stores: ShopListBean) = activity.list(NearbyStoreAdapter(activity, "2", "detail").also { it.data = stores.toList() })

    @Test
    fun storeStockRowsClicksAndWeChat() {
        // Answers the WeChat lookup made when the icon is tapped.
        val server = server("""{"wechat":"np123"}""")
        val first = store("1", 1, null).apply {
            tag = "离我最近"; openTime = "9:00-21:00"; distance = "1.2km"
            businessStatus = StoreOpenState().apply { status = 1; text = "营业中" }
            deliveryTags = listOf(TagBean().apply { text = "自提" })
        }
        val rv = storeList(first, store("2", 4, "x").apply { stockText = "仅剩1台"; statusText = "预售" })
        (rv.adapter as NearbyStoreAdapter).setActionListener(object : NearbyStoreAdapter.StoreActionListener {
            override fun onStoreClick(store: ShopListBean, position: Int) { calls += "row $position" }
            override fun onArrowClick(store: ShopListBean, position: Int) { calls += "arrow $position" }
        })
        val row = rv.getChildAt(0)
        // For status 1 and no real-machine image, the row shows the name and code joined with ·,
        // the stock text 有货, and the hours and distance with their prefixes. The real-machine tag
        // stays GONE.
        for (text in listOf("店1·C1", "离我最近", "营业时间 9:00-21:00", "营业中", "自提", "有货", "距离1.2km")) assertEquals(text, row.textView(text)?.text)
        assertEquals(View.GONE, row.requireViewById<View>(R.id.tv_realMachine_tag).visibility)
        val second = rv.getChildAt(1)
        // The status 4 store with an image shows statusText in brackets, its stockText and the
        // real-machine tag; 0 is View.VISIBLE.
        assertEquals(listOf(0, 0, 0), listOf(second.textView("[预售]")!!, second.textView("仅剩1台")!!, second.findViewById(R.id.tv_realMachine_tag)).map { it.visibility })
        // A tap on the tag area counts as a row click.
        row.requireViewById<View>(R.id.llTags).performClick()
        row.requireViewById<View>(R.id.iv_store_arrow).performClick()
        assertEquals(listOf("row 0", "arrow 0"), calls)
        row.requireViewById<View>(R.id.tiv_wechat).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The WeChat dialog fetches by storeId and shows the returned id once the response
        // arrives.
        idleUntil { dialog.window!!.decorView.textView("微信号：np123") != null }
        assert(server.takeRequest().path!!.contains("storeId=1"))
        server.shutdown()
    }

    @Test
    fun storeFiltersLastRuleWins() {
        // Stores 1 to 4 cover status 1, 4, 6 and 4, with an image only on 2 and 3.
        val rv = storeList(store("1", 1, null), store("2", 4, "x"), store("3", 6, "x"), store("4", 4, null))
        val adapter = rv.adapter as NearbyStoreAdapter
        fun hidden() = adapter.data.filter { it.isHideView }.map { it.id }
        // The stock filter hides the status 4 stores and collapses their rows to height 0.
        adapter.setStockFilter(true)
        assertEquals(listOf("2", "4"), hidden())
        assertEquals(0, rv.getChildAt(1).layoutParams.height)
        // Adding the real-machine filter also hides store 1, which has no image.
        adapter.setRealMachineFilter(true)
        assertEquals(listOf("1", "2", "4"), hidden())
        adapter.setStockFilter(false)
        // With the stock filter off, only the stores without an image stay hidden.
        assertEquals(listOf("1", "4"), hidden())
        assertEquals(2, adapter.countHiddenStores())
        // After updateStoreId, no store is hidden or counted as hidden.
        adapter.updateStoreId("3")
        assertEquals(0, adapter.countHiddenStores() + hidden().size)
    }

    @Test
    fun brandChipsSelectOne() {
        // 华为 starts selected.
        val brands = listOf("华为", "小米", "苹果").map { name -> BrandsBean().apply { brandName = name; isSelected = name == "华为" } }
        val adapter = PeairBrandsAdapter(brands)
        adapter.setOnBrandSelectedListener { calls += "$it" }
        val rv = activity.list(adapter)
        rv.getChildAt(2).performClick()
        assertEquals(listOf("2"), calls)
        val chips = (0..2).map { rv.getChildAt(it) as RoundButton }
        // The tapped chip takes text 0xFFF21C1C and the same stroke, and the earlier selection
        // goes back to 0xFF333333.
        assertEquals(listOf(0xFF333333.toInt(), 0xFF333333.toInt(), 0xFFF21C1C.toInt()), chips.map { it.currentTextColor })
        assertEquals(0xFFF21C1C.toInt(), chips[2].strokeColor)
    }

    // The two lambdas log big and play.
    private fun pager() = ProductImagePagerAdapter(activity, { calls += "big" }, { calls += "play" })

    private fun page(adapter: ProductImagePagerAdapter, position: Int) =
        ProductImageGalleryActivityBinding.bind(adapter.instantiateItem(container, position) as View)

    @Test
    fun imagePagesOverlaysLoadingPageAndGallery() {
        val adapter = pager()
        adapter.setImagesAndVideo(arrayListOf("/a.png", "/b.png"), null)
        adapter.setAdvImage("/adv.png")
        adapter.setMainImageMark("/mark.png", ProductImageMarkBeanNew.MainImageTemplateProductVo().apply { text = "到手价" })
        adapter.setListener(object : ProductImagePagerAdapter.ImageClickListener {
            override fun onImageClick(ivSlipLoading: android.widget.ImageView?) { calls += "loading" }
        })
        // Two images plus a trailing loading page give a count of 3.
        assertEquals(3, adapter.count)
        val first = page(adapter, 0)
        // The ad and mark overlays appear only on the first page. Later pages hide them and leave
        // markNew empty.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(first.imageViewAdv.visibility, first.mark.visibility))
        assertEquals("到手价", first.markNew.textView("到手价")?.text)
        val second = page(adapter, 1)
        assertEquals(listOf(View.GONE, View.GONE, 0), listOf(second.imageViewAdv.visibility, second.mark.visibility, second.markNew.childCount))
        assertEquals("释放查看图文详情", (adapter.instantiateItem(container, 2) as View).textView("释放查看图文详情")?.text)
        second.imageView.performClick()
        first.imageView.performClick()
        // The two taps start exactly one gallery, at position 1 with both image urls, and log
        // loading then big.
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(1, gallery.getIntExtra(ImageGalleryActivity.EXTRA_POSITION, 0))
        assertEquals(listOf("/a.png", "/b.png"), gallery.getStringArrayListExtra(ImageGalleryActivity.EXTRA_URLS))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(listOf("loading", "big"), calls)
    }

    @Test
    fun videoPageShowsCoverThenPlays() {
        val adapter = pager()
        adapter.setImagesAndVideo(arrayListOf("/p.png"), VideoBean().apply { poster = "/p.png"; src = "/v.mp4" })
        adapter.setAdvImage("/adv.png")
        adapter.setMainImageMark(null, ProductImageMarkBeanNew.MainImageTemplateProductVo().apply { text = "到手价" })
        val builder = SmallVideoHelper.SmallVideoHelperBuilder()
        val helper = SmallVideoHelper(activity, builder)
        adapter.setSmallVideoHelper(helper, builder)
        val video = page(adapter, 0)
        // The video page hides the image, shows ivCloseVideo and puts one view in the container.
        assertEquals(listOf(View.GONE, View.VISIBLE, 1), listOf(video.imageView.visibility, video.ivCloseVideo.visibility, video.videoContainer.childCount))
        // Tapping it fires the play callback and starts the helper's player.
        video.ivCloseVideo.performClick()
        assertEquals(listOf("play"), calls)
        assertEquals(true, helper.getVideoPlayer()!!.isInPlayingState)
        adapter.destroyItem(container, 0, video.root)
        val again = page(adapter, 0)
        // Rebuilt while the video plays, the page hides the ad and ivCloseVideo and its container
        // holds two views.
        assertEquals(listOf(View.GONE, View.GONE, 2), listOf(again.imageViewAdv.visibility, again.ivCloseVideo.visibility, again.videoContainer.childCount))
        adapter.setImagesAndVideo(arrayListOf("/p.png"), null)
        adapter.destroyItem(container, 0, again.root)
        // With the video removed, page 0 is an image page that shows markNew even though the mark
        // image is null.
        val image = page(adapter, 0)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(image.imageView.visibility, image.markNew.visibility))
    }
}
