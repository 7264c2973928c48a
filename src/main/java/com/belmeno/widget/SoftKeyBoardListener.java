/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * area from a global layout listener on the activity's decor view. The first layout pass records a
 * baseline height. Later, a change of more than 200 pixels reports keyBoardShow or keyBoardHide
 * with the size of the change and moves the baseline. setListener creates the watcher and attaches
 * the callback in one step.
 */
package com.belmeno.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardListener {
    private View rootView;//activity的根视图
    public int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        super();
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            //获取当前界面可视部分
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Prints every measured height to standard output on each layout pass.
            System.out.println("" + visibleHeight);
            //第一次显示，纪录最初的根布局高度
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            //根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            //根视图显示高度变小，可以看作软键盘由隐藏状态变为显示状态
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight
                            - visibleHeight
                    );
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            //根视图显示高度变大，可以看作软键盘由显示状态变为隐藏状态
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight
                            - rootViewVisibleHeight
                    );
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    /**
     * The instance is kept alive only through the layout listener it registers, and nothing here
     * removes that listener.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener
                .setOnSoftKeyBoardChangeListener(listener);

    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
