/*
 * Lists the stores for a product and highlights the one whose id matches storeId. Each row shows
 * name and code, address, opening state, delivery tags, stock status, distance, and optional
 * real-machine and status tags. The in-stock and real-machine filters do not remove items. They
 * set a hide flag on each item, and bindItemData collapses flagged rows to zero height, so
 * positions and indices stay unchanged. countHiddenStores applies the same filter rule without
 * touching the flags. Row and arrow taps go to the StoreActionListener if one is set, and the
 * WeChat icon opens a store dialog and reports a statistic.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import app.density.DensityUtils;
import com.ch999.jiujibase.data.StoreOpenStateKt;
import com.ch999.jiujibase.util.DisplayUtil;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.jiujibase.view.StoreWeChatDialog;
import com.ch999.lib.statistics.StatisticsReporter;
import com.ch999.product.R;
import com.ch999.product.common.RecyclerViewAdapterCommon;
import com.ch999.product.common.RecyclerViewHolderCommon;
import com.ch999.product.data.DetailNoCacheEntity;
import com.ch999.product.helper.StockStatusHelper;
import com.scorpio.mylib.Tools.TextTools;

import java.util.HashMap;
import java.util.Map;

public class NearbyStoreAdapter extends RecyclerViewAdapterCommon<DetailNoCacheEntity.ShopStockBean.ShopListBean> {

    private Context context;
    /**
     * Compared with each item's id to pick the highlighted row. It is replaced by updateStoreId.
     */
    private String storeId;

    /**
     * These are the current filter flags. They are read together by both filter setters and by
     * countHiddenStores, so each of those applies the same combined rule.
     */
    private boolean stockFilter ,realMachineFilter;
    private StoreActionListener actionListener;
    private String pageName;

    public interface StoreActionListener {
        void onStoreClick(DetailNoCacheEntity.ShopStockBean.ShopListBean store, int position);
        void onArrowClick(DetailNoCacheEntity.ShopStockBean.ShopListBean store, int position);
    }

    public void setActionListener(StoreActionListener listener) {
        this.actionListener = listener;
    }


    public NearbyStoreAdapter(Context context, String storeId,String pageName) {
        this.context = context;
        this.storeId = storeId;
        this.pageName = pageName;
    }

    @Override
    protected void bindLayout() {
        setLayoutId(R.layout.item_product_detail_store_stock);
    }

    @Override
    protected void bindItemData(RecyclerViewHolderCommon holder, DetailNoCacheEntity.ShopStockBean.ShopListBean data, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // A hidden row keeps its slot but gets zero height, and binding stops here. The next line
        // restores WRAP_CONTENT because recycled holders may still carry a zero height.
        if(data.isHideView()) {
            params.height = 0;
            return;
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView storeName = holder.getConvertView().findViewById(R.id.tv_store_name);
        TextView storeStatus = holder.getConvertView().findViewById(R.id.tv_stock_status);
        TextView distanceText = holder.getConvertView().findViewById(R.id.tv_store_distance);
        TextView address = holder.getConvertView().findViewById(R.id.tv_store_address);
        TextView realMachineTag = holder.getConvertView().findViewById(R.id.tv_realMachine_tag);
        TextView statusTag = holder.getConvertView().findViewById(R.id.tv_status_tag);
        ViewGroup tagContainer = holder.getConvertView().findViewById(R.id.clTags);
        LinearLayout tagsLayout = holder.getConvertView().findViewById(R.id.llTags);
        RoundButton openTimeTag = holder.getConvertView().findViewById(R.id.tvOpenTimeTag);
        TextView openTime = holder.getConvertView().findViewById(R.id.tv_store_openTime);
        ImageView selectIcon = holder.getConvertView().findViewById(R.id.iv_selected);
        TextView nearlyTag = holder.getConvertView().findViewById(R.id.nearly_tag);
        ImageView arrow = holder.getConvertView().findViewById(R.id.iv_store_arrow);
        ConstraintLayout contentLayout = holder.getConvertView().findViewById(R.id.cl_content);


        // 默认不显示箭头
        arrow.setVisibility(View.GONE);
        selectIcon.setVisibility(View.GONE);
        // The selected store gets the red-bordered background and the checked icon; every other
        // row gets the plain background. storeId must be non-null here.
        if (storeId.equals(data.getId())) {
            contentLayout.setBackgroundResource(R.drawable.cornerbg_gray8_red);
            selectIcon.setImageResource(R.mipmap.icon_check_true_cart);
        } else {
            contentLayout.setBackgroundResource(R.drawable.cornerbg_fafafa8);
            selectIcon.setImageResource(R.mipmap.check_false);
        }
        if(TextTools.isEmpty(data.getTag())){
            nearlyTag.setVisibility(View.GONE);
        }else {
            nearlyTag.setVisibility(View.VISIBLE);
            nearlyTag.setText(data.getTag());
        }
        // The top padding drops to 0 when the nearby tag is shown and is 8dp otherwise. Left and
        // bottom padding are 12dp and right padding is 0.
        contentLayout.setPadding(DensityUtils.dpToPx(context,12),(nearlyTag.getVisibility()== View.VISIBLE)?0:DensityUtils.dpToPx(context,8),0,DensityUtils.dpToPx(context,12));
        // 设置门店名称和代码
        storeName.setText(data.getName() + "·" + data.getCode());
        // 设置地址
        address.setText(data.getAddress());
        // 设置营业时间
        String timeText = TextUtils.isEmpty(data.getOpenTime())?"" : "营业时间 " + data.getOpenTime();
        StoreOpenStateKt.fill(data.getBusinessStatus(),openTime,openTimeTag,timeText,null);
        // Visibility follows whatever text fill left in openTime, so a row with no usable time
        // text takes no space.
        openTime.setVisibility(TextUtils.isEmpty(openTime.getText())? View.GONE:View.VISIBLE);
        // 设置标签
        tagsLayout.removeAllViews();
        DisplayUtil.addTagViews(context,data.getDeliveryTags(),tagsLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,11,11,11,2,4,4,
                0,3,0,false);
        // Taps on the tag strip are forwarded as a row tap.
        tagsLayout.setOnClickListener(v -> performItemClick(holder, v));
        //设置门店状态
        if(!TextTools.isEmpty(data.getStockText())) {
            storeStatus.setVisibility(View.VISIBLE);
            storeStatus.setText(data.getStockText());
        }else {
            StockStatusHelper.Companion.setStockStatus(context,storeStatus,data,false);
        }
        // 设置距离显示
        String distance = data.getDistance();
        if (!TextTools.isEmpty(distance)) {
            distanceText.setText("距离" + distance);
            distanceText.setVisibility(View.VISIBLE);
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
            // Without a distance, the tag container still shows if addTagViews added at least one
            // delivery tag.
            tagContainer.setVisibility(tagsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }

        if (TextTools.isEmpty(data.getRealMachineImg())) {
            realMachineTag.setVisibility(View.GONE);
        } else {
            realMachineTag.setVisibility(View.VISIBLE);
        }

        // 状态标签显示
        if (TextTools.isEmpty(data.getStatusText())) {
            statusTag.setVisibility(View.GONE);
        } else {
            statusTag.setVisibility(View.VISIBLE);
            statusTag.setText("[" + data.getStatusText() + "]");
            // Statuses 2, 3 and 7 get the es_o1 colour and every other status gets es_r. The text
            // is wrapped in square brackets.
            if (data.getStatus() == 2 || data.getStatus() == 3 || data.getStatus() == 7) {
                statusTag.setTextColor(ColorUtils.getColor(R.color.es_o1));
            } else {
                statusTag.setTextColor(ColorUtils.getColor(R.color.es_r));
            }
        }


    }

    @Override
    protected void bindItemEvents(RecyclerViewHolderCommon holder, DetailNoCacheEntity.ShopStockBean.ShopListBean data, int position) {
        // Each listener captures the data and position from this bind.
        holder.setOnItemClickListener(v -> onStoreItemClick(data, position, v));
        holder.getView(R.id.iv_store_arrow).setOnClickListener(v -> onStoreArrowClick(data, position, v));
        holder.getView(R.id.tiv_wechat).setOnClickListener(v -> onWeChatClick(data, v));
    }

    private void onStoreItemClick(DetailNoCacheEntity.ShopStockBean.ShopListBean data, int position, View v) {
        if (actionListener != null) {
            actionListener.onStoreClick(data, position);
        }
    }

    private void onStoreArrowClick(DetailNoCacheEntity.ShopStockBean.ShopListBean data, int position, View v) {
        if (actionListener != null) {
            actionListener.onArrowClick(data, position);
        }
    }

    private void onWeChatClick(DetailNoCacheEntity.ShopStockBean.ShopListBean data, View v) {
        // A new dialog is built on every tap for the tapped store's id.
        StoreWeChatDialog helper = new StoreWeChatDialog(context);
        helper.setStoreId(data.getId());
        helper.showDialog();
        Map<String, Object> params = new HashMap<>();
        // Reports the tapped store, the one whose dialog opens.
        params.put("storeId", data.getId());
        StatisticsReporter.Companion.trackEvent("productDetailShopWeChat", pageName,"商详页门店库存弹窗微信咨询", false, params);
    }

    private static void performItemClick(RecyclerViewHolderCommon holder, View v) {
        // Triggers whatever click listener is currently on the row's itemView, so tag strip taps
        // behave like row taps.
        holder.itemView.callOnClick();
    }

    /**
     * The in-stock filter keeps only statuses 1, 6 and 11, and the real-machine filter keeps only
     * items with a real-machine image. With both on, an item must pass both. For example, with
     * only stock on, status 6 shows and status 2 hides. With both on, status 1 without an image
     * hides. The full list is rebound afterwards.
     */
    public void setStockFilter(boolean isOnlyStock) {
        stockFilter = isOnlyStock;
        for (DetailNoCacheEntity.ShopStockBean.ShopListBean item : getData()) {
            boolean shouldHide;
            if (stockFilter) {
                shouldHide = !(item.getStatus() == 1 || item.getStatus() == 6 || item.getStatus() == 11);
            } else {
                shouldHide = false;
            }

            if (realMachineFilter) {
                shouldHide = TextTools.isEmpty(item.getRealMachineImg());
            }

            if (stockFilter && realMachineFilter) {
                shouldHide = !((item.getStatus() == 1 || item.getStatus() == 6 || item.getStatus() == 11) && !TextTools.isEmpty(item.getRealMachineImg()));
            }

            item.setHideView(shouldHide);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies the same combined rule as setStockFilter, using the new real-machine flag and the
     * existing stock flag, then rebinds every row.
     */
    public void setRealMachineFilter(boolean isRealMachine) {
        realMachineFilter = isRealMachine;
        for (DetailNoCacheEntity.ShopStockBean.ShopListBean item : getData()) {
            boolean shouldHide;
            if (stockFilter) {
                shouldHide = !(item.getStatus() == 1 || item.getStatus() == 6 || item.getStatus() == 11);
            } else {
                shouldHide = false;
            }

            if (realMachineFilter) {
                shouldHide = TextTools.isEmpty(item.getRealMachineImg());
            }

            if (stockFilter && realMachineFilter) {
                shouldHide = !((item.getStatus() == 1 || item.getStatus() == 6 || item.getStatus() == 11) && !TextTools.isEmpty(item.getRealMachineImg()));
            }

            item.setHideView(shouldHide);
        }
        notifyDataSetChanged();
    }

    /**
     * Switches the highlighted store and clears both filters. The two setters then unhide every
     * item and rebind, so the new highlight shows.
     */
    public void updateStoreId(String storeId) {
        this.storeId = storeId;
        stockFilter = false;
        realMachineFilter = false;
        setStockFilter(false);
        setRealMachineFilter(false);
    }



    /**
     * 获取被当前筛选条件隐藏的门店数量
     *
     * @return 被当前筛选条件隐藏的门店数量
     */
    public int countHiddenStores() {
        // The rule here must stay in step with the two filter setters. It reads the current flags
        // rather than each item's hide flag and counts matches without changing anything.
        int count = 0;
        for (DetailNoCacheEntity.ShopStockBean.ShopListBean item : getData()) {
            boolean shouldHide;
            if (stockFilter) {
                shouldHide = !(item.getStatus() == 1 || item.getStatus() == 6 || item.getStatus() == 11);
            } else {
                shouldHide = false;
            }

            if (realMachineFilter) {
                shouldHide = TextTools.isEmpty(item.getRealMachineImg());
            }

            if (stockFilter && realMachineFilter) {
                shouldHide = !((item.getStatus() == 1 || item.getStatus() == 6 || item.getStatus() == 11) && !TextTools.isEmpty(item.getRealMachineImg()));
            }

            if (shouldHide) {
                count++;
            }
        }
        return count;
    }

}
