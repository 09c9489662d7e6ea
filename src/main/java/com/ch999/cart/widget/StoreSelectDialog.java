/*
 * A full-height bottom sheet for choosing a store. It lists the stores of one city, filtered by a
 * search keyword, and has a city picker that can take the list's place. Constructing the object
 * builds the view and shows the dialog at once. The search box, city picker and store list share
 * stores, storyInfo, cityId and keyword: searches and city changes call loadStores, whose response
 * goes to refreshStoreList, which refills stores in place for the adapter. Picking a store
 * dismisses the dialog and reports it through StoreSelectListener, and a city change is reported
 * before the new store list loads.
 */
package com.ch999.cart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.R;
import com.ch999.cart.adapter.DialogStoreAdapter;
import com.ch999.commonModel.ProvinceData;
import com.ch999.commonUI.BottomDialog;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.StoreBean;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.request.StoreRequestClient;
import com.ch999.jiujibase.util.DisplayUtil;
import com.ch999.jiujibase.util.JsonCallback;
import com.ch999.jiujibase.util.ParseUtil;
import com.ch999.jiujibase.view.SelectCityView;
import com.ch999.jiujibase.view.TextImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.monkeylu.fastandroid.safe.SafeDialogHelper;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.Logger;
import com.scorpio.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.android.schedulers.AndroidSchedulers;

public class StoreSelectDialog {

    /**
     * This field and the view fields below are package-private so StoreLoadCallback can switch the
     * panels and show toasts.
     */
    Context context;

    private BottomDialog dialog;

    /**
     * Filled by loadCities and reused by showCityPicker, so the province list is requested only
     * while this is null or empty.
     */
    private ArrayList<ProvinceData> cities;

    RecyclerView recyclerView;

    TextImageView cityNameView;

    FrameLayout storeCityView;

    LinearLayout searchLayout;

    private int screenWidth;

    private int dialogHeight;

    private String keyword;

    private int cityId;

    private String cityName;

    private EditText searchEdit;

    private DialogStoreAdapter adapter;

    private StoryInfoEntity storyInfo;

    private StoreSelectListener listener;

    private StoreRequestClient requestClient = new StoreRequestClient();

    /**
     * The adapter is handed this same instance in createView. It is cleared and refilled rather
     * than replaced, so the adapter keeps seeing current data.
     */
    private List<StoreBean> stores = new ArrayList<>();

    private int storeId;

    /**
     * The keyword starts empty so the first load is unfiltered. The view is built and the dialog
     * shown before the constructor returns, so the setters can use adapter right away.
     */
    public StoreSelectDialog(Context context, int cityId, String cityName) {
        keyword = "";
        this.context = context;
        this.cityId = cityId;
        this.cityName = cityName;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dialogHeight = DisplayUtil.getScreenHeight(context);
        initView();
    }

    private void initView() {
        View view = createView();
        showDialog(dialogHeight, screenWidth, view);
    }

    private void showDialog(int height, int width, View view) {
        dialog = new BottomDialog(context);
        dialog.setMargin(0);
        dialog.setCustomView(view);
        dialog.setAnimation(R.style.ProductDetailDialogAnimation);
        dialog.setHeight(height);
        dialog.setWidth(width);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Only the dialog is dismissed. This object and its data remain, so refreshData can show the
     * dialog again.
     */
    private void onCloseClick(View view) {
        SafeDialogHelper.INSTANCE.dismiss(dialog.getDialog());
    }

    /**
     * Returns true only for the keyboard search action, which consumes it. Any other action is
     * left to default handling.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEdit.getText().toString();
            loadStores();
            return true;
        }
        return false;
    }

    /**
     * Runs for every debounced text change, including clearing the box, so an empty box reloads
     * the unfiltered list and hides the clear icon.
     */
    private void onSearchTextChanged(ImageView clearImg, CharSequence text) {
        keyword = text.toString();
        if (TextUtils.isEmpty(keyword)) {
            clearImg.setVisibility(View.GONE);
        } else {
            clearImg.setVisibility(View.VISIBLE);
        }
        loadStores();
    }

    /**
     * Supplies the error handler for the text-change subscription, so stream errors are discarded
     * instead of reaching RxJava's default handling.
     */
    private static void ignoreError(Throwable throwable) {
    }

    /**
     * Setting empty text goes through the text-change stream, which hides the clear icon and
     * reloads the stores.
     */
    private void onClearClick(View view) {
        searchEdit.setText("");
    }

    /**
     * Works as a toggle: while the search layout is visible it opens the city picker, otherwise it
     * brings the store list back.
     */
    private void onCityClick(View view) {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            showCityPicker(storeCityView, new StoreLoadCallback(this));
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            cityNameView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            storeCityView.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is built at most once. If the frame already has a child, the panels are only
     * swapped. Otherwise the picker is built from cached cities, or the cities are fetched first
     * and this method runs again.
     */
    private void showCityPicker(FrameLayout storeCityView, DataResponse response) {
        int childCount = storeCityView.getChildCount();
        if (childCount > 0) {
            response.onSucc(null);
        } else {
            if (this.cities != null && !this.cities.isEmpty()) {
                SelectCityView cityView = new SelectCityView(this.context, this.cities, null, this.cityId, false, false, false);
                cityView.init();
                cityView.setBackgroundResource(R.drawable.bg_bottom_dialog_corner);
                cityView.setSucessListener(new SelectCityView.CitySelectListener() {
                    @Override
                    public void onSelected(String cityName, String cityId) {
                        try {
                            // Only the text after the last colon is kept. For example, an id of
                            // "x:y:42" becomes 42. A value with no colon is kept whole, because
                            // lastIndexOf returns -1 and the substring starts at 0.
                            StoreSelectDialog.this.cityName = cityName.substring(cityName.lastIndexOf(":") + 1);
                            StoreSelectDialog.this.cityId = ParseUtil.toInt(cityId.substring(cityId.lastIndexOf(":") + 1));
                            if (StoreSelectDialog.this.listener != null) {
                                // The listener hears about the new city before the store list
                                // reloads for it.
                                StoreSelectDialog.this.listener.onCityChanged(StoreSelectDialog.this.cityId);
                            }
                            StoreSelectDialog.this.cityNameView.setText(StoreSelectDialog.this.cityName);
                            loadStores();
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                storeCityView.addView(cityView);
                response.onSucc(null);
            } else {
                this.loadCities(storeCityView, response);
            }
        }
    }

    private void loadCities(FrameLayout storeCityView, DataResponse response) {
        // If the result is empty or missing, a toast is shown and no picker is added, so the next
        // city click requests the list again.
        this.requestClient.getProvinceList(this.context, 1, new JsonCallback<List<ProvinceData>>(this.context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                StoreSelectDialog.this.showToast(e.getMessage());
            }

            @Override
            public void onSucc(@NonNull Object data, @Nullable String message, @Nullable String requestID, int id) {
                StoreSelectDialog.this.cities = (ArrayList) data;
                if (StoreSelectDialog.this.cities != null && !StoreSelectDialog.this.cities.isEmpty()) {
                    StoreSelectDialog.this.showCityPicker(storeCityView, response);
                } else {
                    StoreSelectDialog.this.showToast("获取地区信息失败");
                }

            }
        });
    }

    private void loadStores() {
        // The request uses cityId and keyword as they are at call time. The result replaces
        // storyInfo and reopens the dialog if it had been closed.
        requestClient.getStoreList(this.context, String.valueOf(this.cityId), "", "", this.keyword, new JsonCallback<StoryInfoEntity>(this.context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String message, String requestID, int id) {
                storyInfo = (StoryInfoEntity) data;
                refreshStoreList(true);
            }
        });
    }

    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(context, msg);
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    private void refreshStoreList(boolean updateDialog) {
        // Nearby stores come first, then all stores. A null list is skipped, so two null lists
        // leave stores empty and the adapter shows its empty view.
        List<StoreBean> allStore = storyInfo.getAllStore();
        List<StoreBean> nearStore = storyInfo.getNearStore();
        stores.clear();
        if (nearStore != null) {
            stores.addAll(nearStore);
        }
        if (allStore != null) {
            stores.addAll(allStore);
        }

        adapter.notifyDataSetChanged();
        // The list panel is always restored here and the city picker hidden, whichever panel was
        // showing before.
        storeCityView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        cityNameView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Only network results reopen a dismissed dialog, because setStoryInfo passes false.
        if (updateDialog && !dialog.isShowing()) {
            SafeDialogHelper.INSTANCE.show(dialog.getDialog());
        }
    }

    public View createView() {
        LinearLayout cartDialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                .cart_select_store_new, null);
        recyclerView = cartDialog.findViewById(R.id.rv_store);
        LinearLayoutManager managerStore = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(managerStore);
        // The adapter shares the stores list, so a click position indexes into stores directly.
        adapter = new DialogStoreAdapter(context, stores);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_store_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            @SuppressLint({"NotifyDataSetChanged"})
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StoreBean storeBean = stores.get(position);
                // The selected id is marked in the adapter before dismissing, so the highlight is
                // already in place if the dialog is shown again.
                storeId = storeBean.getId();
                StoreSelectDialog.this.adapter.setSelectedId(storeId);
                StoreSelectDialog.this.adapter.notifyDataSetChanged();
                SafeDialogHelper.INSTANCE.dismiss(dialog.getDialog());
                if (listener != null) {
                    listener.onStoreSelected(storeBean);
                }
            }
        });
        storeCityView = cartDialog.findViewById(R.id.ll_city_view);
        cityNameView = cartDialog.findViewById(R.id.tv_city_name);
        cartDialog.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        searchLayout = cartDialog.findViewById(R.id.search_layout);
        searchEdit = cartDialog.findViewById(R.id.et_search);

        searchEdit.setOnEditorActionListener(this::onSearchAction);
        ImageView clearImg = cartDialog.findViewById(R.id.btn_clear);
        // skip(1) drops the current text RxTextView emits when subscribed, so no load starts while
        // the view is built. debounce waits for 200 ms without typing before reloading on the main
        // thread.
        RxTextView.textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> this.onSearchTextChanged(clearImg, text), StoreSelectDialog::ignoreError);

        clearImg.setOnClickListener(this::onClearClick);
        cityNameView.setOnClickListener(this::onCityClick);
        // A fixed default label is shown when no city name was supplied.
        String showName = TextUtils.isEmpty(cityName) ? "昆明市区" : cityName;
        cityNameView.setText(showName);
        return cartDialog;
    }

    public void setListener(StoreSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Depends on adapter, which the constructor has already created through createView.
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
        adapter.setSelectedId(storeId);
    }

    /**
     * Fills the list from caller data without reopening the dialog. storyInfo has to be non-null,
     * because refreshStoreList reads it directly.
     */
    public void setStoryInfo(StoryInfoEntity storyInfo) {
        this.storyInfo = storyInfo;
        refreshStoreList(false);
    }

    /**
     * On first use this fetches stores, and that result shows the dialog. Once data exists it
     * shows the dialog with the current list instead of requesting again.
     */
    public void refreshData() {
        if (storyInfo == null) {
            loadStores();
        } else {
            SafeDialogHelper.INSTANCE.show(dialog.getDialog());
        }
    }

    public interface StoreSelectListener {

        void onCityChanged(int cityId);

        void onStoreSelected(StoreBean storeBean);
    }

}
