/*
 * StoreLoadCallback is called by StoreSelectDialog once its city picker is ready. On success it
 * hides the search bar, city label and store list and shows the city picker frame. On failure it
 * shows the message as an error toast.
 */
package com.ch999.cart.widget;

import android.view.View;

import com.ch999.commonUI.ToastUtil;
import com.scorpio.mylib.http.iface.DataResponse;

class StoreLoadCallback implements DataResponse {

    final StoreSelectDialog storeSelectDialog;

    StoreLoadCallback(StoreSelectDialog storeSelectDialog) {
        this.storeSelectDialog = storeSelectDialog;
    }

    @Override
    public void onSucc(Object response) {
        this.storeSelectDialog.searchLayout.setVisibility(View.GONE);
        this.storeSelectDialog.cityNameView.setVisibility(View.GONE);
        this.storeSelectDialog.recyclerView.setVisibility(View.GONE);
        this.storeSelectDialog.storeCityView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showError(this.storeSelectDialog.context, message);
    }
}
