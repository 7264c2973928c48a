// Stand-in for Android-PickerView's OnItemSelectedListener (com.bigkoo.pickerview.listener), which
// no registry serves: the index a wheel settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
