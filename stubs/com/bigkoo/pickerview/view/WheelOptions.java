// Stand-in for Android-PickerView's WheelOptions (com.bigkoo.pickerview.view), which no registry
// serves: up to three wheels (the WheelViews inside the given view, in layout order) showing
// options, the second and third levels being the lists under the items chosen before them.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.pickerlib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelOptions<T> {
    private final List<WheelView> wheels = new ArrayList<>();
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private final String[] labels = new String[3];

    public WheelOptions(View view) {
        collectWheels(view);
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    private WheelView wheel(int level) {
        return level < wheels.size() ? wheels.get(level) : null;
    }

    /**
     * With linkage the lower wheels follow the upper ones as they turn; without it they are
     * filled once, for the upper wheels' items at that time.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        wheel(0).setItems(options1, labels[0]);
        if (linkage) {
            wheel(0).setLinkedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fillLevel(1);
                }
            });
            if (wheel(1) != null) {
                wheel(1).setLinkedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        fillLevel(2);
                    }
                });
            }
        }
        fillLevel(1);
    }

    /** Fills the wheel of a lower level (1 or 2) and the levels below it; hidden without options. */
    private void fillLevel(int level) {
        WheelView wheel = wheel(level);
        if (wheel == null) {
            return;
        }
        List<T> items = null;
        int first = wheel(0).getCurrentItem();
        if (level == 1 && options2 != null && first < options2.size()) {
            items = options2.get(first);
        } else if (level == 2 && options3 != null && first < options3.size()) {
            int second = wheel(1).getCurrentItem();
            if (second < options3.get(first).size()) {
                items = options3.get(first).get(second);
            }
        }
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (items != null) {
            wheel.setItems(items, labels[level]);
        }
        if (level == 1) {
            fillLevel(2);
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        if (options1 != null) {
            wheel(0).setItems(options1, labels[0]);
            fillLevel(1);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wheel(0).setCurrentItem(option1);
        fillLevel(1);
        if (wheel(1) != null && wheel(1).getVisibility() == View.VISIBLE) {
            wheel(1).setCurrentItem(option2);
            fillLevel(2);
            if (wheel(2) != null && wheel(2).getVisibility() == View.VISIBLE) {
                wheel(2).setCurrentItem(option3);
            }
        }
    }

    public int[] getCurrentItems() {
        int[] items = new int[3];
        for (int level = 0; level < 3; level++) {
            WheelView wheel = wheel(level);
            items[level] = wheel != null && wheel.getVisibility() == View.VISIBLE ? wheel.getCurrentItem() : 0;
        }
        return items;
    }
}
