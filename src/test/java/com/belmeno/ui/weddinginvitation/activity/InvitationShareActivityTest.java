package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.share.android.api.JShareInterface;
import server.BackendServer;
import testsupport.AppHost;

/** The share screen: the share text saved on the invitation before a share target opens, the link copied, the limits. */
@RunWith(RobolectricTestRunner.class)
public class InvitationShareActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }

    /** The extras InvitationWebPagesActivity puts for its share button. */
    private static Intent share(XitieBean xitie) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationShareActivity.class);
        intent.putExtra("shareBean", xitie.getShare());
        intent.putExtra("instId", xitie.getXitieId());
        intent.putExtra("positionFrom", "我的请帖-分享");
        intent.putExtra("xitieType", "普通请帖");
        return intent;
    }

    @Test
    public void savesTheShareTextThenSharesAndCopiesTheLink() throws Exception {
        AppHost.login(server, "13800138101");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationShareActivity activity = Robolectric.buildActivity(InvitationShareActivity.class, share(xitie)).setup().get();
        EditText title = activity.findViewById(R.id.etNewer);
        EditText content = activity.findViewById(R.id.et_content);
        assertEquals(xitie.getShare().getShare_title(), title.getText().toString());

        title.setText("张三与李四的婚礼");
        content.setText("诚邀您来喝喜酒");
        assertEquals("7/40", ((TextView) activity.findViewById(R.id.tv_txt_num)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.weixin));
        XitieBean stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        for (int i = 0; i < 20 && !"诚邀您来喝喜酒".equals(stored.getShare().getShare_content()); i++) {
            stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        }
        assertEquals("the server keeps the share text", "张三与李四的婚礼", stored.getShare().getShare_title());
        assertEquals("诚邀您来喝喜酒", stored.getShare().getShare_content());
        // WeChat is handed the saved text and the link, and, absent here, answers as without the app
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wechat", JShareInterface.getLastPlatform());
        assertEquals("张三与李四的婚礼", JShareInterface.getLastParams().getTitle());
        assertEquals(xitie.getShare().getShare_link(), JShareInterface.getLastParams().getUrl());
        assertEquals(activity.getString(R.string.ssdk_wechat_client_inavailable), ShadowToast.getTextOfLatestToast());

        AppHost.tap(activity.findViewById(R.id.copy_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(xitie.getShare().getShare_link(), clipboard.getText().toString());
    }

    @Test
    public void titleAndTextKeepTheirLimits() throws Exception {
        AppHost.login(server, "13800138102");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationShareActivity activity = Robolectric.buildActivity(InvitationShareActivity.class, share(xitie)).setup().get();
        EditText title = activity.findViewById(R.id.etNewer);
        EditText content = activity.findViewById(R.id.et_content);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 50; i++) longText.append('喜');

        content.setText(longText);
        assertEquals(40, content.getText().length());
        assertEquals("40/40", ((TextView) activity.findViewById(R.id.tv_txt_num)).getText().toString());
        title.setText(longText);
        assertEquals(30, title.getText().length());
    }
}
