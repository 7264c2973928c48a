/*
 * Wraps a Dialog whose content is built in code. builder() makes a white rounded card with a
 * title, the policy text and two equal buttons. It must run before the listener setters, show() or
 * dismiss(), since the dialog and buttons stay null until then. Each builder() call makes a new
 * dialog, so listeners must be set after it.
 */
package com.belmeno.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * First-launch dialog asking the user to accept the privacy policy. It cannot be dismissed by back
 * or an outside touch: the user has to pick one of the two buttons, whose listeners decide what
 * happens (and dismiss the dialog themselves).
 */
public class PrivacyDialog {
    private final Context context;
    private Dialog dialog;
    private TextView btnNoAgree;
    private TextView btnAgree;

    public PrivacyDialog(Context context) {
        this.context = context;
    }

    public PrivacyDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("用户协议与隐私政策");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(context);
        content.setText("感谢您使用喜帖服务！我们会按照《用户协议》和《隐私政策》收集和使用您的信息，"
                + "用于登录、制作和分享请帖。未经您同意，我们不会向第三方提供您的个人信息。"
                + "请您阅读并同意后开始使用。");
        content.setTextColor(Color.parseColor("#666666"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        contentParams.bottomMargin = dp(16);
        root.addView(content, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNoAgree = createButton("不同意", Color.parseColor("#999999"));
        // The buttons are plain TextViews with no click action until the listener setters are
        // called.
        btnAgree = createButton("同意", Color.parseColor("#E8455B"));
        // Width 0 with weight 1 on both splits the row evenly: a 300px row gives each button
        // 150px.
        buttons.addView(btnNoAgree, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(btnAgree, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must come before setContentView(); Android throws if a window feature is requested after
        // the content is set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Back does not close the dialog; the next line blocks outside touches too.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public PrivacyDialog setNoAgreeListener(View.OnClickListener listener) {
        // Throws NullPointerException if builder() has not run, because the button is still null.
        btnNoAgree.setOnClickListener(listener);
        return this;
    }

    public PrivacyDialog setAgreeListener(View.OnClickListener listener) {
        btnAgree.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * No button closes the dialog by itself, so the listeners call this to close it.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
