/*
 * Row-view cache for list adapters. The constructor inflates a layout and stores itself as the
 * root's tag, and obtain later recovers it from a recycled convertView, so each row view is
 * inflated only once. findView memoizes findViewById results by id, and the typed finders only
 * cast its result.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
	public SparseArray<View> views = new SparseArray<View>();
	public View root;
	
	
	public static ViewHolder obtain(ViewGroup container, View convertView,
			LayoutInflater inflater, int layoutId) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder(container, inflater, layoutId);
		} else {
			// A non-null convertView must be a root created by this class; otherwise getTag
			// returns something else and the cast fails or yields null.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return viewHolder;
	}

	public ViewHolder(ViewGroup container, LayoutInflater inflater, int layoutId) {
		// attachToRoot is false so the parent's layout params apply, while the AdapterView itself
		// adds the row.
		root = inflater.inflate(layoutId, container, false);
		root.setTag(this);
	}

	public CheckBox findCheckBox(int resId) {
		return (CheckBox) findView(resId);
	}

	public EditText findEditText(int resId) {
		return (EditText) findView(resId);
	}

	public FrameLayout findFrameLayout(int resId) {
		return (FrameLayout) findView(resId);
	}

	public ImageButton findImageButton(int resId) {
		return (ImageButton) findView(resId);
	}

	public ImageView findImageView(int resId) {
		return (ImageView) findView(resId);
	}

	public LinearLayout findLinearLayout(int resId) {
		return (LinearLayout) findView(resId);
	}

	public RadioButton findRadioButton(int resId) {
		return (RadioButton) findView(resId);
	}

	public RelativeLayout findRelativeLayout(int resId) {
		return (RelativeLayout) findView(resId);
	}

	public TextView findTextView(int resId) {
		return (TextView) findView(resId);
	}
	
	public Button findButton(int resId){
		return (Button) findView(resId);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		// Cache looked-up views by id
		View view = views.get(resId);
		// An id that is not found is stored as null, which makes later lookups for it search
		// again.
		if (view == null) {
			view = root.findViewById(resId);
			views.put(resId, view);
		}

		// Unchecked cast, so a wrong view type surfaces as a ClassCastException at the caller's
		// assignment.
		return (T) view;
	}

	public View getRoot() {
		return root;
	}
}
