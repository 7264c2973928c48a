// Stand-in for the camera library's capture view (the CameraView library, not served by a
// registry). The camera device is a host that is not rebuilt here, so this view only lets the
// capture screen run: it shows the tip, a shutter and a back button; the shutter reports a
// capture error because there is no camera to take the picture, and back reports the exit.
package com.camera.careralibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.camera.library.listener.ErrorListener;
import app.camera.library.listener.ExitListener;
import app.camera.library.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final TextView tipView;
    private String saveVideoPath;
    private int features;
    private int mediaQuality;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ExitListener exitListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        tipParams.bottomMargin = dp(130);
        addView(tipView, tipParams);

        TextView shutter = new TextView(context);
        shutter.setText("●");
        shutter.setTextColor(Color.WHITE);
        shutter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        shutter.setGravity(Gravity.CENTER);
        LayoutParams shutterParams = new LayoutParams(dp(80), dp(80), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = dp(40);
        addView(shutter, shutterParams);
        shutter.setOnClickListener(v -> {
            // No camera device: nothing can be captured.
            if (errorListener != null) {
                errorListener.onCaptureError();
            }
        });

        TextView back = new TextView(context);
        back.setText("〈");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        back.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams(dp(60), dp(80), Gravity.BOTTOM | Gravity.START);
        backParams.bottomMargin = dp(40);
        backParams.leftMargin = dp(30);
        addView(back, backParams);
        back.setOnClickListener(v -> {
            if (exitListener != null) {
                exitListener.onExit();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    /**
     * 257 photos only, 258 videos only, 259 both.
     */
    public void setFeatures(int features) {
        // The value is only kept here, and the shutter acts the same for every value, whereas the
        // library's capture button takes photos, records videos, or does both as the value says.
        this.features = features;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    /**
     * Bit rate of recorded videos.
     */
    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setExitClickListener(ExitListener listener) {
        exitListener = listener;
    }

    /**
     * This does nothing here, whereas the library's view opens the camera and starts its preview
     * when the screen resumes.
     */
    public void onResume() {
    }

    /**
     * This does nothing here, whereas the library's view stops the preview and releases the camera
     * when the screen pauses.
     */
    public void onPause() {
    }
}
