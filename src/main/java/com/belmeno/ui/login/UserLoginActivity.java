/*
 * Drives a sign-in screen where the user enters a phone number and a verification code. initView
 * caches city and screen metrics, colours the agreement, privacy and voice-code texts, and then
 * does one of two things: it jumps straight to InvitationHomeActivity when a user uid is already
 * stored, or it shows the privacy dialog if none has been recorded. Every bound click goes through
 * onViewClicked, which drops rapid repeat taps, and then through handleClick. That switch checks
 * the phone number with getValidMobile, logs an analytics event through SensorsTracker, and calls
 * requestLoginCode, requestVoiceCode or loginWithCode. Their callbacks close the shared loading
 * dialog and restore the code buttons. A LeakSafeHandler schedules the delayed voice-code button
 * changes, and onDestroy clears it together with the SmsCodeTimer state.
 */
package com.belmeno.ui.login;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.UserItemEntity;
import com.belmeno.entity.UserLogin.UserLoginCodeBean;
import com.belmeno.entity.shence.ShenceBaseParam;
import com.belmeno.entity.shence.ShenceLoginParam;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.webview.WebViewActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity;
import com.belmeno.widget.InvitationTitleView;
import com.belmeno.widget.PrivacyDialog;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.SensorsTracker;
import app.login.LoginRepository;
import app.net.ApiCallback;
import app.util.AppCache;
import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.LeakSafeHandler;
import app.util.LoadingManager;
import app.util.SmsCodeTimer;
import app.util.SpannableUtils;
import app.util.StringUtils;
import app.lifecycle.ActivityStackTracker;
import androidx.collection.ArrayMap;

/**
 * 登录
 */

public class UserLoginActivity extends BaseActivity {

    @BindView(R.id.et_login)
    public EditText etLogin;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.btn_get_code)
    public Button btnGetCode;
    @BindView(R.id.tv_login_enter)
    public TextView tvLoginEnter;
    @BindView(R.id.tv_voice_code)
    public TextView tvVoiceCode;
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;
    @BindView(R.id.tv_protocol_2)
    public TextView tvProtocol2;
    @BindView(R.id.iv_ads)
    public ImageView ivAds;
    @BindView(R.id.llayout_code)
    public LinearLayout llayoutCode;
    @BindView(R.id.titlebar)
    public InvitationTitleView titlebar;
    @BindView(R.id.agreeBtn)
    public RadioButton agreeBtn;
    /**
     * Posts the delayed voice-code button changes. onDestroy removes every pending callback on it,
     * so none fire against views of a destroyed screen.
     */
    private LeakSafeHandler handler = new LeakSafeHandler(this);
    /**
     * Mirrors the agreement radio button, and tv_login_enter refuses to log in while it is false.
     * It starts false on each new instance, so agreement is asked for every time the screen is
     * created.
     */
    private boolean agreed = false;
    /**
     * Set by the first back press and cleared 2000 ms later by resetExitPending. A second back
     * press while it is true closes every tracked activity.
     */
    private boolean exitPending = false;     // 是否显示退出的提示

    /**
     * 神策统计
     */
    private ShenceBaseParam baseParam;
    /**
     * Both analytics parameter fields are replaced with new objects at each tracked step rather
     * than edited, so fields set for one event never carry into the next.
     */
    private ShenceLoginParam loginParam;

    /**
     * Assigned at the start of initView and then used as the Context for loading dialogs, colour
     * lookups and LoginRepository. It stays null until initView runs.
     */
    private UserLoginActivity activityContext;  // 持有的Activity上下文的引用

    /**
     * Called by the 2000 ms timer posted in dispatchKeyEvent, which closes the double-back window.
     */
    private void resetExitPending() {
        exitPending = false;
    }

    /**
     * Scheduled 60 s after a text-code request. It reveals the voice-code option as a fallback and
     * makes sure it is tappable.
     */
    private void showVoiceCodeButton() {
        tvVoiceCode.setVisibility(View.VISIBLE);
        tvVoiceCode.setEnabled(true);
    }

    /**
     * Scheduled 30 s after a voice-code request. It re-enables the button that was disabled on
     * click, so another voice call can be requested.
     */
    private void enableVoiceCodeButton() {
        tvVoiceCode.setEnabled(true);
    }

    /**
     * Turns a code-send result into a toast. A null result or null data counts as failure: the
     * server message is shown only when non-empty, otherwise nothing appears. When data is
     * present, requestType 1 (voice) shows str_login_code3 and any other value, such as 0 for SMS,
     * shows str_login_code4.
     */
    private void showCodeResult(MJBaseHttpResult<UserLoginCodeBean> httpResult, int requestType) {
        if (httpResult == null || httpResult.getData() == null) {
            if (httpResult != null && StringUtils.isStringNotEmpty(httpResult.getMessage())) {
                SmsCodeTimer.showToast(httpResult.getMessage(), 1);
            }
            return;
        }
        if (requestType == 1) {
            SmsCodeTimer.showToast(getString(R.string.str_login_code3), 1);
        } else {
            SmsCodeTimer.showToast(getString(R.string.str_login_code4), 1);
        }
    }

    /**
     * Back-arrow handler. It finishes the activity, and the annotation together with
     * trackViewOnClick report the click to the Sensors Data SDK.
     */
    @SensorsDataInstrumented
    private void onTitleBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initView() {
        // Must come first, because the colour lookups below read activityContext.
        activityContext = UserLoginActivity.this;
        setRightSlipdingClose();
        initUserInfo();
        initTitleBar();
        // Resources.getColor yields a packed colour int, which is the value each setColorSpan call
        // receives. The last argument of each call (5, 1, 9) is passed through as it stands.
        int colorResId = activityContext.getResources().getColor(R.color.color_ff796b);
        // 注册协议
        SpannableUtils.setColorSpan(colorResId, tvProtocol, tvProtocol.getText().toString().trim(), tvProtocol.getText().length(), 5);
        // 隐私政策
        colorResId = activityContext.getResources().getColor(R.color.color_ff796b);
        SpannableUtils.setColorSpan(colorResId, tvProtocol2, tvProtocol2.getText().toString().trim(), tvProtocol2.getText().length(), 1);
        // 验证码
        colorResId = activityContext.getResources().getColor(R.color.color_ff796b);
        SpannableUtils.setColorSpan(colorResId, tvVoiceCode, tvVoiceCode.getText().toString().trim(), tvVoiceCode.getText().length(), 9);
        //如果用户id不为空就进入到首页
        if (StringUtils.isStringNotEmpty(AppUtils.getUserUid())) {
            // A stored uid means an earlier login. The privacy flag is saved as accepted, and the
            // screen finishes before the dialog code below can run.
            AppCache.saveIsShowPrivacyDialog(true);
            openActivity(InvitationHomeActivity.class);
            finish();
            return;
        }

        // 检查隐私政策对话框是否显示过
        if (!AppCache.isPrivacyDialogShown()) {
            // Declining saves false and closes every tracked activity, so the app exits. Agreeing
            // saves true and only then initialises third-party SDKs through
            // GaudetenetApplication.initThirdParty.
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.builder().setNoAgreeListener(view -> {
                AppCache.saveIsShowPrivacyDialog(false);
                dialog.dismiss();
                ActivityStackTracker.getInstance().finishAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }).setAgreeListener(view -> {
                AppCache.saveIsShowPrivacyDialog(true);
                GaudetenetApplication.initThirdParty();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }).show();
        }
    }

    private void initUserInfo() {
        // If either saved city is missing, both are reset together: the current city to the
        // nationwide value and the wedding city to the default city.
        if (AppCache.getNewCurrCity() == null || AppCache.getMarriaCity() == null) {
            AppCache.saveCurrCity(AppUtils.nationwideCity());
            AppCache.saveMarriaCity(AppUtils.defaultCity());
        }
        // Screen size is cached twice, once as height and width and once as PY and PX. Width feeds
        // PX and height feeds PY.
        AppCache.saveScreenHeight(ScreenUtils.getScreenHeight(this));
        AppCache.saveScreenWidth(ScreenUtils.getScreenWidth(this));
        AppCache.savePX(ScreenUtils.getScreenWidth(this));
        AppCache.savePY(ScreenUtils.getScreenHeight(this));
    }

    private void initTitleBar() {
        titlebar.setTitle("用户登录");
        // The left button is hidden here, but its listener is still wired to onTitleBackClick.
        titlebar.setLeftVisibility(View.GONE);
        titlebar.setLeftListener(UserLoginActivity.this::onTitleBackClick);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.user_login_layout;
    }

    @OnClick({R.id.et_login, R.id.btn_get_code, R.id.tv_login_enter,
            R.id.tv_protocol, R.id.tv_protocol_2, R.id.tv_voice_code, R.id.agreeBtn})
    public void onViewClicked(View view) {
        // Repeat taps are dropped before any validation or network call, so one quick double tap
        // cannot send two code requests.
        if (StringUtils.isDoubleClick()) {
            return;
        }
        handleClick(view);
    }

    /**
     * 处理点击事件
     *
     * @param view 被点击的控件
     */
    private void handleClick(View view) {
        // Each branch that needs a phone number calls getValidMobile first and returns early on
        // null. By then that method has already shown the error toast.
        switch (view.getId()) {
            // Tapping the phone field only records an analytics event and changes no screen state.
            case R.id.et_login:
                // 事件统计
                baseParam = new ShenceBaseParam("选择登录方式", "输入手机号码");
                loginParam = new ShenceLoginParam("InputMobile");
                SensorsTracker.trackLogin(baseParam, loginParam);
                break;
            case R.id.tv_voice_code:
                String mobile = getValidMobile();
                if (mobile == null) return;

                // Disabled before the request so it cannot be tapped again. The 30 s timer below
                // or a failure callback turns it back on.
                tvVoiceCode.setEnabled(false);
                requestVoiceCode(mobile);
                // 30秒后恢复语音验证码按钮
                handler.postDelayed(this::enableVoiceCodeButton, 30 * 1000);
                break;
            case R.id.btn_get_code:
                String mobile2 = getValidMobile();
                if (mobile2 == null) return;
                baseParam = new ShenceBaseParam("输入手机号码", "获取验证码");
                loginParam = new ShenceLoginParam("GetCheckCode");
                loginParam.setMobile(mobile2);
                SensorsTracker.trackLogin(baseParam, loginParam);
                // 倒计时
                SmsCodeTimer.startCountdown(61, btnGetCode, getResources().getString(R.string.str_login_code2));
                // 请求验证码
                LoadingManager.getInstance().showLoadingMessage(activityContext, "正在获取验证码...");
                requestLoginCode(mobile2);
                // 60秒后，显示语音验证码
                handler.postDelayed(this::showVoiceCodeButton, 60 * 1000);
                break;
            case R.id.tv_login_enter:
                // Agreement is checked before the phone number, so an unticked box is reported
                // even when the number field is empty.
                if (!agreed) {
                    SmsCodeTimer.showToast("请勾选同意后再进行登录", 1);
                    return;
                }
                String mobile3 = getValidMobile();
                if (mobile3 == null) return;
                // A null, empty or blank code is refused with the str_login_code toast. The format
                // of the code is not checked here.
                if (etCode.getText() == null || StringUtils.isStringEmpty(etCode.getText().toString().trim())) {
                    SmsCodeTimer.showToast(getString(R.string.str_login_code), 1);
                    return;
                }
                baseParam = new ShenceBaseParam("获取验证码", "立即登录");
                loginParam = new ShenceLoginParam("LoginIn");
                loginParam.setMobile(mobile3);
                SensorsTracker.trackLogin(baseParam, loginParam);
                LoadingManager.getInstance().showLoadingMessage(activityContext, "登录中,请稍后...");
                // The role is passed as an empty string, so loginWithCode leaves the role key out
                // of the request.
                loginWithCode(etLogin.getText().toString().trim(), etCode.getText().toString().trim(), "");
                break;
            case R.id.tv_protocol:
                Bundle bundle = new Bundle();
                // The agreement and privacy entries both open WebViewActivity with a bundle that
                // holds the page address under connet and the title under titleText.
                bundle.putString("connet", "https://m.invite.example/app-userStatement.html");
                bundle.putString("titleText", "用户协议");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_protocol_2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("connet", "https://m.invite.example/app-privacyPolicy.html");
                bundle2.putString("titleText", "隐私政策");
                openActivity(WebViewActivity.class, bundle2);
                break;
            case R.id.agreeBtn:
                // The checked state is driven from agreed rather than left to the RadioButton, so
                // each tap toggles between ticked and unticked. A plain RadioButton would not
                // untick on its own. agreed is then re-read from the button.
                agreeBtn.setChecked(!agreed);
                agreed = agreeBtn.isChecked();
                break;
        }
    }

    @Nullable
    private String getValidMobile() {
        if (etLogin.getText() == null || StringUtils.isStringEmpty(etLogin.getText().toString().trim())) {
            SmsCodeTimer.showToast(getString(R.string.str_login_phone), 1);
            return null;
        }
        String mobile = etLogin.getText().toString().trim();
        if (!StringUtils.isMobileNumber(mobile)) {
            SmsCodeTimer.showToast("非法手机号码！", 1);
            return null;
        }
        return mobile;
    }

    /**
     * 请求获取验证码
     *
     * @param mobile 手机号码
     */
    public void requestLoginCode(final String mobile) {
        // Success goes through showCodeResult with type 0. On failure the loading dialog is
        // closed, the countdown button is reset, and the voice-code option is shown at once
        // instead of after 60 s.
        LoginRepository.getInstance(activityContext).sendVerifyCode(mobile, new ApiCallback<MJBaseHttpResult<UserLoginCodeBean>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<UserLoginCodeBean> result, String response) {
                LoadingManager.getInstance().dismissLoading();
                showCodeResult(result, 0);
            }

            @Override
            public void onFailure(String errorMsg) {
                LoadingManager.getInstance().dismissLoading();
                SmsCodeTimer.resetButton();
                tvVoiceCode.setVisibility(View.VISIBLE);
                tvVoiceCode.setEnabled(true);
            }
        });
    }

    /**
     * 获取语音验证码
     */
    public void requestVoiceCode(final String mobile) {
        // Same callback shape as requestLoginCode, but it passes type 1 so the voice-specific
        // toast is shown. Failure also resets the SMS countdown button and re-enables the voice
        // option.
        LoginRepository.getInstance(activityContext).sendVoiceVerifyCode(mobile, new ApiCallback<MJBaseHttpResult<UserLoginCodeBean>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<UserLoginCodeBean> result, String path) {
                LoadingManager.getInstance().dismissLoading();
                showCodeResult(result, 1);
            }

            @Override
            public void onFailure(String errorMsg) {
                LoadingManager.getInstance().dismissLoading();
                SmsCodeTimer.resetButton();
                tvVoiceCode.setVisibility(View.VISIBLE);
                tvVoiceCode.setEnabled(true);
            }
        });
    }

    /**
     * 用户登录
     *
     * @param mobile mobile
     * @param code   验证码
     * @param role   角色
     */
    public void loginWithCode(final String mobile, String code, String role) {
        // The request body holds mobile and code, plus role only when role is non-empty. The login
        // button passes an empty role.
        ArrayMap<String, String> hashMap = new ArrayMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("code", code);
        if (StringUtils.isStringNotEmpty(role)) {
            hashMap.put("role", role);
        }
        LoginRepository.getInstance(activityContext).loginByVerifyCode(hashMap
                , new ApiCallback<MJBaseHttpResult<UserItemEntity>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<UserItemEntity> result, String path) {
                        LoadingManager.getInstance().dismissLoading();
                        // A null result closes the loading dialog but shows no message.
                        if (result == null) {
                            return;
                        }
                        if (result.getData() != null) {
                            UserBaseBean userBaseBean = result.getData().getUsers();
                            // Data without a user object stops here with no toast and no analytics
                            // event.
                            if (userBaseBean == null) return;
                            String isExist = result.getData().getIs_exist();
                            /**
                             * 神策统计
                             */
                            baseParam = new ShenceBaseParam("立即登录", "登录结果");
                            loginParam = new ShenceLoginParam("LoginResult");
                            loginParam.setLoginType("验证码登录");
                            loginParam.setMobile(userBaseBean.getMobile());
                            // An is_exist equal to the string "1" marks an existing account. Any
                            // other value, including null, records the user as not registered.
                            if (StringUtils.isStringNotEmpty(isExist) && "1".equals(isExist)) {
                                loginParam.setHasRegisted(true);
                            } else {
                                loginParam.setHasRegisted(false);
                            }
                            loginParam.setLogin(true);
                            SensorsTracker.trackLogin(baseParam, loginParam);
                            // LoginRepository saves the user and moves to the home screen. This
                            // callback does not finish the activity itself.
                            LoginRepository.getInstance(activityContext).saveUserAndEnterHome(activityContext, userBaseBean);
                        } else {
                            // Missing data with an empty message produces neither a toast nor a
                            // failure event, so the user sees only the loading dialog close.
                            if (StringUtils.isStringNotEmpty(result.getMessage())) {
                                SmsCodeTimer.showToast(result.getMessage(), 1);
                                /**
                                 * 神策统计
                                 */
                                baseParam = new ShenceBaseParam("立即登录", "登录结果");
                                baseParam.setLoseReason(result.getMessage());
                                loginParam = new ShenceLoginParam("LoginResult");
                                loginParam.setLoginType("验证码登录");
                                loginParam.setMobile(mobile);
                                loginParam.setHasRegisted(false);
                                loginParam.setLogin(false);
                                SensorsTracker.trackLogin(baseParam, loginParam);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        /**
                         * 神策统计
                         */
                        baseParam = new ShenceBaseParam("立即登录", "登录结果");
                        // A request failure records the error text as the loss reason and then
                        // restores the code controls, the same way a failed code request does.
                        baseParam.setLoseReason(errorMsg);
                        loginParam = new ShenceLoginParam("LoginResult");
                        loginParam.setLoginType("验证码登录");
                        loginParam.setMobile(mobile);
                        loginParam.setHasRegisted(false);
                        loginParam.setLogin(false);
                        SensorsTracker.trackLogin(baseParam, loginParam);
                        LoadingManager.getInstance().dismissLoading();
                        SmsCodeTimer.resetButton();
                        tvVoiceCode.setVisibility(View.VISIBLE);
                        tvVoiceCode.setEnabled(true);
                    }
                });
    }

    /**
     * 点击两次返回键退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of BACK is handled, so the matching ACTION_UP does not count as a
        // second press. The event is consumed in both branches, which means default back handling
        // never runs. For example, presses 1.5 s apart exit the app, while presses 2.5 s apart
        // show the toast again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (exitPending) {
                ActivityStackTracker.getInstance().finishAll();
            } else {
                exitPending = true;
                SmsCodeTimer.showToast("再按一次退出程序", 1);
                new Handler().postDelayed(UserLoginActivity.this::resetExitPending, 2000);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // SmsCodeTimer is reset and cleared before super.onDestroy. Removing with a null token
        // drops every pending voice-code callback on the handler.
        SmsCodeTimer.resetButton();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        SmsCodeTimer.clearButton();
        SmsCodeTimer.clearHandler();
        super.onDestroy();
    }

}
