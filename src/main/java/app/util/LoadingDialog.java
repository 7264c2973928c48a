/*
 * A Dialog that shows a progress layout with a hint line. A hint given to the three-argument
 * constructor is applied in onCreate, and an empty hint falls back to a fixed default label.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmeno.R;

public class LoadingDialog extends Dialog {
	/**
	 * Starts empty, so the other constructors get the default label in onCreate.
	 */
	private String hint="";
	private LinearLayout hint_layout;
	private ProgressBar progress;
	private TextView hint_text;
	public LoadingDialog(@NonNull Context context) {
		super(context);
	}

	public LoadingDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	public LoadingDialog(@NonNull Context context, int themeResId,String hint) {
		super(context, themeResId);
		this.hint=hint;
	}

	public LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_ist_progress_loading_dialog);
		hint_text=(TextView) findViewById(R.id.common_hint_middle_content);
		progress=(ProgressBar) findViewById(R.id.progress_bar);
		hint_layout=(LinearLayout) findViewById(R.id.commin_hint_layout);
		// The text is set only once, when the dialog is first created, so the hint must be
		// supplied through the constructor.
		hint_text.setText(hint.equals("")?"微信授权中...":hint);
	}
}
