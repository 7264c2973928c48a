/*
 * Builds the web page screen with the extras "connet" and "titleText", takes the WebJsBridge
 * registered under "webtonative", and calls its methods the way the page's script would. It checks
 * each call's effect: clipboard and toast, a QQ share with its title and link, a reload, and the
 * activities the bridge starts. Those are the data screen, the address screen with fields mapped
 * from the page's JSON, and the login screen. The second test gives the address call a string that
 * is not JSON.
 */
package com.belmeno.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.belmeno.entity.UserBaseBean;
import com.belmeno.ui.login.UserLoginActivity;
import com.belmeno.ui.personalcenter.ucenter.PersonalAddressActivity;
import com.belmeno.ui.personalcenter.ucenter.PersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.fragment.web.WebJsBridge;
import cn.jiguang.share.android.api.JShareInterface;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The web page screen: the page's calls through the "webtonative" bridge, as its script makes them. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ServerTest {
    @Test
    public void thePageCallsReachTheApp() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138111");
        Application app = RuntimeEnvironment.getApplication();
        // as IntentLauncher.openWebView puts it
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("connet", server.getBaseUrl() + "/h5/vip")
                .putExtra("titleText", "会员中心");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.webView;
        // The loaded URL is the "connet" URL with the logged-in uid added as the first query
        // parameter and more parameters after it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "/h5/vip?uid=" + user.getUid() + "&"));
        WebJsBridge page = (WebJsBridge) shadowOf(web).getJavascriptInterface("webtonative");

        page.copyToClipBoard("https://wedding.example/invite/7");
        // The toast is awaited rather than checked at once, since the bridge's effect may not be
        // immediate.
        AppHost.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https://wedding.example/invite/7",
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // The JSON's share_title and share_link become the share's title and URL, and the platform
        // name "qq" selects JShareInterface's "QQ".
        page.shareForJS("{\"share_title\":\"会员特权\",\"share_content\":\"开通会员\",\"share_link\":\"https://wedding.example/vip\","
                + "\"share_photo\":\"https://wedding.example/vip.png\"}", "qq");
        AppHost.waitFor(() -> "QQ".equals(JShareInterface.getLastPlatform()));
        assertEquals("QQ", JShareInterface.getLastPlatform());
        assertEquals("会员特权", JShareInterface.getLastParams().getTitle());
        assertEquals("https://wedding.example/vip", JShareInterface.getLastParams().getUrl());

        // The reload count is taken before the call, so exactly one more reload is expected.
        int reloads = shadowOf(web).getReloadInvocations();
        page.goReload();
        AppHost.waitFor(() -> shadowOf(web).getReloadInvocations() > reloads);
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        page.goMyFliesNew();
        assertEquals(PersonalDataActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The JSON fields deliver_realname and deliver_address reach the address screen as the
        // "name" and "address" extras.
        page.updateAddress(true, "{\"deliver_realname\":\"张三\",\"deliver_mobile\":\"13800138111\",\"deliver_address\":\"上海市黄浦区\"}");
        Intent address = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("上海市黄浦区", address.getStringExtra("address"));
        assertEquals("张三", address.getStringExtra("name"));
        page.goLogin();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries "finish" set to true.
        assertTrue(login.getBooleanExtra("finish", false));
    }

    @Test
    public void anAddressThatIsNotJsonStillOpensTheAddressPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("connet", server.getBaseUrl() + "/h5/vip")
                .putExtra("titleText", "会员中心");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebJsBridge page = (WebJsBridge) shadowOf(activity.webView).getJavascriptInterface("webtonative");

        page.updateAddress(true, "上海市黄浦区");
        Intent address = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalAddressActivity.class.getName(), address.getComponent().getClassName());
        // When the text is not JSON, the address page still opens, but without an "address" extra.
        assertNull(address.getStringExtra("address"));
    }
}
