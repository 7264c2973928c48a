/*
 * Tests the profile screen PersonalDataActivity against the ServerTest server, reading the stored
 * profile back over plain HTTP to confirm what the screen sent. Album and crop results are fed by
 * hand with receiveResult, in the order the screen asks for them: the pick first, then the crop.
 * Before replying to the crop, the test fills its output Uri with a red JPEG. Child screens for
 * the name and the address are built from the intents the profile screen started, and their result
 * code and intent are passed back the same way. The last test goes from settings to about-us and
 * the user agreement.
 */
package com.belmeno.ui.personalcenter.ucenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.widget.InvitationTitleView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import testsupport.AppHost;
import testsupport.ServerTest;

/** My data: the profile shown, a new avatar from the album uploaded, sex, date, name and address changed; about us. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest extends ServerTest {
    /**
     * Makes a GET request and returns the whole body. The uid is sent as the access_token header
     * when it is given. Avatar URLs are fetched with null, so no header is sent. HttpURLConnection
     * throws from getInputStream on error statuses, which fails the test.
     */
    private static byte[] get(String url, String uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (uid != null) c.setRequestProperty("access_token", uid);
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Reads the profile endpoint for this uid and returns the object found at data.user.
     */
    private static JsonObject profileUser(String uid) throws Exception {
        return JsonParser.parseString(new String(get(server.getBaseUrl() + "/belmeno/me/profile", uid),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the option of the latest dialog that has this id. */
    private static void tapInDialog(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The option is looked up by view id in the latest dialog. In the sex dialog, this same id
        // leads to "woman" being stored, as checked later.
        AppHost.tap(dialog.findViewById(id));
    }

    /**
     * Builds an 8x8 bitmap in one color and encodes it as JPEG at quality 90. Blue and red give
     * different bytes, so the uploaded avatar can be told apart from the album photo byte for
     * byte.
     */
    private static byte[] jpeg(int color) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static PersonalDataActivity open(String mobile) throws Exception {
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The view with this id shows the mobile number once the profile has loaded, so a
        // non-empty text means the load has finished.
        AppHost.waitFor(() -> text(screen, R.id.personal_data_photo).length() > 0);
        assertEquals(mobile, text(screen, R.id.personal_data_photo));
        return screen;
    }

    @Test
    public void showsProfileAndUploadsCroppedAvatarFromAlbum() throws Exception {
        String uid = AppHost.login(server, "13800138031").getUid();
        PersonalDataActivity screen = open("13800138031");
        // The expected default nickname ends with the mobile's last four digits, 8031.
        assertEquals("用户8031", text(screen, R.id.personal_data_nickname));

        AppHost.tap(screen.findViewById(R.id.personal_data_portrait));
        tapInDialog(R.id.tv_quality);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("album", ".jpg");
        Files.write(photo.toPath(), jpeg(android.graphics.Color.BLUE));
        // The pick result hands back a file Uri to the blue temp photo.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the system crop gets the photo and writes the cropped one where it was told
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // The crop intent names its output file. The test writes red bytes there, so the upload
        // must send the cropped file rather than the picked one.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = jpeg(android.graphics.Color.RED);
        Files.write(new File(out.getPath()).toPath(), cropped);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The upload is asynchronous, so the server profile is polled until it has a face URL.
        // Checked exceptions from the request are rethrown as an AssertionError.
        AppHost.waitFor(() -> {
            try {
                return !profileUser(uid).get("face").getAsString().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String face = profileUser(uid).get("face").getAsString();
        assertFalse("the server keeps the new avatar", face.isEmpty());
        // Fetching the face URL without a token must return exactly the red cropped bytes.
        assertArrayEquals(cropped, get(face, null));
    }

    @Test
    public void changesSexDateNameAndAddress() throws Exception {
        String uid = AppHost.login(server, "13800138032").getUid();
        PersonalDataActivity screen = open("13800138032");

        AppHost.tap(screen.findViewById(R.id.personal_data_sex_relate));
        tapInDialog(R.id.tv_quality);

        AppHost.tap(screen.findViewById(R.id.personal_schedule_set_panel));
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first "确定" match is tapped with no exact-text filter. Only the date's presence is
        // checked later, not its value.
        AppHost.tap(ok.get(0));

        // the real name through the name screen
        AppHost.tap(screen.findViewById(R.id.personal_data_name_relate));
        ShadowActivity.IntentForResult toName = shadowOf(screen).getNextStartedActivityForResult();
        PersonalModifyNameActivity name = Robolectric.buildActivity(PersonalModifyNameActivity.class, toName.intent)
                .setup().get();
        ((EditText) name.findViewById(R.id.personal_modify_edit)).setText("王小明");
        ArrayList<View> save = new ArrayList<>();
        name.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.removeIf(v -> !"保存".contentEquals(((TextView) v).getText()));
        AppHost.tap(save.get(0));
        AppHost.waitFor(name::isFinishing);
        // The name screen's result code and intent are delivered back to the profile screen, as
        // the system would deliver them.
        shadowOf(screen).receiveResult(toName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("王小明", text(screen, R.id.personal_data_name));

        // the delivery address: every field is needed
        AppHost.tap(screen.findViewById(R.id.rl_address));
        ShadowActivity.IntentForResult toAddress = shadowOf(screen).getNextStartedActivityForResult();
        PersonalAddressActivity address = Robolectric.buildActivity(PersonalAddressActivity.class, toAddress.intent)
                .setup().get();
        InvitationTitleView title = address.findViewById(R.id.titlebar);
        ArrayList<View> right = new ArrayList<>();
        title.findViewsWithText(right, "保存", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) address.findViewById(R.id.ed_name)).setText("王小明");
        ((EditText) address.findViewById(R.id.ed_phone)).setText("  ");
        ((EditText) address.findViewById(R.id.ed_remarks)).setText("上海市人民路1号");
        AppHost.tap(right.get(0));
        assertTrue(ShadowToast.showedToast("信息不完善哦，我是不会让你过去的"));
        assertFalse(address.isFinishing());
        ((EditText) address.findViewById(R.id.ed_phone)).setText("13800138032");
        AppHost.tap(right.get(0));
        AppHost.waitFor(address::isFinishing);
        assertTrue(address.isFinishing());
        shadowOf(screen).receiveResult(toAddress.intent, shadowOf(address).getResultCode(),
                shadowOf(address).getResultIntent());
        assertEquals("上海市人民路1号", text(screen, R.id.tv_address));

        // The server profile must hold the gender, name and address changes made above.
        JsonObject stored = profileUser(uid);
        assertEquals("woman", stored.get("gender").getAsString());
        assertEquals("王小明", stored.get("realname").getAsString());
        assertEquals("王小明", stored.get("deliver_realname").getAsString());
        assertEquals("13800138032", stored.get("deliver_mobile").getAsString());
        assertEquals("上海市人民路1号", stored.get("deliver_address").getAsString());
        assertFalse("the wedding date is kept", stored.get("wedding_date").getAsString().isEmpty());

        // shown again from the server when the screen opens anew
        PersonalDataActivity again = open("13800138032");
        assertEquals("王小明", text(again, R.id.personal_data_name));
        assertEquals("上海市人民路1号", text(again, R.id.tv_address));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheUserAgreement() throws Exception {
        // No login happens here, so these pages are reached without a cached user.
        CyreRaActivity settings = Robolectric.buildActivity(CyreRaActivity.class).setup().get();
        AppHost.tap(settings.findViewById(R.id.personal_setup_cache_relat));
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalAboutUsActivity.class.getName(), toAbout.getComponent().getClassName());
        PersonalAboutUsActivity about = Robolectric.buildActivity(PersonalAboutUsActivity.class, toAbout).setup().get();
        assertEquals("喜悦邀约1.0", text(about, R.id.app_version_code));

        AppHost.tap(about.findViewById(R.id.tvProtocol));
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(com.belmeno.ui.webview.WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("titleText"));
        // The agreement page is checked only by the end of the URL in "connet".
        assertTrue(web.getStringExtra("connet").endsWith("app-userStatement.html"));
    }
}
