/*
 * Extension functions that fill parts of a product detail screen from loaded data: an ad image, a
 * deposit step bar, a row of promotion tags, and a product name with an inline tag image. Each
 * works on its own view binding and shares no state with the others. The bar and promotion
 * functions first clear their container and then rebuild one child view per item, so calling them
 * again replaces earlier content rather than adding to it.
 */
package com.ch999.product.helper

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.transition.Transition
import com.ch999.jiujibase.util.ParseUtil
import com.ch999.jiujibase.util.ThemeUtil
import com.ch999.jiujibase.view.GradientRadiusDrawable
import com.ch999.jiujibase.view.RoundButton
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.PointExchangeCoupon
import com.ch999.product.data.ProCityDetailEntity.PromotionsBean
import com.ch999.product.databinding.ItemProductDetailAppointmentBinding
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.databinding.LayoutReservationInfoBinding
import com.ch999.product.databinding.LayoutSubsidyStyleBinding
import com.ch999.util.CenterAlignImageSpan
import com.scorpio.mylib.utils.ImageLoader

/**
 * Loads only when the link is non-null and non-empty; otherwise the view keeps whatever image it
 * already shows.
 */
fun ImageView.loadAdImage(adLink: String?) {
    adLink?.takeIf { it.isNotEmpty() }?.run {
        ImageLoader.loadImage(this, this@loadAdImage)
    }
}


@SuppressLint("SetTextI18n")
fun ItemProductDetailAppointmentBinding.showDepositBar(barItems: List<DetailNoCacheEntity.CityStockBean.DepositBar.BarItem>?) {
    // Hidden first, so a null or empty list leaves the whole bar hidden.
    depositBarLayout.visibility = View.GONE
    barItems?.takeIf { it.isNotEmpty() }?.let {
        depositBarLayout.visibility = View.VISIBLE
        depositBarContainer.removeAllViews()
        // Faint orange-to-red gradient with 4dp corners on all four sides, set as the bar
        // background.
        val drawable = GradientRadiusDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor("#0AFF6404"),
                Color.parseColor("#0AF21C1C")
            )
        )
        val radius = SizeUtils.dp2px(4f)
        drawable.setRadius(radius, radius, radius, radius)
        depositBarLayout.background = drawable

        val values = it.withIndex()

        // Last selected step; defaults to the first one
        var selectedIndex = 0
        // A later selected item overrides an earlier one, so with several selected steps the last
        // one wins.
        values.forEach { if (it.value.isSelected()) selectedIndex = it.index }
        // Like selectedIndex, ends up holding the info of the last selected step.
        var infoText: CharSequence? = null
        values.forEach { info ->
            val index = info.index
            val item = info.value

            // Each step is inflated and attached straight to the container, in list order.
            val dep = LayoutReservationInfoBinding.inflate(
                LayoutInflater.from(depositBarContainer.context),
                depositBarContainer,
                true
            )
            dep.stepText.text = item.text
            if (item.isSelected()) infoText = item.info
            // Only the selected step is drawn in full colour; every other step uses the
            // translucent variant of the same colour.
            val mainColor = ColorUtils.getColor(
                if (item.isSelected()) {
                    R.color.color_fe6316
                } else {
                    R.color.color_80FE6316
                }
            )
            dep.stepBorder.setStrokeColors(mainColor)
            dep.stepText.setTextColor(mainColor)
            // The first step has no left connector and the last has no right connector, so the
            // line only runs between steps.
            dep.leftLine.visibility = if (index == 0) View.GONE else View.VISIBLE


            if (index == it.lastIndex) {
                dep.rightLine.visibility = View.GONE
            }

            // The right line is full colour only for steps before the selected one. Example with
            // three steps and step 1 selected: step 0 has a full right line, step 1 has a full
            // left and faded right line, step 2 has a faded left line.
            dep.rightLine.setBackgroundColor(
                ColorUtils.getColor(
                if (selectedIndex > index) R.color.color_fe6316 else R.color.color_80FE6316
            ))

            // Steps up to the selected one get a full-colour left line. Together with the right-line
            // rule, the track is filled up to the selected step.
            dep.leftLine.setBackgroundColor(
                ColorUtils.getColor(if (selectedIndex >= index) R.color.color_fe6316 else R.color.color_80FE6316)
            )
        }
        // When there is no info text the view is hidden and its old text is left unchanged.
        depositInfoText.visibility = if (infoText.isNullOrEmpty()) View.GONE else View.VISIBLE
        infoText?.takeIf { it.isNotEmpty() }?.run { depositInfoText.text = this  }
    }
}



@SuppressLint("SetTextI18n")
fun ItemProductDetailPromotionBinding.showPromotions(
    promotions: List<PromotionsBean>?,
    pointExchangeCoupon: PointExchangeCoupon?,
    ppid: String?,
    fromCity: Boolean?
) {
    // Views from the previous call are removed before rebuilding.
    promotionContainer.removeAllViews()
    val list = mutableListOf<PromotionsBean>()
    promotions?.let {
        list.addAll(it)

    }
    // The point exchange coupon is shown as a pseudo promotion at position 2 at most
    pointExchangeCoupon?.maxCoupon?.let {
        if(it.isNotEmpty()) {
            // Example: with one promotion the coupon goes to index 1, the end of the list; with
            // five it goes to index 2.
            val position = 2.coerceAtMost(list.size)

            val bean = PromotionsBean()
            // The marker type -999 matches neither price-prefixed type (3, 10) nor types 7 and 13,
            // so this entry renders as a plain title button.
            bean.promotionType = -999
            bean.title = pointExchangeCoupon.maxCoupon
            list.add(position,bean )
        }
    }

    // Also shown when only the coupon entry exists.
    root.visibility = if(list.isEmpty()) View.GONE else View.VISIBLE

    val isDarkMode = ThemeUtil.isDarkMode(root.context)
    val list_red_bg_color =
        ColorUtils.string2Int(if (isDarkMode) "#402D2D" else "#1AF21C1C")
    val radius = SizeUtils.dp2px(4f)
    val promotionTypes = StringBuffer()
    var kedao: PromotionsBean? = null
    list.forEach {
        // Integral exchange entries become a subsidy-style label only when integral display is on;
        // when it is off, they fall through and render as a normal button.
        if(it.isIntegralExchange &&  ParseUtil.isIntegralVisible(root.context)) {
            LayoutSubsidyStyleBinding.inflate(
                LayoutInflater.from(promotionContainer.context),
                promotionContainer,
                true)
                .subsidyText.text = it.title
            return@forEach
        }

        if(!it.isIntegralExchange){
            promotionTypes.append(it.promotionType).append(",")
        }
        var totalPrice = ""
        // Only types 3 and 10 put a formatted price before the title, and only when the parsed
        // price is above zero.
        if (it.promotionType == 3 || it.promotionType == 10) {
            val price = ParseUtil.parseDouble(it.price)
            if (price > 0) totalPrice = ParseUtil.formatPrice(it.price)
        }

        val button =
            RoundButton(this.promotionContainer.context)
        button.text = totalPrice + it.title
        button.setBackgroundColor(list_red_bg_color)
        button.setRadius(SizeUtils.dp2px(3f))
        // The 4dp value from radius is reused here as horizontal padding.
        button.setPadding(radius, 0, radius, 0)
        button.setTextColor(ColorUtils.getColor(R.color.es_red1))
        button.setTextSize(12f)
        button.gravity = Gravity.CENTER
        this.promotionContainer.addView(button)
        // The params are changed after addView, so they take effect on the next layout pass. Each
        // button wraps its text, fills the container height and has a 10dp left gap.
        val layoutParams = button.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.setMargins(SizeUtils.dp2px(10f), 0, 0, 0)
        }

        if (it.promotionType == 7 || it.promotionType == 13) {
            if (kedao == null || ParseUtil.parseDouble(it.price) > ParseUtil.parseDouble(kedao!!.price)) {
                kedao = it
            }
        }
    }
}

@SuppressLint("SetTextI18n")
fun ItemProductDetailProductNameBinding.showProductName(
    productName: String?,
    tagImgLink: String?
) :Unit {

    // The text is set only inside the callback, so it stays unchanged until the image either loads
    // or fails.
    ImageLoader.loadDrawable(tagImgLink,object : ImageLoader.LoadCallback<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // The first five characters, "image", are a placeholder that the span covers.
            val str= SpannableString("image ${productName}")
            val textSize = root.textSize.toInt()
            // The tag is sized 32dp wide and as tall as the text size in pixels.
            resource.setBounds(0, 0, SizeUtils.dp2px(32f), textSize)
            // After 2dp of padding is added, the bounds are set again to the same 32dp by
            // text-height box, so the padding shrinks the visible image.
            val paddingDrawable = ImageUtils.bitmap2Drawable(ImageUtils.addPadding(ImageUtils.drawable2Bitmap(resource), SizeUtils.dp2px(2f)))
            // The tag image takes the place of the "image" placeholder
            val imgSpan = CenterAlignImageSpan(paddingDrawable
                .apply { setBounds(0,0,SizeUtils.dp2px(32f),textSize) })
            str.setSpan(imgSpan, 0,5, 1)
            root.text= str
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // On failure the plain name is shown with no tag image.
            root.text= productName
        }

    })

}
