/*
 * Shows a bottom menu of four tappable items and a close button, with staggered slide-in and
 * slide-out animations. The constructor inflates the layout and finds the views at once, so
 * callers can attach item listeners through the chained setters before show. show plays the entry
 * sequence. The close button, or any key pressed while showing, plays the exit sequence, which
 * ends by dismissing the dialog. All delays run on one Handler created in the constructor.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmeno.R;

public class BottomMenuDialog extends Dialog {
    /**
     * The int is passed to Dialog as the theme resource.
     */
    public BottomMenuDialog(Context paramContext, int paramInt) {
        super(paramContext, paramInt);
        context = paramContext;
        onWindowAttributesChanged();
    }

    public FrameLayout postLayout;

    public FrameLayout questionLayout;

    public FrameLayout topicLayout;

    public FrameLayout taskLayout;

    public ImageView closeImage;

    /**
     * Created without a Looper argument, so runnables run on the looper of the thread that built
     * the dialog.
     */
    public Handler handler;

    /**
     * Used to load the animation resources inside the posted runnables.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Any key, not only back, starts the animated dismissal and is consumed while the dialog
        // is showing.
        if (isShowing()){
            dismissWithAnimation();
            return true;
        }else{
            return super.onKeyDown(paramInt, paramKeyEvent);
        }
    }

    @Override
    public void show() {
        // The window is shown first so the entry animations play on attached views.
        super.show();
        showWithAnimation();
    }

    /**
     * Runs from the constructor, so every view field is set before any setter or animation uses
     * it.
     */
    private void onWindowAttributesChanged() {
        handler = new Handler();
        setContentView(R.layout.pop_liveshow_bottom_menu);
        postLayout = (FrameLayout) findViewById(R.id.llfatie);
        questionLayout = (FrameLayout) findViewById(R.id.lltiwen);
        topicLayout = (FrameLayout) findViewById(R.id.llhuati);
        taskLayout = (FrameLayout) findViewById(R.id.llrenwu);
        closeImage = (ImageView) findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dismissWithAnimation();
            }
        });
    }

    /**
     * 依次播放菜单项的进入动画
     */
    private void showWithAnimation() {
        // Entry timing: the post item starts at 0 ms, question, topic and task follow at 100, 150
        // and 200 ms, and the close button at 250 ms. Each delayed view is set visible just before
        // its animation starts.
        this.postLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.mainactivity_push_bottom_in));
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                questionLayout.setVisibility(View.VISIBLE);
                questionLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
            }
        }, 100L);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topicLayout.setVisibility(View.VISIBLE);
                topicLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
            }
        }, 150L);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                taskLayout.setVisibility(View.VISIBLE);
                taskLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
            }
        }, 200L);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeImage.setVisibility(View.VISIBLE);
                closeImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
            }
        }, 250L);
    }

    /**
     * 依次播放退出动画后关闭对话框
     */
    private void dismissWithAnimation() {
        // Exit order runs the reverse way: close button and task at 0 ms, topic at 100, question
        // at 150 and post at 200 ms.
        this.closeImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.mainactivity_push_bottom_out));
        this.taskLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.mainactivity_push_bottom_out));
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topicLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
            }
        }, 100L);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                questionLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
            }
        }, 150L);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
            }
        }, 200L);
        // Dismissal is posted with the same 200 ms delay as the post item's exit animation.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BottomMenuDialog.this.dismiss();
            }
        }, 200L);
    }

    /**
     * Each setter returns the dialog so listeners can be chained. A new listener replaces any
     * earlier one on that item, and nothing here dismisses the dialog on an item tap.
     */
    public BottomMenuDialog setPostClickListener(View.OnClickListener clickListener) {
        postLayout.setOnClickListener(clickListener);
        return this;
    }

    public BottomMenuDialog setQuestionClickListener(View.OnClickListener clickListener) {
        questionLayout.setOnClickListener(clickListener);
        return this;
    }

    public BottomMenuDialog setTaskClickListener(View.OnClickListener clickListener) {
        taskLayout.setOnClickListener(clickListener);
        return this;
    }

    public BottomMenuDialog setTopicClickListener(View.OnClickListener clickListener) {
        topicLayout.setOnClickListener(clickListener);
        return this;
    }

}
