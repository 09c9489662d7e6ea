/*
 * A two-column bottom-sheet wheel picker. Each change on the first wheel is reported so the caller
 * can swap in a matching second list, and the confirm button hands both tracked indices to
 * TwoColumnTimeListener. The wheels are created only inside show, through createView, so setItems,
 * setSecondItems and the selection setters work only after show has been called.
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

public class TwoColumnTimeDialog extends BottomDialog {

    Context context;

    TwoColumnTimeListener listener;

    List<String> firstItems = null;

    List<String> secondItems = null;

    WheelView wheelView1;

    WheelView wheelView2;

    /**
     * Both start at -1 and stay there until a wheel reports a position or a setter runs.
     */
    int firstIndex = -1;
    int secondIndex = -1;


    public TwoColumnTimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.two_column_time_select, null);
        TextView textView = view.findViewById(R.id.two_select_tittle);
        wheelView1 = view.findViewById(R.id.wheelview1);
        wheelView2 = view.findViewById(R.id.wheelview2);
        Button okBtn = view.findViewById(R.id.btn_ok);
        textView.setText("请选择时间：");
        textView.setVisibility(View.VISIBLE);
        // Each wheel gets half the screen width. For example, 1080 px gives 540 px per wheel.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        wheelView1.setV_width(width);
        wheelView2.setV_width(width);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Stored as the reported position minus one, so a report of 3 stores 2.
                firstIndex = selectedIndex - 1;
                if (listener != null) {
                    listener.onFirstChanged(firstIndex);
                }
            }
        });
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // No listener call happens here. The second index is read only when confirm is
                // pressed.
                secondIndex = selectedIndex - 1;
            }
        });
        okBtn.setOnClickListener(v -> onConfirmClick(v));
        return view;
    }

    public void setSecondItems(List<String> secondItems) {
        this.secondItems = secondItems;
        wheelView2.setItems(secondItems);
        // A new second list moves both the wheel and the tracked index to 0, so an index from the
        // previous list is not confirmed against the new one.
        setSecondSelection(0);
    }

    /**
     * Both lists are set, but the indices stay as they were until a selection setter or a scroll
     * changes them.
     */
    public void setItems(List<String> firstItems, List<String> secondItems) {
        this.firstItems = firstItems;
        wheelView1.setItems(firstItems);
        this.secondItems = secondItems;
        wheelView2.setItems(secondItems);
    }

    public void setListener(TwoColumnTimeListener listener) {
        this.listener = listener;
    }

    public void setFirstSelection(int index) {
        wheelView1.setSeletion(index);
        firstIndex = index;
    }

    public void setSecondSelection(int index) {
        wheelView2.setSeletion(index);
        secondIndex = index;
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(firstIndex, secondIndex);
        }
    }

    @Override
    public void show() {
        // A fresh view with fresh listeners is built on every show.
        setCustomView(createView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    public interface TwoColumnTimeListener {

        void onFirstChanged(int index);

        void onConfirm(int firstIndex, int secondIndex);
    }
}
