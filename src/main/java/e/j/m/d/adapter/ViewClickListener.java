/*
 * Callback contract that receives the single view that was clicked.
 */
package e.j.m.d.adapter;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
