/*
 * Wraps an Android Dialog around a fixed layout with a title, a message and up to two buttons, set
 * up through chained setters. The constructor only stores the context and display. create()
 * inflates the layout, hides all four views, applies the cancel flags and sizes the root to 80% of
 * the display width. It must therefore run before any setter that touches a view and before
 * show(). Setters record which parts were configured in has* flags, and show() turns those flags
 * into visibility, adding a default title or a dismissing OK button when nothing was set.
 */
package app.ui.dialog;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmeno.R;

/**
 * 弹窗方法扩展
 * 
 */
public class CommonPromptDialog {

	private View contentView;
	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	private ConstraintLayout rootLayout;

	/**
	 * These flags are set only by the matching setters and read only in updateVisibility. They
	 * start false for each new instance and are never reset.
	 */
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPositive = false;
	private boolean hasNegative = false;

	/**
	 * These flags are read once, in create(). Changing them afterwards through the *Flag setters
	 * has no effect on the existing dialog; setCancelable and setCanceledOnTouchOutside2 change it
	 * directly instead.
	 */
	private boolean cancelOnTouchOutside = false;
	private boolean cancelable = false;
	private boolean pendingShow;

	public CommonPromptDialog(Context context) {
		// With a null context the object is left with no context and no display.
		if (context == null){
			return;
		}
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager!=null) {
			this.display = windowManager.getDefaultDisplay();
		}
	}
	/**
	 * 获取弹窗
	 */
	public static Dialog getDialog(CommonPromptDialog commonwarmpTipsDialog) {
		// Returns null until create() has been called on the given instance.
		return commonwarmpTipsDialog.dialog;
	}
	/**
	 * 设置弹窗内上布局的显示模式
	 */
	private void updateVisibility() {
		// With neither a title nor a message set, the title view shows the default prompt text, so
		// the dialog is not blank.
		if (!hasTitle && !hasMessage) {
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}

		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}

		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
		}

		// With no button configured, the positive button becomes a default OK that only dismisses,
		// so the dialog still has a way to close.
		if (!hasPositive && !hasNegative) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getDialog(CommonPromptDialog.this).dismiss();
				}
			});
		}

		// The remaining cases show exactly the buttons that were configured. create() starts every
		// view as GONE, so anything not set stays hidden.
		if (hasPositive && hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
		}

		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
		}

		if (!hasPositive && hasNegative) {
			negativeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 弹窗方法需要手动调构建
	 */
	public CommonPromptDialog create() {
		//加载视图
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_warm_prompt, null);
		// The layout is inflated without a parent, so the root's size comes from the LayoutParams
		// set at the end of this method.
		rootLayout = contentView.findViewById(R.id.cl_container);

		titleView = contentView.findViewById(R.id.tv_title);
		titleView.setVisibility(View.GONE);
		messageView = contentView.findViewById(R.id.tv_msg);
		messageView.setVisibility(View.GONE);
		negativeButton = contentView.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = contentView.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		dialog = new Dialog(context, R.style.NobackDialog);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.setCancelable(cancelable);
		dialog.setContentView(contentView);
		// The width is 80% of the display width, truncated: a 1080 px display gives 864. The
		// height wraps the content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			(int) (display.getWidth() * 0.8),
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		rootLayout.setLayoutParams(layoutParams);
		return this;
	}

	/**
	 * 弹窗显示状态
	 */
	public boolean isShowing() {
		// Requires create() first, since the dialog is built there.
		return dialog.isShowing();
	}
    //弹窗取消
	public CommonPromptDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	//弹窗 是否可以点击周围取消
	public CommonPromptDialog setCanceledOnTouchOutside2(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}
	//构建前设置是否可以点击周围取消
	public CommonPromptDialog setCancelOnTouchOutsideFlag(boolean cancel) {
		cancelOnTouchOutside = cancel;
		return this;
	}

	//构建前设置是否可以取消
	public CommonPromptDialog setCancelableFlag(boolean cancel) {
		cancelable = cancel;
		return this;
	}
	//dismiss弹窗
	public void dismiss2() {
		dialog.dismiss();
	}

	/**
	 * 设置富文本内容显示
	 */
	public CommonPromptDialog setSpannedMessage(Spanned msg) {
		hasMessage = true;
		// contentEquals is true only for zero-length text. That text is replaced by a plain empty
		// string, which drops any spans.
		if ("".contentEquals(msg)) {
			messageView.setText("");
		} else {
			messageView.setText(msg);
		}
		return this;
	}
    //设置信息展示
	public CommonPromptDialog setMessage(String msg) {
		hasMessage = true;
		// An empty string shows the placeholder text instead of nothing.
		if ("".equals(msg)) {
			messageView.setText("内容");
		} else {
			messageView.setText(msg);
		}
		return this;
	}
	//设置弹窗内填入信息颜色
	public CommonPromptDialog setMessageColor(int colorId) {
		hasMessage = true;
		// The value goes straight to setTextColor, so it must be a resolved color int, not a
		// resource id.
		messageView.setTextColor(colorId);
		return this;
	}
	//设置弹窗内填入信息 位置
	public CommonPromptDialog setMessageGravity(int gravity) {
		// Only Gravity.LEFT is kept; any other value, such as Gravity.RIGHT, centers the text.
		if(gravity==Gravity.LEFT){
			messageView.setGravity(Gravity.LEFT);
		}else{
			messageView.setGravity(Gravity.CENTER);
		}

		return this;
	}
	//设置消极按钮的状态 颜色 显示信息设置 以及 点击监听set
	public CommonPromptDialog setNegativeButtonWithColor(String text, int color,
                                                         final View.OnClickListener listener) {
		hasNegative = true;
		negativeButton.setTextColor(color);
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		// The wrapper runs the caller's listener first and then dismisses. The listener must be
		// non-null, and the dialog closes after every click.
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				getDialog(CommonPromptDialog.this).dismiss();
			}
		});
		return this;
	}
	//设置negative的按钮信息 以及 点击监听set
	public CommonPromptDialog setNegativeButton(String text, final View.OnClickListener listener) {
		hasNegative = true;
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				getDialog(CommonPromptDialog.this).dismiss();
			}
		});
		return this;
	}
	//弹窗扩展cancelListener
	public CommonPromptDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
		return this;
	}
	//弹窗扩展setDismissListener
	public CommonPromptDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}
	//设置扩展版弹窗 postive按钮扩展
	public CommonPromptDialog setPositiveButtonWithColor(String text, int color,
														 final View.OnClickListener listener) {
		hasPositive = true;
		positiveButton.setTextColor(color);
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				getDialog(CommonPromptDialog.this).dismiss();
			}
		});
		return this;
	}
//设置扩展版弹窗 postive按钮扩展 监听set扩展
	public CommonPromptDialog setPositiveButton(String text, final View.OnClickListener listener) {
		hasPositive = true;
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}

		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				getDialog(CommonPromptDialog.this).dismiss();
			}
		});
		return this;
	}
	//弹窗标题扩展
	public CommonPromptDialog setTitle(String title) {
		hasTitle = true;
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			// Appending an empty string turns a null title into the text "null".
			titleView.setText(title+"");
		}

		return this;
	}
	//弹窗 标题color
	public CommonPromptDialog setTitleColor(int color) {
		hasTitle = true;
		titleView.setTextColor(color);
		return this;
	}
	//弹窗titile字体size
	public CommonPromptDialog setTitleSize(int size) {
		// Setting the size also marks hasTitle, so the title view becomes visible on show even if
		// no text was set.
		hasTitle = true;
		titleView.setTextSize(size);
		return this;
	}
	//弹窗内title的位置格式扩展
	public CommonPromptDialog setTitleGravity(int gravity) {
		if(gravity==Gravity.LEFT){
			titleView.setGravity(Gravity.LEFT);
		}else{
			titleView.setGravity(Gravity.CENTER);
		}
		return this;
	}
	//弹窗内的ms 字体大小扩展
	public CommonPromptDialog setMessageSize(int size) {
		hasMessage = true;
		messageView.setTextSize(size);
		return this;
	}

	public void show() {
		// Visibility is applied when the dialog is shown, so every setter called between create
		// and show counts. Setters called after show change text but not visibility.
		updateVisibility();
		dialog.show();
	}
}
