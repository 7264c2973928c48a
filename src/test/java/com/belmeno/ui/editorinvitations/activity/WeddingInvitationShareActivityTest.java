/*
 * Checks that the share screen fills the title from the invitation's share link, and that edits to
 * the title and content reach the server when the WeChat button is tapped. The invitation is made
 * through the list test's helper, and the stored record is read back through the music test's
 * helper.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.belmeno.R;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.invitition.InvitationCreateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHost;
import testsupport.ServerTest;

/** The older invitation's share text: edited, then stored when sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeddingInvitationShareActivityTest extends ServerTest {
    @Test
    public void storesTheEditedShareText() throws Exception {
        AppHost.login(server, "13800138035");
        InvitationCreateEntity created = WeddingInvitationsActivityTest.createInst("302");
        String instId = created.getInst().getInst_id();
        ShareBean share = created.getInst().getShare_link();

        // as the pages screen starts it
        Intent start = new Intent().putExtra("shareBean", share).putExtra("instId", instId);
        WeddingInvitationShareActivity screen = Robolectric.buildActivity(WeddingInvitationShareActivity.class, start).setup().get();
        EditText title = screen.findViewById(R.id.et_title);
        // The default title joins the two names createInst saved with an ampersand.
        assertEquals("张三&李四的婚礼邀请", title.getText().toString());
        title.setText("我们结婚啦");
        ((EditText) screen.findViewById(R.id.et_content)).setText("十月一日，西湖边见");
        AppHost.tap(screen.findViewById(R.id.weixin));
        // The save finishes asynchronously, so the server is polled up to 40 times with 50 ms
        // sleeps, about two seconds. If the save never lands, the assertions below fail.
        for (int i = 0; i < 40 && !"我们结婚啦".equals(WeddingMusicActivityTest.stored(instId).getInst().getShare_link().getShare_title()); i++) {
            Thread.sleep(50);
        }

        ShareBean stored = WeddingMusicActivityTest.stored(instId).getInst().getShare_link();
        assertEquals("我们结婚啦", stored.getShare_title());
        assertEquals("十月一日，西湖边见", stored.getShare_content());
        // The photo was not edited, so it must come back from the save unchanged.
        assertEquals(share.getShare_photo(), stored.getShare_photo());
    }
}
