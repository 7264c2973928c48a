/*
 * Drives InvitationShareActivity under Robolectric against the test server that ServerTest
 * supplies. Each test logs in a different number and creates a fresh invitation through
 * InvitationPagesActivityTest.createXitie. The tests type into the title and text fields, tap
 * share targets, and read back what the server stored through InvitationPagesActivityTest.stored.
 * Share calls are checked through JShareInterface's last platform and params, so each of those
 * assertions sees only the most recent share. Saving runs off the test thread, so stored values
 * are polled in bounded loops before they are asserted.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.ralrafen.internal.entity.Item;
import com.ralrafen.ui.MatisseActivity;

import cn.jiguang.share.android.api.JShareInterface;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The share screen: the share text saved on the invitation before a share target opens, the link copied, the limits. */
@RunWith(RobolectricTestRunner.class)
public class InvitationShareActivityTest extends ServerTest {
    /** The extras InvitationWebPagesActivity puts for its share button. */
    private static Intent share(XitieBean xitie) {
        // The title field is filled from shareBean, as the first test's opening assertion checks.
        // instId is the invitation id whose stored copy the tests later read back.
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
        // The counter follows the text field, not the title. The text has 7 characters against its
        // limit of 40, while the title has 8.
        assertEquals("7/40", ((TextView) activity.findViewById(R.id.tv_txt_num)).getText().toString());
        // Tapping a share target saves the edited title and text on the server, and the share is
        // made with that saved text.
        AppHost.tap(activity.findViewById(R.id.weixin));
        XitieBean stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        // Re-reads the stored invitation up to 20 times until the saved text appears, because the
        // save completes asynchronously. If it never appears, the assertions below fail.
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

        // copy_link puts shareBean's link on the clipboard exactly as given.
        AppHost.tap(activity.findViewById(R.id.copy_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(xitie.getShare().getShare_link(), clipboard.getText().toString());
    }

    @Test
    public void aPickedAndCroppedCoverIsUploadedBeforeSharing() throws Exception {
        AppHost.login(server, "13800138103");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationShareActivity activity = Robolectric.buildActivity(InvitationShareActivity.class, share(xitie)).setup().get();
        // Storage permissions are granted before the cover is tapped, and that tap is expected to
        // start the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the cover opens the picker; the phone's gallery hands over one picture
        AppHost.tap(activity.findViewById(R.id.flayout));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A 400 by 300 red JPEG is encoded in memory and registered as the content of the picked
        // Item's URI, so the screen reads real image bytes when it opens the selection.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 60));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Item item = new Item(42, "image/jpeg", jpeg.size(), 0, 400, 300);
        shadowOf(activity.getContentResolver()).registerInputStream(item.getContentUri(), new ByteArrayInputStream(jpeg.toByteArray()));
        ArrayList<Item> picked = new ArrayList<>();
        picked.add(item);
        // The picker's result carries the selection as a parcelable list under
        // extra_result_selection, which is the key the screen reads.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));

        // then the system crop: it writes the square picture where it was asked to
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The screen reads the cropped picture from the file at EXTRA_OUTPUT. The test therefore
        // writes a 300 by 300 JPEG to that path before answering RESULT_OK with an empty intent.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(200, 40, 60));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // sharing uploads the cover and saves it as the share photo
        AppHost.tap(activity.findViewById(R.id.qq));
        // Polls up to 40 times at 100 ms, about four seconds, until the stored share photo becomes
        // a URL under the server's /files/image/ path, which shows the cropped cover was uploaded.
        String photoUrl = "";
        for (int i = 0; i < 40 && !photoUrl.startsWith(server.getBaseUrl() + "/files/image/"); i++) {
            Thread.sleep(100);
            photoUrl = InvitationPagesActivityTest.stored(xitie.getXitieId()).getShare().getShare_photo();
        }
        assertTrue("the server keeps the uploaded cover: " + photoUrl, photoUrl.startsWith(server.getBaseUrl() + "/files/image/"));
        // The QQ share is handed the same uploaded URL as its image, so upload and save finish
        // before the share is made.
        assertEquals(photoUrl, JShareInterface.getLastParams().getImageUrl());
    }

    @Test
    public void titleAndTextKeepTheirLimits() throws Exception {
        AppHost.login(server, "13800138102");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationShareActivity activity = Robolectric.buildActivity(InvitationShareActivity.class, share(xitie)).setup().get();
        EditText title = activity.findViewById(R.id.etNewer);
        EditText content = activity.findViewById(R.id.et_content);
        // Fifty characters exceed both the 40-character text limit and the 30-character title
        // limit.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 50; i++) longText.append('喜');

        content.setText(longText);
        // Setting 50 characters keeps 40 in the text field, and the counter reads 40/40. The title
        // below keeps 30.
        assertEquals(40, content.getText().length());
        assertEquals("40/40", ((TextView) activity.findViewById(R.id.tv_txt_num)).getText().toString());
        title.setText(longText);
        assertEquals(30, title.getText().length());
    }
}
