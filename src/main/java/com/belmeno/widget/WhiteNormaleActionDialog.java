/*
 * Builds and shows a modal dialog with an optional title, a message and up to two buttons, all
 * from one inflated layout. The caller creates it with a context, then calls builder() to inflate
 * the layout and create the Dialog. It then chains setters that fill in text, colours and
 * listeners and record in boolean flags which parts were set. show() turns those flags into
 * visibility through setLayout() and then displays the dialog. A button click runs the caller's
 * listener, dismisses the dialog and reports the click to the analytics helper.
 */
package com.belmeno.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WhiteNormaleActionDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    /**
     * Taken from the window service in the constructor. builder() reads its width to size the
     * dialog, so it must be set before builder() runs.
     */
    private Display display;
    private TextView txt_title;
    private TextView
            txt_hint_content;
    private Button btn_neg;
    private Button btn_pos;
    private LinearLayout lLayout_bg;
    /**
     * These four flags record which parts a setter has filled in. Only setLayout(), called from
     * show(), turns them into visibility.
     */
    private boolean showTitle = false;
    private boolean showContent = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Read only inside builder(), so setCanceledOnTouchOutside() and setCancled() change the
     * dialog only when called before builder().
     */
    private boolean clickOuside = false;
    private boolean cancled = false;
    private LinearLayout llCancel;
    private LinearLayout llSure;
    /**
     * Read in builder() to show the message view at once, so setDialogType() must run before
     * builder() to have any effect.
     */
    public boolean isHintDialog = false;

    public WhiteNormaleActionDialog(Context context) {
        // With a null context every field stays unset, and builder() needs both the context and
        // the display.
        if (context == null) {
            return;
        }
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
    }

    /**
     * Must be called before any setter that touches a view or the dialog, because those fields are
     * null until this runs. The title and both button containers start hidden, and setLayout() or
     * setPositiveButton() reveals them later.
     */
    public WhiteNormaleActionDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(
                R.layout.common_normale_action_dialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        llCancel = view.findViewById(R.id.llCancel);
        llCancel.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        llSure = view.findViewById(R.id.llSure);
        llSure.setVisibility(View.GONE);
        txt_hint_content = (TextView) view.findViewById(R.id.txt_hint_content);
        if (isHintDialog) {
            txt_hint_content.setVisibility(View.VISIBLE);
        }

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.NobackDialog);
        dialog.setCanceledOnTouchOutside(clickOuside);
        dialog.setCancelable(cancled);
        dialog.setContentView(view);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public boolean ishow(){
        return dialog.isShowing();
    }
    /**
     * Applies straight to the existing dialog, unlike setCancled(), which only stores a value for
     * builder().
     */
    public WhiteNormaleActionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public WhiteNormaleActionDialog setCanceledOnTouchOutside(boolean mClickOuside) {
        this.clickOuside = mClickOuside;
        return this;
    }

    public WhiteNormaleActionDialog setCancled(boolean cancelable) {
        this.cancled = cancelable;
        return this;
    }

    public void setClose() {
        dialog.dismiss();
    }

    public WhiteNormaleActionDialog setContent(String msg) {
        showContent = true;
        // An empty string shows the placeholder text instead. Any other value, including null,
        // goes to setText as given.
        if ("".equals(msg)) {
            txt_hint_content.setText("内容");
        } else {
            txt_hint_content.setText(msg);
        }
        return this;
    }

    public WhiteNormaleActionDialog setContent(Spanned msg) {
        showContent = true;
        // An empty span clears the text rather than showing a placeholder, unlike the String
        // overload.
        if ("".contentEquals(msg)) {
            txt_hint_content.setText("");
        } else {
            txt_hint_content.setText(msg);
        }
        return this;
    }

    public WhiteNormaleActionDialog setContentTextColor(int color) {
        txt_hint_content.setTextColor(color);
        return this;
    }

    public WhiteNormaleActionDialog setContentTextGravity(int gravity) {
        // Only Gravity.LEFT is honoured; any other value, such as Gravity.RIGHT, centres the text.
        if (gravity == Gravity.LEFT) {
            txt_hint_content.setGravity(Gravity.LEFT);
        } else {
            txt_hint_content.setGravity(Gravity.CENTER);
        }
        return this;
    }

    public WhiteNormaleActionDialog setDialogType(boolean flag) {
        this.isHintDialog = flag;
        return this;
    }

    /**
     * The button container stays hidden here; setLayout() shows it at show() time because
     * showNegBtn is set.
     */
    public WhiteNormaleActionDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed and is called without a null
                // check, so a listener must be supplied.
                listener.onClick(v);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public WhiteNormaleActionDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setTextColor(color);
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public WhiteNormaleActionDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public WhiteNormaleActionDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Unlike the negative button, the positive container is made visible here at once, as well
        // as later through showPosBtn.
        llSure.setVisibility(View.VISIBLE);
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public WhiteNormaleActionDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setTextColor(color);
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public WhiteNormaleActionDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            // Concatenating with an empty string turns a null title into the text "null".
            txt_title.setText("" + title);
        }
        return this;
    }

    /**
     * Styling the title also counts as setting it, so the title view becomes visible at show()
     * even without setTitle().
     */
    public WhiteNormaleActionDialog setTitleColor(int color) {
        showTitle = true;
        txt_title.setTextColor(color);
        return this;
    }

    public WhiteNormaleActionDialog setTitleSize(int size) {
        showTitle = true;
        txt_title.setTextSize(size);
        return this;
    }

    public WhiteNormaleActionDialog setTitleTextGravity(int gravity) {
        if (gravity == Gravity.LEFT) {
            txt_title.setGravity(Gravity.LEFT);
        } else {
            txt_title.setGravity(Gravity.CENTER);
        }
        return this;
    }

    /**
     * Maps the flags to visibility. It only ever makes views visible and never hides them, so a
     * second show() keeps everything shown before.
     */
    private void setLayout() {
        // With neither a title nor a message, the title shows the fallback text "提示" so the dialog
        // still displays some text.
        if (!showTitle && !showContent) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showContent) {
            txt_hint_content.setVisibility(View.VISIBLE);
        }

        // With no button configured, a default positive button is shown, and its click only
        // dismisses the dialog.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            llSure.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The remaining three cases show whichever containers match the buttons that were
        // configured.
        if (showPosBtn && showNegBtn) {
            llSure.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            llSure.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            llCancel.setVisibility(View.VISIBLE);
        }
    }

    public WhiteNormaleActionDialog setImageViewLineVisible(int is) {
        return this;
    }

    public void show() {
        // The layout must be applied before the dialog is shown so that the flags from all earlier
        // setters take effect.
        setLayout();
        dialog.show();
    }
}
