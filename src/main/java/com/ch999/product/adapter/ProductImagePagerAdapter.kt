/*
 * Drives a ViewPager of product images in which the first page can be replaced by a video player,
 * plus one extra trailing page that shows a release-to-view-details hint. Callers fill state
 * through the setters and then notify the adapter. instantiateItem picks a video or image binding
 * for each page and caches that binding by position. getItemPosition returns POSITION_NONE, so
 * every notifyDataSetChanged rebuilds all pages, including the one in startVideo. The bind methods
 * therefore read the player's playing state to decide which overlays to show.
 */
package com.ch999.product.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.ch999.View.ImageGalleryActivity
import com.ch999.jiujibase.data.ProductImageMarkBeanNew
import com.ch999.jiujibase.databinding.LayoutSlideLoadingBinding
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.databinding.ProductImageGalleryActivityBinding
import com.ch999.product.helper.ClickHelper
import com.ch999.product.helper.MainImageMarkHelper
import com.ch999.product.widget.video.SmallVideoHelper
import com.scorpio.mylib.Tools.TextTools
import com.scorpio.mylib.utils.ImageLoader

/**
 * 商品大图轮播适配器
 */
class ProductImagePagerAdapter(
    private val context: Context,
    private val bigImgView: () -> Unit,
    private val playVideo: () -> Unit
) : PagerAdapter() {

    /**
     * Null or empty makes getCount return 0, so no page is created. With N urls there are N+1
     * pages, and index N is the loading page.
     */
    private var imageUrls: ArrayList<String>? = null
    private var videoValue: DetailStaticEntity.VideoBean? = null
    private var advImageUrl: String? = null
    private var markImageUrl: String? = null
    private var listener: ImageClickListener? = null
    private var smallVideoHelper: SmallVideoHelper? = null
    private var smallVideoHelperBuilder: SmallVideoHelper.SmallVideoHelperBuilder? = null
    private var mainImageMarkBean: ProductImageMarkBeanNew.MainImageTemplateProductVo? = null

    /**
     * Bindings are keyed by page position and never evicted. destroyItem only detaches their root,
     * so instantiateItem re-adds and rebinds the same binding.
     */
    private val imageList = SparseArray<ProductImageGalleryActivityBinding>()
    /**
     * One cover view owned by the adapter. It is handed to the video helper on every video-page
     * bind in place of the binding's own imageView.
     */
    private val imageView: ImageView
    /**
     * When the screen is at least as wide as it is tall, 75% of its width is used, e.g. 1080 gives
     * 810. This value is the main image height.
     */
    private val screenWidth: Int =
        if (ScreenUtils.getScreenWidth() >= ScreenUtils.getScreenHeight()) (ScreenUtils.getScreenWidth() * 0.75).toInt()
        else ScreenUtils.getScreenWidth()

    companion object {
        const val TAG = "ProductImagePagerAdapter"

        /**
         * 适配有空字段没有视频情况
         */
        fun isVideoAvailable(videoBean: DetailStaticEntity.VideoBean?): Boolean {
            // Both poster and src must be non-empty. A bean with either field blank counts as no
            // video.
            return (videoBean != null && !TextTools.isEmpty(videoBean.poster) && !TextTools.isEmpty(videoBean.src))
        }
    }

    interface ImageClickListener {
        fun onImageClick(ivSlipLoading: ImageView?)
    }

    fun hasVideo(): Boolean {
        return isVideoAvailable(videoValue)
    }

    /**
     * 开启视频
     */
    private fun startVideo() {
        // Position 0 and TAG match the pair bindVideoPage passes to addVideoPlayer.
        smallVideoHelper?.setPlayPositionAndTag(0, TAG)
        smallVideoHelperBuilder?.setUrl(videoValue?.src)
        smallVideoHelper?.startPlay()
        // Rebuilds every page, so page 0 rebinds while the player is playing, which hides its ad
        // image and marks. playVideo runs only after this.
        notifyDataSetChanged()
        playVideo()
    }

    /**
     * 绑定图片页
     *
     * @param binding  binding
     * @param position 位置
     */
    private fun bindImagePage(
        binding: ProductImageGalleryActivityBinding,
        position: Int
    ) {
        // 广告引导图
        if (position == 0 && !TextTools.isEmpty(advImageUrl)) {
            setAdvImageSize(binding.imageViewAdv)
            binding.imageViewAdv.visibility = View.VISIBLE
            ImageLoader.load(advImageUrl, binding.imageViewAdv)
        } else {
            binding.imageViewAdv.visibility = View.GONE
        }

        // 角标
        if (position == 0 && !TextTools.isEmpty(markImageUrl)) {
            binding.mark.visibility = View.VISIBLE
            ImageLoader.load(markImageUrl, binding.mark)
        } else {
            binding.mark.visibility = View.GONE
        }

        // 主图
        // A cached binding may come from the video page, which hides the main image and marks.
        binding.imageView.visibility = View.VISIBLE
        binding.markNew.visibility = View.VISIBLE
        binding.imageView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            screenWidth
        )
        binding.imageView.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.load(imageUrls?.getOrNull(position), binding.imageView)
        // Only page 0 shows the template mark. Other pages clear markNew, since a cached binding
        // may still hold views from an earlier bind.
        mainImageMarkBean?.let {
            if (position == 0) {
                MainImageMarkHelper.showMainImageMark(
                    context,
                    it,
                    binding.markNew,
                    binding.imageView
                )
            } else {
                binding.markNew.removeAllViews()
            }
        } ?: run {
            binding.markNew.removeAllViews()
        }

        // 点击事件
        binding.imageView.setOnClickListener {
            if (!ClickHelper.isValidClick()) {
                return@setOnClickListener
            }
            // Copies the urls into a new list and opens the gallery at the tapped position.
            ArrayList<String>().apply {
                imageUrls?.forEachIndexed { index, s ->
                    add(index, s)
                }
                ImageGalleryActivity.start(context, this, 2, position, "")
                bigImgView()
            }
        }
    }

    /**
     * 视频页
     *
     * @param binding  binding
     * @param position 位置
     */
    private fun bindVideoPage(
        binding: ProductImageGalleryActivityBinding,
        position: Int
    ) {
        // The binding's own image is hidden; the cover is loaded into the shared imageView passed
        // to addVideoPlayer.
        binding.imageView.visibility = View.GONE
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // 广告引导图，播放中隐藏
        if (position == 0 && !TextTools.isEmpty(advImageUrl)) {
            setAdvImageSize(binding.imageViewAdv)
            // Hidden while playing, so after startVideo's rebuild the ad overlay stays off.
            binding.imageViewAdv.isVisible =
                smallVideoHelper?.getVideoPlayer()?.isInPlayingState != true
            ImageLoader.load(advImageUrl, binding.imageViewAdv)
        } else {
            binding.imageViewAdv.visibility = View.GONE
        }

        // 角标
        if (!TextTools.isEmpty(markImageUrl)) {
            // Unlike bindImagePage, this does not check position, but bindVideoPage only runs for
            // position 0.
            binding.mark.isVisible =
                smallVideoHelper?.getVideoPlayer()?.isInPlayingState != true
            ImageLoader.load(markImageUrl, binding.mark)
        } else {
            binding.mark.visibility = View.GONE
        }

        // Here the mark is laid over binding.root rather than over the hidden imageView.
        if (position == 0 && mainImageMarkBean != null) {
            binding.markNew.isVisible =
                smallVideoHelper?.getVideoPlayer()?.isInPlayingState != true
            MainImageMarkHelper.showMainImageMark(
                context,
                mainImageMarkBean!!,
                binding.markNew,
                binding.root
            )
        } else {
            binding.markNew.removeAllViews()
        }

        // 视频封面
        ImageLoader.load(imageUrls?.getOrNull(position), imageView)
        // Leaves small-window playback before the player is attached to this page again.
        if (smallVideoHelper?.isSmallWindow() == true) {
            smallVideoHelper?.exitSmallWindow()
        }
        smallVideoHelper?.addVideoPlayer(
            0, imageView, TAG,
            binding.videoContainer, binding.ivCloseVideo
        )
        // The close button acts as the play trigger. It hides the overlays at once, then
        // startVideo rebuilds the pages in the playing state.
        binding.ivCloseVideo.setOnClickListener {
            binding.imageViewAdv.visibility = View.GONE
            binding.markNew.visibility = View.GONE
            startVideo()
        }
    }

    private fun setAdvImageSize(view: ImageView) {
        // The ad image is square. For example, screenWidth 810 gives 210 px (810 × 0.26 = 210.6,
        // truncated). This changes the existing params, so the view needs layoutParams from
        // inflation.
        val px = (screenWidth * 0.26).toInt()
        val layoutParams = view.layoutParams
        layoutParams.width = px
        layoutParams.height = px
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Detaches the view only; the binding cached in imageList stays for reuse.
        if (obj is View) {
            container.removeView(obj)
        }
    }

    override fun getCount(): Int {
        // Example: 5 urls give 6 pages, with positions 0–4 as images and 5 as the loading hint.
        return if ((imageUrls?.size ?: 0) > 0) {
            imageUrls!!.size + 1
        } else {
            0
        }
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


    /**
     * None of the setters notify the adapter; the caller must call notifyDataSetChanged
     * afterwards.
     */
    fun setImagesAndVideo(
        imageUrls: ArrayList<String>?,
        videoBean: DetailStaticEntity.VideoBean?
    ) {
        this.imageUrls = imageUrls
        this.videoValue = videoBean
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // getCount is 0 when imageUrls is null or empty, so pages are only requested while it
        // holds at least one url.
        val binding = if (imageList.get(position) == null) {
            // The trailing page is inflated fresh each time and never cached. Its root is returned
            // directly, and destroyItem removes it.
            if (position == imageUrls!!.size) {
                val sl = LayoutSlideLoadingBinding.inflate(LayoutInflater.from(context))
                sl.tvSlipLoading.text = "释放查看图文详情"
                // The listener receives this page's ImageView when the page is created, not on a
                // click.
                listener?.onImageClick(sl.ivSlipLoading)
                container.addView(sl.root)
                return sl.root
            }
            ProductImageGalleryActivityBinding.inflate(LayoutInflater.from(context), container, false)
                .also {
                    imageList.put(position, it)
                }
        } else {
            imageList.get(position)
        }
        container.addView(binding.root)
        // A reused binding may still hold a player from an earlier video bind. Clearing the
        // container and the close button first keeps image pages free of it.
        binding.videoContainer.removeAllViews()
        binding.ivCloseVideo.visibility = View.GONE
        // Video replaces page 0 only when the bean is complete and a helper was supplied;
        // otherwise page 0 is a normal image. Page 0's url still supplies the video cover.
        if (isVideoAvailable(videoValue) && position == 0 && smallVideoHelper != null) {
            bindVideoPage(binding, position)
        } else {
            bindImagePage(binding, position)
        }
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    fun setListener(listener: ImageClickListener?) {
        this.listener = listener
    }

    fun setMainImageMark(
        mainImageMark: String?,
        mainImageMarkNew: ProductImageMarkBeanNew.MainImageTemplateProductVo?
    ) {
        markImageUrl = mainImageMark
        mainImageMarkBean = mainImageMarkNew
    }


    fun setAdvImage(advImage: String?) {
        this.advImageUrl = advImage
    }

    /**
     * Must be set before page 0 is bound for the video page to be used. The builder only receives
     * the url later, in startVideo.
     */
    fun setSmallVideoHelper(
        smallVideoHelper: SmallVideoHelper?,
        smallVideoHelperBuilder: SmallVideoHelper.SmallVideoHelperBuilder?
    ) {
        this.smallVideoHelper = smallVideoHelper
        this.smallVideoHelperBuilder = smallVideoHelperBuilder
    }

    init {
        //初始化滚动图
        imageView = ImageView(context)
    }
}
