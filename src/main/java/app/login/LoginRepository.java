/*
 * Gives the login screens one shared object for login requests. Each request method asks the
 * LoginApi proxy for a Call and hands it, with the weakly held Context, to ApiCall, which enqueues
 * it and delivers the result to the caller's ApiCallback. saveUserAndEnterHome is the step after a
 * successful login: it stores the user in AppCache and switches to InvitationHomeActivity.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.UserItemEntity;
import com.belmeno.entity.UserLogin.UserLoginCodeBean;
import com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.util.AppCache;
import app.util.StringUtils;
import app.analytics.SensorsTracker;

import java.lang.ref.WeakReference;

import androidx.collection.ArrayMap;
import retrofit2.Call;

public class LoginRepository {

    public static LoginRepository instance;

    /**
     * Held weakly so the singleton does not keep the first Context alive. The WeakReference
     * itself, not the Context, is what ApiCall receives.
     */
    private WeakReference<Context> context;

    private LoginApi api;

    private LoginRepository(Context context) {
        this.context = new WeakReference<>(context);
        api = ApiClient.getInstance().create(LoginApi.class);
    }

    /**
     * Only the first call's context is kept, and contexts passed on later calls are ignored.
     */
    public static LoginRepository getInstance(Context context) {
        if (null == instance) {
            instance = new LoginRepository(context);
        }
        return instance;
    }

    public void sendVerifyCode(String mobile, ApiCallback<MJBaseHttpResult<UserLoginCodeBean>> callback) {
        Call call = api.sendVerifyCode(mobile);
        new ApiCall(context, call).enqueue(callback);
    }

    public void sendVoiceVerifyCode(String mobile, ApiCallback<MJBaseHttpResult<UserLoginCodeBean>> callback) {
        Call call = api.sendVoiceVerifyCode(mobile);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 保存用户信息并且跳转到home页面
     */
    public void saveUserAndEnterHome(final Activity activity, UserBaseBean userBaseBean){
        // A null userBaseBean throws NullPointerException here, before anything is cached.
        SensorsTracker.login2(userBaseBean.getUid());

        AppCache.saveUserBean(userBaseBean);
        AppCache.saveLoginTime(System.currentTimeMillis());

        if (!StringUtils.isStringEmpty(userBaseBean.getWedding_date())) {
            // Reads the date back from AppCache rather than from userBaseBean, so it depends on
            // saveUserBean having run just above.
            AppCache.saveFileString("WeddingDate", AppCache.getUserBean().getWedding_date());
        }
        final Intent intent = new Intent();
        intent.setClass(activity, InvitationHomeActivity.class);
        activity.startActivity(intent);
        // Finishing removes the login activity from the back stack, so going back from the home
        // screen does not return to it.
        activity.finish();
    }

    public void loginByVerifyCode(ArrayMap<String, String> map, ApiCallback<MJBaseHttpResult<UserItemEntity>> callback) {
        Call call = api.loginByVerifyCode(map);
        new ApiCall(context, call).enqueue(callback);
    }
}
