/*
 * Callback that hands the clicked View to whoever implements it.
 */
package app.ui.adapter;

import android.view.View;

/**
 * 文件名： OnViewClickListener <br>
 */
public interface OnViewClickListener {
    void onViewClick(View view);
}
