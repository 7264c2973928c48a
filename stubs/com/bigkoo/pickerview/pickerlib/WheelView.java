// Stand-in for Android-PickerView's WheelView (com.bigkoo.pickerview.pickerlib, the package name
// the app uses), which no registry serves: a wheel of items on the platform NumberPicker. The
// selected-item listener hears the index each time the wheel's value changes.
package com.bigkoo.pickerview.pickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class WheelView extends NumberPicker {
    private OnItemSelectedListener itemSelectedListener;
    private OnItemSelectedListener linkedListener;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkedListener != null) {
                    linkedListener.onItemSelected(newVal);
                }
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /** For the picker that owns the wheel (e.g. to follow it with the next wheel). */
    public void setLinkedListener(OnItemSelectedListener listener) {
        this.linkedListener = listener;
    }

    /** Shows the items, each followed by the label (may be null); keeps the index if it still fits. */
    public void setItems(List<?> items, String label) {
        String[] shown = new String[Math.max(1, items.size())];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) {
            shown[i] = String.valueOf(items.get(i)) + (label == null ? "" : label);
        }
        int current = Math.min(getValue(), shown.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(current);
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}
