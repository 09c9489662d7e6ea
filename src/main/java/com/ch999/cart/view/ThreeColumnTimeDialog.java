/*
 * A bottom sheet with three side-by-side wheel pickers that reports the chosen positions through
 * ThreeColumnTimeListener. The content view is inflated only when show runs, so the wheels exist
 * only after show, and items and selections must be set after it. Scrolling the first or second
 * wheel notifies the listener, so the caller can supply dependent lists through setSecondItems and
 * setThirdItems, which move the changed column back to position 0. The confirm button passes the
 * three tracked indices to onConfirm.
 */
package com.ch999.cart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.cart.R;
import com.ch999.commonUI.BottomDialog;
import com.ch999.commonUI.WheelView;

import java.util.List;

public class ThreeColumnTimeDialog extends BottomDialog {

    Context context;

    ThreeColumnTimeListener listener;

    List<String> firstItems = null;

    List<String> secondItems = null;

    List<String> thirdItems = null;

    WheelView wheelView1;

    WheelView wheelView2;

    WheelView wheelView3;

    /**
     * These hold the selected position of each column. Each is -1 until its wheel reports a
     * selection or a setter runs, and onConfirm passes them on unchanged.
     */
    int firstIndex = -1;
    int secondIndex = -1;
    int thirdIndex = -1;

    public ThreeColumnTimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called from show on every display, so each show inflates a fresh layout and replaces the
     * wheel fields and their listeners.
     */
    View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.three_colunm_time_select, null);
        TextView textView = view.findViewById(R.id.three_select_tittle);
        wheelView1 = view.findViewById(R.id.wheelview1);
        wheelView2 = view.findViewById(R.id.wheelview2);
        wheelView3 = view.findViewById(R.id.wheelview3);
        Button okBtn = view.findViewById(R.id.btn_ok);
        textView.setText("请选择地址：");
        textView.setVisibility(View.VISIBLE);
        // Each wheel gets a third of the screen width in pixels. For example, 1080 px gives 360 px
        // per wheel.
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        wheelView1.setV_width(width);
        wheelView2.setV_width(width);
        wheelView3.setV_width(width);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel's reported position is stored minus one. A report of 1 stores 0, the
                // same value setFirstSelection(0) records.
                firstIndex = selectedIndex - 1;
                if (listener != null) {
                    listener.onFirstChanged(firstIndex);
                }
            }
        });
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                secondIndex = selectedIndex - 1;
                if (listener != null) {
                    // The current first index is passed along so the listener can tell which
                    // first-column entry the second list belongs to.
                    listener.onSecondChanged(firstIndex, secondIndex);
                }
            }
        });
        wheelView3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The third position is only recorded, because the listener has no change callback
                // for the third column.
                thirdIndex = selectedIndex - 1;
            }
        });
        okBtn.setOnClickListener(v -> onConfirmClick(v));
        return view;
    }

    public void setSecondItems(List<String> secondItems) {
        this.secondItems = secondItems;
        wheelView2.setItems(secondItems);
        // A new second list moves that wheel and its tracked index to 0. The third column keeps
        // its items until the caller calls setThirdItems.
        setSecondSelection(0);
    }

    public void setThirdItems(List<String> thirdItems) {
        this.thirdItems = thirdItems;
        wheelView3.setItems(thirdItems);
        setThirdSelection(0);
    }

    /**
     * All three lists are replaced but the tracked indices are left as they were, so callers set
     * selections afterwards.
     */
    public void setItems(List<String> firstItems, List<String> secondItems, List<String> thirdItems) {
        this.firstItems = firstItems;
        wheelView1.setItems(firstItems);
        this.secondItems = secondItems;
        wheelView2.setItems(secondItems);
        this.thirdItems = thirdItems;
        wheelView3.setItems(thirdItems);
    }

    public void setListener(ThreeColumnTimeListener listener) {
        this.listener = listener;
    }

    /**
     * The wheel is moved and the index is stored directly, without the minus-one step the scroll
     * listener applies.
     */
    public void setFirstSelection(int index) {
        wheelView1.setSeletion(index);
        firstIndex = index;
    }

    public void setSecondSelection(int index) {
        wheelView2.setSeletion(index);
        secondIndex = index;
    }

    public void setThirdSelection(int index) {
        wheelView3.setSeletion(index);
        thirdIndex = index;
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(firstIndex, secondIndex, thirdIndex);
        }
    }

    @Override
    public void show() {
        // The view has to be set before super.show so the dialog displays the freshly built
        // wheels.
        setCustomView(createView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    interface ThreeColumnTimeListener {

        void onFirstChanged(int index);

        void onSecondChanged(int index1, int index2);

        void onConfirm(int index1, int index2, int index3);
    }
}
