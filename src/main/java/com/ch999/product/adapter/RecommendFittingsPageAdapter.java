/*
 * Pages recommended products six at a time for a ViewPager. Each page is a three-column
 * RecyclerView with its own MoreProductGridAdapter holding that page's slice of the list. The page
 * count is the list size divided by six, rounded up; for example, 14 items give 3 pages of 6, 6
 * and 2. Each grid adapter receives the page number (position plus one) for its click statistics,
 * and the shared cart listener for its cart icons.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ch999.product.R;
import com.ch999.product.data.ProCityDetailEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public class RecommendFittingsPageAdapter extends PagerAdapter {

    private List<ProCityDetailEntity.RecommendBean.ListBeanX> items = new ArrayList<>();
    private Context context;
    private String pageName;
    private final Function1<ProCityDetailEntity.RecommendBean.ListBeanX, Unit> onItemAddCartListener;

    public RecommendFittingsPageAdapter(Context context, List<ProCityDetailEntity.RecommendBean.ListBeanX> items, String pageName,Function1<ProCityDetailEntity.RecommendBean.ListBeanX, Unit> onItemAddCartListener) {
        this.context = context;
        // Keeps the caller's list itself, so getCount and the page slices follow later changes to
        // it.
        this.items = items;
        this.pageName = pageName;
        this.onItemAddCartListener = onItemAddCartListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, and 7 items give ceil(7 / 6.0) = 2.
        return (int) Math.ceil(items.size() / 6.0);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 加载RecyclerView
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.stub_product_detail_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is turned off for the grid inside the pager page.
        recyclerView.setNestedScrollingEnabled(false);
        MoreProductGridAdapter pageAdapter = new MoreProductGridAdapter(context,pageName,position+1,onItemAddCartListener);
        recyclerView.setAdapter(pageAdapter);
        List<ProCityDetailEntity.RecommendBean.ListBeanX> currentPageList = new ArrayList<>();
        // Page index p covers items 6p to 6p + 5. For example, page 2 of 14 items adds only
        // indices 12 and 13, because the size check skips the rest.
        for (int i = position * 6; i < (position + 1) * 6; i++) {
            if (i < items.size()) {
                currentPageList.add(items.get(i));
            }
        }
        pageAdapter.setData(currentPageList);
        container.addView(recyclerView);
        // The page view itself is returned as the key, so isViewFromObject can compare by identity
        // and destroyItem can cast it back to a View.
        return recyclerView;
    }



    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
