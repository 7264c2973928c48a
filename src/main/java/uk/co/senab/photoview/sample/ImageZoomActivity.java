/*
 * Full-screen image viewer: it reads an image URL from the launching intent, asks ImageLoader for
 * the bitmap, and in the callback hides the spinner and hands the bitmap to a zoomable PhotoView.
 * A tap on or outside the photo closes the activity. A long press opens a popup, built once and
 * then reused, whose save button fetches the image again and stores it in the gallery.
 */
package uk.co.senab.photoview.sample;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.belmeno.R;
import com.belmeno.widget.photoview.PhotoView;
import com.belmeno.widget.photoview.PhotoViewAttacher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.callback.BitmapCallback;

public class ImageZoomActivity extends Activity {
	// OpenGL 最大材质尺寸
	public static final int OPGL_MAX_TEXTURE = 4000;

	private PhotoView photoView;
	private ProgressBar loading;
	private PopupWindow popupWindow;

	/**
	 * Stays empty when the intent has no "imgUrl" extra; both the first load and the save button
	 * read this field.
	 */
	public String imgUrl = "";

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagezoom);

		photoView = (PhotoView) findViewById(R.id.img);
		loading = (ProgressBar) findViewById(R.id.loading);

		if (getIntent().hasExtra("imgUrl")) {
			imgUrl = getIntent().getStringExtra("imgUrl");
		}
		ImageLoader.getInstance().loadBitmapNoAnimation(this, imgUrl, new BitmapCallback() {

			@Override
			public void callback(Bitmap bitmap) {
				loading.setVisibility(View.GONE);

				// Tall images get wider zoom limits, e.g. a 4800 px high bitmap on a 1920 px
				// screen gives ratio 2.5, so max scale 7.5, medium 3.25, min 1; at ratio 2 or
				// below the PhotoView keeps its default scales.
				float ratio = (float) bitmap.getHeight() / ScreenUtils.getScreenHeight(ImageZoomActivity.this);
				if (ratio > 2) {
					photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					photoView.setMaximumScale(ratio * 3);
					photoView.setMinimumScale(1f);
					photoView.setMediumScale(ratio * 1.3f);
				}
				photoView.setImageBitmap(bitmap);

			}

		});

		photoView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ImageZoomActivity.this.itemClickPop(v);
				// Returns false, so the long click is not reported as consumed.
				return false;
			}

		});

		// Both tap callbacks finish the activity, so any tap dismisses the viewer.
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onOutsidePhotoTap() {
				ImageZoomActivity.this.finish();
			}

			@Override
			public void onPhotoTap(View view, float x, float y) {
				ImageZoomActivity.this.finish();
			}

		});

	}

	private boolean isBigPicture(Bitmap bitmap) {
		return bitmap.getHeight() >= OPGL_MAX_TEXTURE || bitmap.getWidth() >= OPGL_MAX_TEXTURE;
	}

	private void itemClickPop(View v) {
		// The popup and its listeners are created only on the first long press; later presses skip
		// to the show step below.
		if (popupWindow == null) {
			ViewGroup view = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_longclick, null);

			// The popup fills the whole window, so the root touch listener sees touches anywhere
			// outside the buttons.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the menu key closes a showing popup; other keys return false and pass
					// on.
					if (keyCode == KeyEvent.KEYCODE_MENU && popupWindow.isShowing()) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});

			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return false;
				}
			});

			Button btnSave = (Button) view.findViewById(R.id.btn_save);
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

			btnSave.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Save loads the image again through loadBitmapFit instead of reusing the
					// displayed bitmap, and the popup closes right away without waiting for that
					// callback.
					ImageLoader.getInstance().loadBitmapFit(ImageZoomActivity.this, imgUrl, new BitmapCallback() {

						@Override
						public void callback(Bitmap bitmap) {
							ImageLoader.getInstance().saveBitmapToGallery(ImageZoomActivity.this, bitmap);
						}

					});
					popupWindow.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					popupWindow.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

			});

		}

		// Applied on every show; on PopupWindow a background drawable lets outside touches and
		// back dismiss the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
