/*
 * Runs property animations on views: fades with a sideways slide, horizontal and vertical slides,
 * a slide-in that removes the view at the end, a slide-in with an end callback, and a fan-shaped
 * spread and collapse of image views. One instance is held in a nested holder class. Each method
 * builds an ObjectAnimator, starts it and keeps no reference, so this class cannot cancel it.
 * Properties are named by strings such as "TranslationX", which ObjectAnimator resolves to the
 * matching view setter.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 视图动画效果辅助类
 */
public class ViewAnimator {

    //回调协议
    public interface AnimationCallback {
        /**
         * Called when the slideInWithCallback animation ends; AnimatorListenerAdapter also reports
         * end after a cancel.
         */
        void onFinished();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, and class loading guarantees this happens
         * once.
         */
        private static ViewAnimator instance = new ViewAnimator();

        private InstanceHolder() {
        }

        public static ViewAnimator getInstance() {
            return instance;
        }
    }

    public static ViewAnimator getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * A private constructor leaves getInstance as the only way to get an instance.
     */
    private ViewAnimator() {
    }

    /*==============属性动画集合=============*/

    /**
     * fadein动画
     */
    public void fadeIn(View target, long duration) {
        // Alpha goes from 0 to 1. A single TranslationX value of 0 animates from the view's
        // current translation back to 0, so a view left offset by a slide returns to its place.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("TranslationX", 0);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alpha, translateX).setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * fade out 并沿水平方向平移
     */
    public void fadeOutSlide(View target, long duration, float... value) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        // value is a list of TranslationX keyframes: one value animates from the current
        // translation to it, and several are visited in order.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("TranslationX", value);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alpha, translateX).setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }


    /**
     * 水平方向上的slide偏移
     */
    public void slideX(View target, long duration, float... value) {
        // Same keyframe rule as fadeOutSlide, without the fade.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("TranslationX", value);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translateX).setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * 水平方向上RepeatMode
     */
    public void slideXRepeat(View target, long duration, float... value) {
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("TranslationX", value);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translateX).setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * 垂直方向上的slide 偏移
     */
    public void slideY(View target, long duration, float... value) {
        // TranslationY keyframes in pixels; positive values move down.
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("TranslationY", value);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translateY).setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * 垂直方向上的RepeatMode
     */
    public void slideYRepeat(View target, long duration, float... value) {
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("TranslationY", value);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translateY).setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }


    /**
     * @param context      处于哪个上下文窗体
     * @param view         需要进行动画的view
     * @param translation  进行什么属性的操作
     * @param value        对应translation属性操作具体的值
     * @param valueChanged 对应的值的操作
     */
    public void slideInAndRemove(final Activity context, final View view, String translation, float value, float valueChanged) {
        //起始值为0时从屏幕外开始
        if (translation.contains("Y") && value == 0) {
            // A start of exactly 0 means off-screen: one screen height plus 50 px for a Y
            // property, otherwise one width plus 500 px for an X property. For example, a screen
            // 1920 high starts a Y slide at 1970. A real start of 0 therefore cannot be requested.
            value = ScreenUtils.getScreenHeight(context) + 50;
        } else if (translation.contains("X") && value == 0) {
            value = ScreenUtils.getScreenWidth(context) + 500;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, translation, value, valueChanged);
        // Waits 2 s, then moves over 4 s.
        animator.setStartDelay(2000);
        animator.setDuration(4000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //父容器存在时移除该view
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        });

    }

    /**
     * 自定义动画特效结束进行回调
     *
     * @param context      处于哪个上下文窗体
     * @param view         需要进行动画的view
     * @param translation  进行什么属性的操作
     * @param value        对应translation属性操作具体的值
     * @param valueChanged 对应的值的操作
     * @param callback     自定义动画结束回调
     */
    public void slideInWithCallback(final Activity context, final View view, String translation, float value, float valueChanged, final AnimationCallback callback) {
        //起始值为0时从屏幕外开始
        if (translation.contains("Y") && value == 0) {
            // Same off-screen rule for a start of 0 as in slideInAndRemove.
            value = ScreenUtils.getScreenHeight(context) + 50;
        } else if (translation.contains("X") && value == 0) {
            value = ScreenUtils.getScreenWidth(context) + 500;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, translation, value, valueChanged);
        // Starts immediately and runs for 3 s.
        animator.setDuration(3000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // callback must not be null; it is called once the animation ends.
                callback.onFinished();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                //动画开始时显示控件
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();

    }

    /**
     * 扇形收回动画效果
     *
     * @param targets 收回view的集合
     * @param radius  扇形的半径
     */
    public void fanOut(List<ImageView> targets, int radius) {
        // Collapses each view over 300 ms, all at once: scale and alpha go from 1 to 0 while both
        // translations animate from their current values back to 0.
        for (int i = 0; i < targets.size(); i++) {
            PointF tp = new PointF();
            tp.x = (float) (-radius * Math.cos(Math.PI * (90 / Math.max(targets.size() - 1, 1) * i)
                    / 180));
            tp.y = (float) (-radius * Math.sin(Math.PI * (90 / Math.max(targets.size() - 1, 1) * i)
                    / 180));
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("TranslationX", 0);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("TranslationY",0);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targets.get(i), scaleX,
                    scaleY, alpha, translationX, translationY).setDuration(300);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    /**
     * 扇形入场动画效果
     *
     * @param targets 入场view的集合
     * @param radius  扇形的半径
     */
    public void fanIn(List<ImageView> targets, int radius) {
        for (int i = 0; i < targets.size(); i++) {
            PointF tp = new PointF();
            // View i sits at angle (90 / max(n-1, 1)) * i degrees, computed with integer division,
            // at distance radius up and to the left. With 4 views and radius 100 the step is 30,
            // giving (-100,0), (-87,-50), (-50,-87) and (0,-100). With 5 views the step is 22, so
            // the last view sits at 88 degrees. A single view goes straight left.
            tp.x = (float) (-radius * Math.cos(Math.PI * (90 / Math.max(targets.size() - 1, 1) * i)
                    / 180));
            tp.y = (float) (-radius * Math.sin(Math.PI * (90 / Math.max(targets.size() - 1, 1) * i)
                    / 180));
            // A single end value, so each view moves from its current translation to its fan
            // point.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("TranslationX", tp.x);
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("TranslationY", tp.y);
            // Scale and alpha grow from 0 to 1 over 300 ms, for all views at the same time.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targets.get(i), scaleX,
                    scaleY, alpha, translationX, translationY).setDuration(300);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

}
