/*
 * Reports long presses on RecyclerView items with the pressed item's ViewHolder. Every touch event
 * reaching the intercept and touch callbacks feeds one gesture detector, and its long-press
 * callback maps the press point to a child view.
 */
package app.recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemLongPressTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public ItemLongPressTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        this.gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so scrolling and item clicks keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        this.gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // A press between or outside items finds no child and is ignored.
            View currentView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (currentView != null) {
                RecyclerView.ViewHolder currentViewHolder = recyclerView.getChildViewHolder(currentView);
                onItemLongPress(currentViewHolder);
            }
        }
    }

    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);
}
