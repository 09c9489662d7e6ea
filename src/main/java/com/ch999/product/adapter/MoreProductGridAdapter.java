/*
 * Binds recommended products into the cells of a three-column grid. Each cell shows a square image
 * sized from the screen width, the name, a bold price with a yuan sign, and a cart icon whose
 * visibility follows the item. The bound position is stored as a string tag on the row view, and
 * the shared row click handler reads it back to look up the product. The handler then opens the
 * product screen or routes to the product URL, and reports a click event. Cart icon taps hand the
 * item to the listener given at construction.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import app.density.DensityUtils;
import com.ch999.jiujibase.util.ProductNavigator;
import com.ch999.jiujibase.util.ParseUtil;
import com.ch999.lib.statistics.StatisticsReporter;
import com.ch999.product.R;
import com.ch999.product.common.RecyclerViewAdapterCommon;
import com.ch999.product.common.RecyclerViewHolderCommon;
import com.ch999.product.data.ProCityDetailEntity;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.utils.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public class MoreProductGridAdapter extends RecyclerViewAdapterCommon<ProCityDetailEntity.RecommendBean.ListBeanX> {

    private Context context;
    private final int itemHeight;
    private String pageName;
    private int pageIndex;
    
    private final Function1<ProCityDetailEntity.RecommendBean.ListBeanX, Unit> onItemAddCartListener ;

    public MoreProductGridAdapter(Context context, String pageName, int pageIndex,Function1<ProCityDetailEntity.RecommendBean.ListBeanX, Unit> onItemAddCartListener) {
        this.context = context;
        int padding = DensityUtils.dpToPx(context, 10);
        int margin = DensityUtils.dpToPx(context, 5);
        // Three cells share the width left after 10dp side padding and 5dp margins. For example,
        // at 1080px wide and density 3 that is (1080 - 60 - 30) / 3 = 330px.
        int itemWidth = (context.getResources().getDisplayMetrics().widthPixels - padding * 2 - margin * 2) / 3;
        // The height equals the cell width, so the image fills a square.
        itemHeight = itemWidth;
        this.pageName = pageName;
        this.pageIndex = pageIndex;
        this.onItemAddCartListener = onItemAddCartListener;
    }

    @Override
    protected void bindLayout() {
        setLayoutId(R.layout.item_product_detail_like_grid);
    }

    @Override
    protected void bindItemData(RecyclerViewHolderCommon holder, ProCityDetailEntity.RecommendBean.ListBeanX data, int position) {
        ImageView productImage = (ImageView) holder.getView(R.id.product_image);
        TextView productName = (TextView) holder.getView(R.id.product_name);
        TextView productPrice = (TextView) holder.getView(R.id.product_price);
        ViewGroup.LayoutParams lp = productImage.getLayoutParams();
        // This is set on every bind because recycled rows reuse the same views.
        lp.height = itemHeight;
        productImage.setLayoutParams(lp);
        ImageLoader.loadImage(data.getImagePath(), productImage);
        productName.setText(data.getName());
        productPrice.getPaint().setFakeBoldText(true);
        productPrice.setText("¥" + ParseUtil.formatPrice(data.getPrice()));
        // onItemClick parses this back with Integer.parseInt, so the tag must stay a decimal
        // string of an index into getData().
        holder.getConvertView().setTag(String.valueOf(position));
        View cartIcon = holder.getView(R.id.iv_addcart);
        ViewKt.setVisible(cartIcon,data.isShowCartIcon());
        // The listener is attached whether or not the icon is visible, and it forwards the item
        // captured at bind time.
        cartIcon.setOnClickListener(v ->  onAddCartClick(data,v));
    }

    private void onAddCartClick(ProCityDetailEntity.RecommendBean.ListBeanX data, View view) {
        onItemAddCartListener.invoke(data);
    }

    private void onItemClick(View view) {
        int index = Integer.parseInt((String)view.getTag());
        ProCityDetailEntity.RecommendBean.ListBeanX product = getData().get(index);
        String url = product.getUrl();
        // An empty URL, or any URL containing "product", opens the native product screen by ppid
        // with empty extra arguments. Any other URL goes through the router.
        if (TextUtils.isEmpty(url) || url.contains("product")) {
            ProductNavigator.openProductDetail(this.context, String.valueOf(product.getPpid()), "", "", "", "");
        } else {
            new Router.Builder().setUrl(url).setContext(this.context).navigate();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ppid", product.getPpid());
        params.put("page", pageIndex);
        // pageIndex is the value given to the constructor. RecommendFittingsPageAdapter passes its
        // pager position plus one.
        StatisticsReporter.Companion.trackEvent("productAccessoryProductClick", pageName, "推荐配件商品点击", false, params);
    }
    @Override
    protected void bindItemEvents(RecyclerViewHolderCommon holder, ProCityDetailEntity.RecommendBean.ListBeanX data, int position) {
        holder.getConvertView().setOnClickListener(v -> onItemClick(v));
    }
}
