/*
 * Shows a single-wheel picker dialog, built on BasePickerView, whose layout is inflated into the
 * base content container. Scrolling the wheel copies the matching string from the constructor's
 * list into the given TextView and notifies the listener with zeros. A click reports the wheel
 * options' current items and closes the dialog. Data, labels, cyclic mode and the initial
 * selection all go through the shared WheelOptions, using only its first level.
 */
package com.belmeno.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.pickerlib.WheelView;
import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

public class LiveShowPickerView<T> extends BasePickerView implements View.OnClickListener {
    public  WheelOptions<T> wheelOptions;
    private WheelView wheelView;
    private OnOptionsSelectListener optionsSelectListener;

    public LiveShowPickerView(Context context,final TextView text,final ArrayList<String> lists) {
        super(context);

        // The layout must be inflated before the findViewById calls below, which look up its
        // picker views.
        LayoutInflater.from(context).inflate(R.layout.liveshow_pickerview, contentContainer);

        View optionspicker = findViewById(R.id.optionspicker);
        wheelOptions = new WheelOptions<T>(optionspicker);
        wheelView=(WheelView)findViewById(R.id.options1);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is the wheel position, but it is used against lists, not against the items
                // given to setPicker, so lists must hold an entry for each wheel item in the same
                // order.
                text.setText(lists.get(index));
                if (optionsSelectListener != null) {
                    // The option arguments are always zero here; the chosen text has already been
                    // written to the TextView.
                    optionsSelectListener.onOptionsSelect(0, 0, 0);
                }
            }
        });

    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (optionsSelectListener != null) {
            // Three entries are read from getCurrentItems; for this picker only the first carries
            // a selection, since setPicker leaves the second and third levels null.
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            // The dialog closes only when a listener is set; the tracking call runs on both paths,
            // so each click is recorded once.
            dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    /**
     * 设置选中的item位置
     * @param option1   option1
     */
    public void setSelectOptions(int option1) {
        // Only the first wheel is positioned; the other levels are set to 0.
        wheelOptions.setCurrentItems(option1,0,0);
    }




    /**
     * 设置可以选择的数据
     */
    public void setPicker(ArrayList<T> options1Items) {
        // Passes null for the second and third levels and false for linkage, so only options1Items
        // supplies data.
        wheelOptions.setPicker(options1Items, null, null, false);
    }


    /**
     * 设置选择的单位
     */
    public void setLabels(String label1) {
        // Only the first level gets a label.
        wheelOptions.setLabels(label1, null,null);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
