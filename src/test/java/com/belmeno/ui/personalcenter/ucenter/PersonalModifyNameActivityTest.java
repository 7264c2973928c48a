/*
 * Opens the nickname screen with the extras the profile screen uses. It checks that an
 * 11-character name is refused with a toast, and that a name with surrounding spaces is saved to
 * the server trimmed. The screen then closes with the result code it was given in its extras.
 */
package com.belmeno.ui.personalcenter.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.AppHost;
import testsupport.ServerTest;

/** Changing the nickname as PersonalDataActivity asks for it: the length check, then the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalModifyNameActivityTest extends ServerTest {
    /**
     * Unlike the profile helper in the data screen test, this returns the "data" object itself,
     * where nick_name is read.
     */
    private static JsonObject profile(String uid) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.getBaseUrl() + "/belmeno/me/profile").openConnection();
        c.setRequestProperty("access_token", uid);
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void tooLongIsRefusedAndNewNicknameIsSaved() throws Exception {
        String uid = AppHost.login(server, "13800138003").getUid();
        // The extras carry the current nickname, the field to edit, and the result code (2) that
        // the screen must return.
        Intent start = new Intent().putExtra("nickname", "旧昵称").putExtra("personal_key", "nickname")
                .putExtra("resultCode", 2);
        PersonalModifyNameActivity screen = Robolectric.buildActivity(PersonalModifyNameActivity.class,
                start.setClassName("com.belmeno", PersonalModifyNameActivity.class.getName())).setup().get();
        EditText edit = screen.findViewById(R.id.personal_modify_edit);
        assertEquals("旧昵称", edit.getText().toString());
        ArrayList<View> save = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.removeIf(v -> !"保存".contentEquals(((TextView) v).getText()));

        // Eleven characters exceeds the 1-10 limit, so the toast shows and the screen stays open.
        edit.setText("一二三四五六七八九十一");
        AppHost.tap(save.get(0));
        assertTrue(ShadowToast.showedToast("内容长度1-10位"));
        assertFalse(screen.isFinishing());

        // The spaces are trimmed, so the server keeps "新昵称".
        edit.setText(" 新昵称 ");
        AppHost.tap(save.get(0));
        AppHost.waitFor(screen::isFinishing);
        assertTrue("the screen closes once saved", screen.isFinishing());
        // The result code equals the "resultCode" extra passed in at start.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("新昵称", profile(uid).get("nick_name").getAsString());
    }
}
