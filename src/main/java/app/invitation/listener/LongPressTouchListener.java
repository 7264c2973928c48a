/*
 * Feeds each touch a RecyclerView passes to its item-touch listeners into a gesture detector. On a
 * long press it finds the child under the finger and hands that child's ViewHolder to the
 * subclass's onItemLongPress. The listener only watches and never intercepts, so scrolling and
 * taps keep working.
 */
package app.invitation.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LongPressTouchListener implements RecyclerView.OnItemTouchListener {
    public GestureDetectorCompat gestureDetector;
    public RecyclerView recyclerView;

    public LongPressTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    public static RecyclerView getRecyclerView(LongPressTouchListener listener) {
        return listener.recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // The detector sees each event here, and returning false lets RecyclerView scroll and
        // dispatch to its children as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

    public abstract void onItemLongPress(RecyclerView.ViewHolder holder);

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            View child = getRecyclerView(LongPressTouchListener.this).findChildViewUnder(e.getX(), e.getY());
            // A long press over empty space finds no child, so no callback fires.
            if (null != child) {
                RecyclerView.ViewHolder holder = getRecyclerView(LongPressTouchListener.this).getChildViewHolder(child);
                onItemLongPress(holder);
            }
        }
    }
}
