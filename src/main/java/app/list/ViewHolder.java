/*
 * Inflates a row layout once and stores itself in the root view's tag, so a recycled convertView
 * hands back the same holder. It also caches child views by id in a SparseArray, so each id is
 * looked up in the layout once per row.
 */
package app.list;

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

	private SparseArray<View> views;
	private View root;

	public View getRootView() {
		return root;
	}

	public ViewHolder(ViewGroup parent, LayoutInflater inflater, int layoutId) {
		this.views = new SparseArray<View>();
		// Passing false for attachToRoot uses the parent only for layout parameters; the list view
		// adds the row itself.
		this.root = inflater.inflate(layoutId, parent, false);
		// obtain reads this tag back, so the holder lives exactly as long as its root view.
		root.setTag(this);
	}

	public static ViewHolder obtain(ViewGroup parent, View convertView,LayoutInflater inflater, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(parent, inflater, layoutId);
		}
		// A recycled view keeps its first layout and layoutId is ignored here, so an adapter must
		// use one layout for all rows that share recycled views.
		return (ViewHolder) convertView.getTag();
	}


	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = root.findViewById(viewId);
			// A missing id stores null, which get treats as not cached, so that lookup is repeated
			// on each call.
			views.put(viewId, view);
		}
		return (T) view;
	}


	public Button findButton(int viewId) {
		return findView(viewId);
	}

	public CheckBox findCheckBox(int viewId) {
		return findView(viewId);
	}

	public EditText findEditText(int viewId) {
		return findView(viewId);
	}

	public FrameLayout findFrameLayout(int viewId) {
		return findView(viewId);
	}

	public ImageButton findImageButton(int viewId) {
		return findView(viewId);
	}

	public ImageView findImageView(int viewId) {
		return findView(viewId);
	}

	public LinearLayout findLinearLayout(int viewId) {
		return findView(viewId);
	}

	public RadioButton findRadioButton(int viewId) {
		return findView(viewId);
	}

	public RelativeLayout findRelativeLayout(int viewId) {
		return findView(viewId);
	}

	public TextView findTextView(int viewId) {
		return findView(viewId);
	}
}
