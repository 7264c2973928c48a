/*
 * Hosts a full-screen JCameraView that takes either a photo or a video and returns it to the
 * caller. onCreate configures the view and registers three listeners. Camera errors become handler
 * messages that show a toast. A captured bitmap is written to a file through FileHelper and
 * returned as a PNG Item, and a recorded file path is returned as an MP4 Item. Pause and resume
 * are passed on to the view, and onDestroy empties the handler's queue before dropping it.
 */
package com.camera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.camera.careralibrary.view.JCameraView;
import com.belmeno.R;

import app.camera.library.listener.ErrorListener;
import app.camera.library.listener.ExitListener;
import app.camera.library.listener.JCameraListener;
import app.camera.library.util.FileHelper;
import com.ralrafen.MimeType;
import com.ralrafen.internal.entity.Item;
import app.util.LeakSafeHandler;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen capture screen. It finishes with a one-item Item list under
 * EXTRA_RESULT_SELECTION. The result code is RESULT_PHOTO or RESULT_VIDEO rather than RESULT_OK,
 * so callers tell photo from video by the code.
 */
public class CameraActivity  extends Activity{

    public static int REQUEST_CODE = 1008;
    public static String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static int RESULT_PHOTO = 6;
    public static int RESULT_VIDEO = 66;
    /**
     * Values of Message.what sent by the error listener; the handler shows a toast for each and
     * ignores any other value.
     */
    public static final int MSG_CAPTURE_ERROR = 666;
    public static final int MSG_RECORD_AUDIO_ERROR = 6666;

    private JCameraView cameraView;
    /**
     * Returns the activity's handler field directly, so after onDestroy has run it returns null.
     */
    public static LeakSafeHandler getHandler(CameraActivity activity){
        return activity.handler;
    }
    /**
     * Receives the messages posted from the ErrorListener callbacks and turns each into a short
     * toast on this activity before passing the message on to the superclass.
     */
    private LeakSafeHandler handler = new LeakSafeHandler(CameraActivity.this){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case MSG_CAPTURE_ERROR :
                    Toast.makeText(CameraActivity.this,"拍照/摄像异常,请重试!",Toast.LENGTH_SHORT).show();
                    break;
                case MSG_RECORD_AUDIO_ERROR :
                    Toast.makeText(CameraActivity.this,"录音权限未开启!",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window; onStart adds the flags that also hide the
        // navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        cameraView = (JCameraView) findViewById(R.id.jcameraview);

        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + FileHelper.SAVE_DIR);

        //设置只能录像或只能拍照或两种都可以
        cameraView.setFeatures(259);
        cameraView.setTip(getResources().getString(R.string.camera_opration_notice));
        //设置视频质量
        cameraView.setMediaQuality(1600 * 1000);
        // Both callbacks only post a new Message; the toast appears when the handler later
        // processes it rather than inside the callback.
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onCaptureError() {
                Message message = new Message();
                message.what = MSG_CAPTURE_ERROR;
                getHandler(CameraActivity.this).sendMessage(message);
            }

            @Override
            public void onRecordError() {
                Message message = new Message();
                message.what = MSG_RECORD_AUDIO_ERROR;
                getHandler(CameraActivity.this).sendMessage(message);
            }
        });

        //JCameraView监听
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void onCapture(Bitmap bitmap) {
                //获取图片bitmap
                if(bitmap == null)
                    return;

                 // The returned path becomes the Uri of the single Item sent back, built with
                 // Uri.fromFile as a file Uri.
                 String fileStr = FileHelper.saveBitmap(FileHelper.SAVE_DIR,bitmap);


                ArrayList<Item> mseletedList  = new ArrayList<Item>();
                // The first argument is the current time in milliseconds. mimeType is assigned
                // again right after construction, so the field ends up as the PNG type whatever
                // the constructor does with its second argument.
                Item mediaItem = new Item(System.currentTimeMillis(),MimeType.PNG.toString(),1000, 1000, 1, 1);
                mediaItem.uri = Uri.fromFile(new File(fileStr));
                mediaItem.mimeType = MimeType.PNG.toString();
                mseletedList.add(mediaItem);

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION,mseletedList);
                setResult(RESULT_PHOTO, intent);
                finish();
            }

            @Override
            public void onRecord(String url, Bitmap firstFrame) {
                //获取视频路径
                if(url == null || StringUtils.isObjectEmpty(url))
                    return;

                ArrayList<Item> mseletedList  = new ArrayList<Item>();
                // The literal mp4 handed to the constructor is replaced by MimeType.MP4 in the
                // mimeType assignment that follows.
                Item mediaItem = new Item(System.currentTimeMillis(),"mp4",1000, 1000, 1, 1);
                mediaItem.uri = Uri.fromFile(new File(url));
                mediaItem.mimeType = MimeType.MP4.toString();
                mseletedList.add(mediaItem);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION,mseletedList);
                setResult(RESULT_VIDEO, intent);
                finish();

            }
        });
        //返回按钮监听
        cameraView.setExitClickListener(new ExitListener() {
            @Override
            public void onExit() {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED and
                // no selection extra.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Passing null removes every pending callback and message, so no toast is shown once
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera view is paused and resumed in step with the activity.
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onStart() {
        super.onStart();
        //全屏显示
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }else{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

}
