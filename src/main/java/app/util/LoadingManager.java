/*
 * A process-wide singleton that keeps at most one ProgressDialog with a custom full-screen layout.
 * Each show method weakly records the context, dismisses any current dialog and builds a new one.
 * It shows that dialog only when the context is an Activity that is not finishing, and then
 * installs the layout. dismissLoading acts only while a context is recorded, so after release() it
 * does nothing until the next show call.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmeno.R;

import java.lang.ref.WeakReference;

public class LoadingManager {

    /**
     * The current dialog; null before the first show and after each dismiss.
     */
    private ProgressDialog progressDialog;
    private TextView titleView;

    //弱引用持有的上下文
    private WeakReference<Context> contextRef;

    /**
     * Created lazily by getInstance with a locked second null check.
     */
    private static LoadingManager instance;

    public static LoadingManager getInstance(){
        if (instance == null){
            synchronized (LoadingManager.class){
                if (instance == null){
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dismisses first, while contextRef is still set, because dismissLoading does nothing once it
     * is null.
     */
    public void release(){
        dismissLoading();
        contextRef = null;
    }

    //生成最简单的进度条提示
    public void showLoading(Context context){
        if (context == null) return;
        contextRef = new WeakReference<>(context);
        // contextRef was just set, so dismissLoading always runs here and nulls progressDialog.
        // The null check below therefore always builds a fresh dialog.
        if (progressDialog != null ){
            dismissLoading();
        }
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context, R.style.loading_dialog);
            View fg = LayoutInflater.from(context).inflate(R.layout.music_temp_loading, null);
            // When the context is not an active Activity the dialog is built but never shown;
            // setContentView still runs after this.
            if (context instanceof Activity && !((Activity) context).isFinishing()){
                progressDialog.show();
            }
            progressDialog.setContentView(fg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showLoadingMessage(Context context,String title){
        if (context == null) return;
        contextRef = new WeakReference<>(context);
        if (progressDialog != null ){
            dismissLoading();
        }
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context, R.style.loading_dialog);
            View fg = LayoutInflater.from(context).inflate(R.layout.loading, null);
            if (progressDialog !=null && !progressDialog.isShowing()){
                if (context instanceof Activity && !((Activity) context).isFinishing()){
                    progressDialog.show();
                }
            }
            if (progressDialog != null) {
                progressDialog.setContentView(fg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            titleView = fg.findViewById(R.id.loading_title);
            View groupView = fg.findViewById(R.id.loading_group);
            // An empty title hides the text and sets the group background to the colorless
            // resource; otherwise the title text is shown.
            if (StringUtils.isObjectEmpty(title)){
                titleView.setVisibility(View.GONE);
                groupView.setBackgroundColor(context.getResources().getColor(R.color.colorless));
            }else{
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showLoadingCancelable(Context context,String title,boolean canCancelable){
        if (context == null) return;
        contextRef = new WeakReference<>(context);
        if (progressDialog != null ){
            dismissLoading();
        }
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context, R.style.loading_dialog);
            // The same flag controls both back-key cancel and touch-outside cancel.
            progressDialog.setCancelable(canCancelable);
            progressDialog.setCanceledOnTouchOutside(canCancelable);
            View fg = LayoutInflater.from(context).inflate(R.layout.loading, null);
            if (progressDialog !=null && !progressDialog.isShowing()){
                if (context instanceof Activity && !((Activity) context).isFinishing()){
                    progressDialog.show();
                }
            }
            if (progressDialog != null) {
                progressDialog.setContentView(fg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            titleView = fg.findViewById(R.id.loading_title);
            View groupView = fg.findViewById(R.id.loading_group);
            if (StringUtils.isObjectEmpty(title)){
                titleView.setVisibility(View.GONE);
                groupView.setBackgroundColor(context.getResources().getColor(R.color.colorless));
            }else{
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void dismissLoading(){
        // Dismissing only nulls the fields; the dialog object is dropped, not reused.
        if (contextRef != null){
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (progressDialog != null) {
                progressDialog=null;
            }
            if (titleView != null){
                titleView = null;
            }
        }
    }
}
