/*
 * Shows the album list in a modal drop-down under a title bar and keeps a title TextView matched
 * to the chosen album. bindAnchor must run before use: it stores the title, sets the anchor, and
 * makes tapping or dragging the title open the list. setAdapter supplies the cursor that
 * updateTitle reads to name the chosen row. A click or selectItem dismisses the popup and updates
 * the title; only a click also passes the choice to the listener.
 */
package app.media.picker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.utils.Platform;

public class AlbumPopup {

    /**
     * Created in the constructor; its anchor and adapter are set later by bindAnchor and
     * setAdapter.
     */
    private ListPopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * Kept alongside the popup's own copy so updateTitle can read its cursor. It must be set
     * before any item is chosen.
     */
    private CursorAdapter adapter;
    /**
     * Null until bindAnchor runs. updateTitle reads it, so calling selectItem before bindAnchor
     * throws.
     */
    private TextView titleView;

    public AlbumPopup(@NonNull Context context) {
        // setup popup window
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        final float density = context.getResources().getDisplayMetrics().density;
        // The content width is the full screen width in pixels, which requires the context to be
        // an Activity.
        popupWindow.setContentWidth(getScreenWidth(context));
        // Both offsets compute to 0 here. The title click handler later replaces the vertical
        // offset.
        popupWindow.setHorizontalOffset((int) (0 * density));
        popupWindow.setVerticalOffset((int) (0 * density));
        popupWindow.setOnItemClickListener((parent, v, position, id) -> onItemClick(parent, v, position, id));
    }

    /**
     * Returns 0 for a null context. Any other context is cast to Activity, so a non-Activity
     * context throws ClassCastException.
     */
    public static int getScreenWidth(Context context){
        if (context == null){
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @SensorsDataInstrumented
    private void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        updateTitle(parent.getContext(), position);
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(parent, v, position, id);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }

    private void updateTitle(Context context, int position) {
        popupWindow.dismiss();

        Cursor cursor = adapter.getCursor();
        // Moves the shared adapter cursor to the chosen row so Album.valueOf reads that album.
        cursor.moveToPosition(position);
        String text = Album.valueOf(cursor).getDisplayName(context);
        // update title
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setText(text);
        } else {
            // When Platform.hasICS() is true, the first reveal fades in over the platform's long
            // animation time. Otherwise the title appears at once; later changes only replace the
            // text.
            if (Platform.hasICS()) {
                titleView.setAlpha(0f);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(text);
                titleView.animate()
                        .alpha(1f)
                        .setDuration(context.getResources().getInteger(
                                android.R.integer.config_longAnimTime))
                        .start();
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(text);
            }
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Sets gravity and anchor only. The popup is shown later from the title's click handler.
     */
    public void show2(View view) {
        popupWindow.setDropDownGravity(Gravity.BOTTOM);
        popupWindow.setAnchorView(view);
    }

    /**
     * titleBar becomes the anchor; contentFrame is only measured when the title is clicked.
     */
    public void bindAnchor(TextView titleView, View titleBar, View contentFrame) {
        this.titleView = titleView;
        show2(titleBar);

        // Expose click events to the title
        titleView.setVisibility(View.GONE);
        // The title is hidden just above, so the first updateTitle takes the reveal path. Each tap
        // recomputes the vertical offset from the current measured heights.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The offset is the bar height minus the frame height. For example, a 56px bar and
                // a 1000px frame give -944, which moves the list up by that many pixels from below
                // the anchor.
                popupWindow.setVerticalOffset(titleBar.getMeasuredHeight() - contentFrame.getMeasuredHeight());
                popupWindow.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A press-and-drag on the title opens the list and can select an item in one gesture.
        titleView.setOnTouchListener(popupWindow.createDragToOpenListener(titleView));
    }

    /**
     * Highlights the row, then updates the title as a click would, but never calls the listener.
     */
    public void selectItem(Context context, int position) {
        popupWindow.setSelection(position);
        updateTitle(context, position);
    }
}
