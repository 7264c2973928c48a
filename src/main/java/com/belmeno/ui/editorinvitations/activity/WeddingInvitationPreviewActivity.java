/*
 * Shows an invitation template page in a WebView, with an animated progress bar and, in create
 * mode, a looping swipe hint. Intent extras read in initView choose the page URL, template id,
 * mode and share data; type 0 shows the create button, any other value the share button. Creating
 * either first asks the user to share, when needShare is set, or directly requests the template's
 * items. shareCallback hands the reply to onTemplateResponse, which caches each item and opens the
 * user info editor. A broadcast whose action is this class's name closes the screen, and pause and
 * resume call the page's audio functions.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.entity.ShareBean;
import com.belmeno.ui.BaseActivity;

import app.invitation.api.InvitationRepository;
import app.callback.OperationCallback;
import app.util.AppCache;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ScreenUtils;
import app.util.ShareHelper;
import app.util.SmsCodeCountdown;
import app.net.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingInvitationPreviewActivity extends BaseActivity {
    /**
     * Set to this in initView and used as the Context for dialogs, sharing, caching and the
     * repository, so those calls must not run before initView.
     */
    public WeddingInvitationPreviewActivity activityRef;
    /**
     * Holds the endlessly repeating hint animation so onDestroy can cancel it.
     */
    public ObjectAnimator alphaAnimator;

    @BindView(R.id.common_view_back)
    public ImageView commonViewBack;
    /**
     * Page URL loaded into the WebView, taken from the connet extra.
     */
    public String connectUrl = "";

    @BindView(R.id.fl_webview)
    public FrameLayout flWebview;

    @BindView(R.id.img_anmi)
    public ImageView imgAnmi;
    public String instId;

    @BindView(R.id.iv_preview_create)
    public ImageView previewCreate;

    @BindView(R.id.iv_preview_share)
    public ImageView previewShare;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public ShareBean shareBean;
    /**
     * 0 selects create mode; any other value selects share mode.
     */
    public int type = 0;
    /**
     * Built in code rather than bound, and set to null in onDestroy, which is why later users
     * check it for null.
     */
    public WebView webView;
    /**
     * Stops the fade-out from starting twice when the page reports 100 more than once; reset when
     * the fade ends.
     */
    public boolean pageLoaded = false;
    public boolean audioPaused = false;
    /**
     * Start value for the next progress animation; begins at 5, and onProgressChanged refreshes it
     * from the bar before each animation.
     */
    public int lastProgress = 5;
    public String tempId = "";
    /**
     * Only a success reply is acted on, and its body goes to onTemplateResponse.
     */
    public ApiCallback<String> shareCallback = new ApiCallback<String>() {
        @Override
        public void onError(String err) {
        }

        @Override
        public void onSuccess(String msg, String msgCode) {
            WeddingInvitationPreviewActivity.this.onTemplateResponse(msg);
        }
    };
    /**
     * When true, the create button first requires a share; a completed share sets it to false.
     */
    public boolean needShare = false;
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            // The filter registered in registerFinishReceiver uses this same class name, so any
            // sender broadcasting that action closes this screen.
            if (i.getAction().equals(WeddingInvitationPreviewActivity.class.getName())) {
                WeddingInvitationPreviewActivity.this.finish();
            }
        }
    };
    /**
     * Guards the unregister call in onDestroy so it runs at most once.
     */
    public boolean receiverRegistered = true;

    /**
     * Slides the bar from lastProgress to the new value over 300 ms instead of jumping, e.g. from
     * 30 to 70.
     */
    private void animateProgressTo(int progress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this.progressBar, "progress", this.lastProgress, progress);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar out over 1500 ms while pushing its progress toward 100: with startProgress 60,
     * at fraction 0.5 it shows 60 + 40 * 0.5 = 80. The caller passes the value it just set from a
     * report of 100 or more, so the bar mostly stays full while fading.
     */
    private void fadeOutProgress(final int startProgress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.progressBar, "alpha", 1.0f, 0.0f);
        animator.setDuration(1500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                WeddingInvitationPreviewActivity.this.progressBar.setProgress((int) (startProgress + ((100 - startProgress) * valueAnimator.getAnimatedFraction())));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Once faded, the bar is emptied and set to GONE, and pageLoaded is cleared so a
                // later report of 100 can run the fade again.
                WeddingInvitationPreviewActivity.this.progressBar.setProgress(0);
                WeddingInvitationPreviewActivity.this.progressBar.setVisibility(8);
                WeddingInvitationPreviewActivity.this.pageLoaded = false;
            }
        });
        animator.start();
    }

    // Drop the JavaScript bridges that older WebViews expose by default.
    @TargetApi(11)
    private void removeJsInterfaces() {
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Shares the lock text plus a download link to the given platform. The callback counts a share
     * as finished only when its map is non-empty and oper_key equals complete. It then records the
     * share, broadcasts, clears needShare, hides the optional view, submits the share and requests
     * the template items as the create button does, so a completed share continues into the
     * editor.
     */
    private void shareInvitation(final String platform, final View view) {
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.setPlatformType(platform);
        shareHelper.setContext(this.activityRef);
        shareHelper.setCommonListener(new OperationCallback() {
            @Override
            public void onOperation(Map<String, Object> map) {
                if (!CommonUtils.isMapNotEmpty(map) || !map.containsKey("oper_key") || !"complete".equals(map.get("oper_key"))) {
                    return;
                }
                AppCache.saveInvitationTemplateShared("true");
                // Broadcasts an action named after the template list fragment, reaching any
                // receiver registered for that name.
                WeddingInvitationPreviewActivity.this.activityRef.sendBroadcast(new Intent("com.belmeno.ui.editorinvitations.fragment.WeddingInvitationTemplistFragment"));
                WeddingInvitationPreviewActivity.this.needShare = false;
                // view is null when the share starts from the dialog, so the hide is skipped
                // there.
                View view2 = view;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setShare_content(WeddingInvitationPreviewActivity.this.activityRef.getResources().getString(R.string.invitation_inst_lock_share) + "https://m.wedding-app.example/v5/index-downloadUrl?app_channel_id=android");
                AppUtils.submitShare(WeddingInvitationPreviewActivity.this, platform, shareBean);
                SmsCodeCountdown.showToast("分享成功", 1);
                // Same request body as the create button: template_id, photo_count 0, empty type,
                // page 1, limit 1000.
                Map<String, Object> map2 = new HashMap<>();
                map2.put("template_id", WeddingInvitationPreviewActivity.this.tempId);
                map2.put("photo_count", "0");
                map2.put("type", "");
                map2.put("page", 1);
                map2.put("limit", 1000);
                InvitationRepository.getInstance(WeddingInvitationPreviewActivity.this.activityRef).getTempItems(map2, WeddingInvitationPreviewActivity.this.shareCallback);
            }
        });
        shareHelper.shareText(this.activityRef.getResources().getString(R.string.invitation_inst_lock_share) + "https://m.wedding-app.example/v5/index-downloadUrl?app_channel_id=android");
    }

    /**
     * Asks the user to share before creating. The confirm text dismisses it and shares the
     * template's lock text to WeChat; the close icon only dismisses it.
     */
    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this.activityRef, R.style.NobackDialog);
        dialog.setContentView(R.layout.share_invitation_temp_dialog);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.search_schedule_linear);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.search_schedule_dismiss);
        ((TextView) dialog.findViewById(R.id.search_schedule_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareInvitation(ShareHelper.WEIXIN, null);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linearLayout.setVisibility(0);
        dialog.show();
        // Dialog takes 80% of the screen width.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a dialog width of 864 px.
        attributes.width = (int) (ScreenUtils.getScreenWidth(this.activityRef) * 0.8d);
        dialog.getWindow().setAttributes(attributes);
    }

    @SuppressLint("AddJavascriptInterface")
    private void setupWebView(String pageUrl) {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        // From API 17, media may start without a tap, which lets the page's audio begin on load.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Reading the bar's current value first makes each animation start where the
                // previous one left the bar.
                WeddingInvitationPreviewActivity.this.lastProgress = WeddingInvitationPreviewActivity.this.progressBar.getProgress();
                // The first report of 100 or more sets the bar and starts the fade; lower reports,
                // or reports after pageLoaded is set, only animate.
                if (newProgress >= 100 && !WeddingInvitationPreviewActivity.this.pageLoaded) {
                    WeddingInvitationPreviewActivity.this.pageLoaded = true;
                    WeddingInvitationPreviewActivity.this.progressBar.setProgress(newProgress);
                    WeddingInvitationPreviewActivity.this.fadeOutProgress(WeddingInvitationPreviewActivity.this.progressBar.getProgress());
                    return;
                }
                WeddingInvitationPreviewActivity.this.animateProgressTo(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Hide the swipe hint as soon as the user scrolls the page.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only action 2, a move, hides the swipe hint, so taps leave it shown; returning
                // false lets the WebView still handle the touch and scroll.
                if (action != 0 && action != 1 && action == 2) {
                    WeddingInvitationPreviewActivity.this.imgAnmi.setVisibility(8);
                }
                return false;
            }
        });
        this.webView.loadUrl(pageUrl);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Must come first, since the share, dialog and request paths all use activityRef.
        this.activityRef = this;
        // Without extras, the empty-string defaults of connectUrl and tempId stay and type stays
        // 0, so create mode is shown.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.connectUrl = getIntent().getExtras().getString("connet");
            this.tempId = getIntent().getExtras().getString("tempId");
            this.needShare = getIntent().getExtras().getBoolean("needShare", false);
            this.type = getIntent().getExtras().getInt("type", 0);
            this.shareBean = (ShareBean) getIntent().getExtras().getSerializable("shareBean");
            this.instId = getIntent().getExtras().getString("instId", "");
        }
        // Created with the application context and added to the frame in code; onDestroy removes
        // it from that parent again before destroying it.
        this.webView = new WebView(getApplicationContext());
        this.flWebview.addView(this.webView);
        if (this.type == 0) {
            this.previewCreate.setVisibility(0);
            this.previewShare.setVisibility(8);
            this.imgAnmi.setVisibility(0);
        } else {
            this.previewCreate.setVisibility(8);
            this.previewShare.setVisibility(0);
            this.imgAnmi.setVisibility(8);
        }
        // The page starts loading before the finish receiver registers and the hint animation
        // starts.
        setupWebView(this.connectUrl);
        registerFinishReceiver();
        propertyValuesHolderClose(this.imgAnmi);
    }

    @Override
    public int initLayout() {
        return R.layout.invitation_webview_activity;
    }

    @Override
    public void onDestroy() {
        // Any failure while unregistering is only printed, and receiverRegistered is set to false
        // either way.
        try {
            if (this.finishReceiver != null && this.receiverRegistered) {
                unregisterReceiver(this.finishReceiver);
            }
            this.receiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.webView != null) {
            // The WebView is stripped of bridges, detached from its parent, cleared and destroyed
            // before the field is nulled.
            removeJsInterfaces();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.clearCache(true);
            this.webView.clearHistory();
            this.webView.destroy();
            this.webView = null;
        }
        // Cancelled because its repeat count is infinite, so it would otherwise keep running on
        // the hint view.
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (this.webView != null) {
                // Calls the page's closeAudio function and marks audioPaused so onResume knows to
                // restart playback.
                this.webView.loadUrl("javascript:closeAudio()");
                this.audioPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Audio restarts only if onPause stopped it and the WebView still exists; the flag is
            // cleared either way.
            if (this.audioPaused) {
                WebView webView = this.webView;
                if (webView != null) {
                    webView.onResume();
                    this.webView.loadUrl("javascript:playAudio()");
                }
                this.audioPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each one-second cycle moves the view from its current offset to x 0 and 25 dp up while
     * fading from opaque to clear; a repeat count of -1 loops it until onDestroy cancels it.
     */
    public void propertyValuesHolderClose(final View view) {
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("TranslationX", 0.0f);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("TranslationY", -ScreenUtils.dpToPx(this.activityRef, 25.0f));
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        this.alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, translationX, translationY).setDuration(1000L);
        this.alphaAnimator.setRepeatCount(-1);
        this.alphaAnimator.setRepeatCount(-1);
        this.alphaAnimator.start();
    }

    private void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WeddingInvitationPreviewActivity.class.getName());
        // Registers for the same action finishReceiver checks; onDestroy unregisters it.
        registerReceiver(this.finishReceiver, intentFilter);
        this.receiverRegistered = true;
    }

    @OnClick({R.id.common_view_back, R.id.iv_preview_create, R.id.iv_preview_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.common_view_back) {
            if (id != R.id.iv_preview_create) {
                if (id != R.id.iv_preview_share) {
                    return;
                }
                if (this.shareBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareBean", this.shareBean);
                    bundle.putString("instId", this.instId);
                    openActivity(WeddingInvitationShareActivity.class, bundle);
                    return;
                }
                return;
            } else if (this.needShare) {
                showSuccessDialog();
                return;
            } else {
                if (CommonUtils.isNotBlank(this.tempId)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("template_id", this.tempId);
                    map.put("photo_count", "0");
                    map.put("type", "");
                    map.put("page", 1);
                    map.put("limit", 1000);
                    InvitationRepository.getInstance(this.activityRef).getTempItems(map, this.shareCallback);
                    return;
                }
                return;
            }
        }
        finish();
    }

    // Caches every item of the template, then opens the user info editor.
    private void onTemplateResponse(String response) {
        try {
            // An empty or null reply does nothing, so the editor is not opened.
            if (CommonUtils.isNullOrEmpty(response)) {
                return;
            }
            JSONObject root = new JSONObject(response);
            // A missing data object throws, and a missing sames array gives null and then throws
            // on length; the catch below prints either, and the editor is not opened.
            JSONArray sames = root.getJSONObject("data").optJSONArray("sames");
            for (int i = 0; i < sames.length(); i++) {
                JSONObject item = sames.getJSONObject(i);
                // Each item is cached under its own item_id; an item without one throws and stops
                // the loop, leaving the earlier items cached.
                AppCache.saveInvitationItemDetail(this.activityRef, item.toString(), item.getString("item_id"));
            }
            // The editor receives the template id and isCreate set to true.
            Bundle bundle = new Bundle();
            bundle.putString("tempId", this.tempId);
            bundle.putBoolean("isCreate", true);
            openActivity(WeddingInvitationUserInfoActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
