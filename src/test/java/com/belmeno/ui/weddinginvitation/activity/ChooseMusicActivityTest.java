/*
 * Drives the music chooser against the test server. Helpers call the backend's HTTP API directly
 * with the user's uid as access_token to create an invitation, upload "my music" and read back
 * what was saved, while Robolectric builds the screen from an Intent carrying musicId, instId and
 * music_from. The music tags must be cached through AppCache before the screen opens, because its
 * tabs are built from that cache. row and page then find list rows inside the tab fragments, and
 * each test ends by checking the server's copy of the invitation or of my music.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieWedingInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;
import testsupport.SongOnDevice;

/** Choosing the music of an invitation, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMusicActivityTest extends ServerTest {
    /** A call to the backend's HTTP API as the signed-in user. */
    private static JsonObject api(UserBaseBean user, String path, String form) throws Exception {
        // server is the shared field from ServerTest; the body is form-encoded UTF-8 and
        // getInputStream throws on an HTTP error status, failing the test at this call.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("access_token", user.getUid());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The whole reply is parsed as one JSON object; a reply that is not an object throws here.
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String createInvitation(UserBaseBean user) throws Exception {
        // Returns data.xitieId of the create reply, the id every later call and the chooser's
        // "instId" refer to.
        return api(user, "belmeno/xitie/create", "sampleId=101&xlName=%E5%BC%A0%E4%B8%89&xnName=%E6%9D%8E%E5%9B%9B"
                + "&wedDate=2027-05-01&address=%E5%8C%97%E4%BA%AC").getAsJsonObject("data").get("xitieId").getAsString();
    }

    private static JsonObject music(UserBaseBean user, String xitieId) throws Exception {
        // Only the first page of up to 20 invitations is searched; an invitation past it is
        // reported missing by the AssertionError below.
        JsonObject data = api(user, "belmeno/xitie/user/list", "page=1&limit=20").getAsJsonObject("data");
        for (com.google.gson.JsonElement x : data.getAsJsonArray("list")) {
            // Returns the stored invitation's music object, whose name, id and url the tests check
            // after saving.
            if (x.getAsJsonObject().get("xitieId").getAsString().equals(xitieId)) return x.getAsJsonObject().getAsJsonObject("music");
        }
        throw new AssertionError("no invitation " + xitieId);
    }

    /** The home screen caches the music tags from the homepage: "全部" first, then the others. */
    private static void cacheTags(UserBaseBean user) throws Exception {
        List<XitieWedingInfoBean.TemplateTagsBean> tags = new ArrayList<>();
        // Each musicTags element is mapped onto TemplateTagsBean by Gson in the server's order,
        // which becomes the order of the chooser's tabs.
        for (com.google.gson.JsonElement t : api(user, "belmeno/xitie/homepage", "").getAsJsonObject("data").getAsJsonArray("musicTags")) {
            tags.add(new com.google.gson.Gson().fromJson(t, XitieWedingInfoBean.TemplateTagsBean.class));
        }
        AppCache.saveInvitationMusicTags("invitation_cache_music_tag", tags);
    }

    private static ChooseMusicActivity open(String musicId, String xitieId) {
        // instId is the invitation the save goes to; musicId "1" is the music selected when the
        // screen opens.
        Intent intent = new Intent().putExtra("musicId", musicId).putExtra("instId", xitieId).putExtra("music_from", "system");
        return Robolectric.buildActivity(ChooseMusicActivity.class, intent).setup().get();
    }

    /** The row of a music list (in the fragment's view) that shows the name, laid out as on a phone. */
    private static View row(View root, String name) {
        // A tab whose fragment has no view yet gives null, which the waitFor conditions read as
        // not shown yet.
        if (root == null) return null;
        // Lays the fragment's view out at 1080 by 4000 pixels so the RecyclerView binds its rows;
        // without a layout it has no child views to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the name, ignoring case, so a search
        // for "wedding" would also hit "wedding.mp3"; the next line keeps exact matches only.
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !name.contentEquals(((TextView) v).getText()));
        if (found.isEmpty()) return null;
        // The loop below climbs from the matched text to the direct child of a RecyclerView, the
        // whole row, which is what taps and long presses act on.
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text contains the given text; with no match get(0) throws.
        return found.get(0);
    }

    /** "my music" holds one song the user uploaded (the music entry, then the file to the Qiniu stand-in). */
    private static String uploadMyMusic(UserBaseBean user) throws Exception {
        // Registering the entry comes first: its data holds the upload token and the file key that
        // the two upload calls need.
        JsonObject d = api(user, "belmeno/xitie/music/upload", "originalFilename=ours.mp3&file_from=invitation&duration=3").getAsJsonObject("data");
        String token = d.get("uploadToken").getAsString();
        String key = d.get("uploadFileName").getAsString();
        byte[] song = "ID3 our song".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The whole file goes up as a single block; the ctx from that reply becomes the body of
        // mkfile, whose path carries the file length and the key in URL-safe Base64.
        String ctx = JsonParser.parseString(qiniu(token, "qiniu/mkblk/" + song.length, song)).getAsJsonObject().get("ctx").getAsString();
        qiniu(token, "qiniu/mkfile/" + song.length + "/key/" + java.util.Base64.getUrlEncoder().encodeToString(key.getBytes()),
                ctx.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Returns the same file key the entry was registered under.
        return d.get("uploadFileName").getAsString();
    }

    private static String qiniu(String token, String path, byte[] body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        // This host is authorised by the upload token in the Authorization header, not by
        // access_token.
        c.setRequestProperty("Authorization", "UpToken " + token);
        c.setDoOutput(true);
        c.getOutputStream().write(body);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static int myMusicCount(UserBaseBean user) throws Exception {
        // Counts the data.myself array of the list reply: the user's own uploads, which come back
        // alongside tag 1's list.
        return api(user, "belmeno/xitie/music/list", "tagId=1&page=1&limit=20").getAsJsonObject("data").getAsJsonArray("myself").size();
    }

    private static View page(ChooseMusicActivity screen, int index) {
        // Fragments are taken in the order the manager holds them, as the tab order; until that
        // fragment exists this returns null, and row then returns null too.
        return screen.getSupportFragmentManager().getFragments().size() > index
                ? screen.getSupportFragmentManager().getFragments().get(index).getView() : null;
    }

    @Test
    public void pickingMusicOfATagAndSavingStoresItOnTheInvitation() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138001");
        String xitieId = createInvitation(user);
        cacheTags(user);
        ChooseMusicActivity screen = open("1", xitieId);
        // the second tab is the tag "浪漫"
        AppHost.waitFor(() -> row(page(screen, 1), "甜蜜华尔兹") != null);
        View waltz = row(page(screen, 1), "甜蜜华尔兹");
        assertTrue("the tag's tab lists its music", waltz != null);
        assertTrue("and not the music of other tags", row(page(screen, 1), "欢庆时刻") == null);
        AppHost.tap(waltz);
        // The search is limited to the title bar, so the same text elsewhere on the screen is not
        // matched.
        AppHost.tap(text(screen.findViewById(R.id.titlebar), "保存"));
        AppHost.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // Read back from the server, not from the screen: the save stored the picked music's name
        // on the invitation.
        assertEquals("甜蜜华尔兹", music(user, xitieId).get("name").getAsString());
    }

    @Test
    public void myMusicIsListedAndNoMusicSavesZero() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138002");
        String xitieId = createInvitation(user);
        uploadMyMusic(user);
        cacheTags(user);
        ChooseMusicActivity screen = open("1", xitieId);
        AppHost.waitFor(() -> row(page(screen, 0), "ours") != null);
        assertTrue("my uploaded music shows on the first tab", row(page(screen, 0), "ours") != null);
        // "无音乐" is a row of the first tab; picking it and saving stores music id "0" and an empty
        // url.
        AppHost.tap(row(page(screen, 0), "无音乐"));
        AppHost.tap(text(screen.findViewById(R.id.titlebar), "保存"));
        AppHost.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("0", music(user, xitieId).get("id").getAsString());
        assertEquals("", music(user, xitieId).get("url").getAsString());
    }

    @Test
    public void longPressOnMyMusicDeletesIt() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138003");
        String xitieId = createInvitation(user);
        uploadMyMusic(user);
        cacheTags(user);
        ChooseMusicActivity screen = open("1", xitieId);
        AppHost.waitFor(() -> row(page(screen, 0), "ours") != null);
        row(page(screen, 0), "ours").performLongClick();
        // getLatestDialog returns the most recently shown dialog, the one the long press opened,
        // whose delete item is tapped next.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.tap(dialog.findViewById(R.id.item_popupwindows_delete));
        // Waits for the list to drop the row, then checks the server and the screen separately.
        AppHost.waitFor(() -> row(page(screen, 0), "ours") == null);
        assertEquals("the server no longer holds it", 0, myMusicCount(user));
        assertTrue("and the list no longer shows it", row(page(screen, 0), "ours") == null);
    }

    @Test
    public void uploadingASongFromTheDeviceAddsItToMyMusic() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138004");
        String xitieId = createInvitation(user);
        cacheTags(user);
        // Installed before the upload screen is built, since that screen's scan is read below
        // through SongOnDevice.scanned; both storage permissions are granted on the application up
        // front.
        SongOnDevice.install();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent().putExtra("musicId", "1").putExtra("instId", xitieId).putExtra("music_from", "system");
        // The controller is kept, not just the activity, so the test can pause and resume the
        // chooser around the upload.
        org.robolectric.android.controller.ActivityController<ChooseMusicActivity> chooser =
                Robolectric.buildActivity(ChooseMusicActivity.class, intent).setup();
        ChooseMusicActivity screen = chooser.get();
        AppHost.waitFor(() -> row(page(screen, 0), "无音乐") != null);
        AppHost.tap(page(screen, 0).findViewById(R.id.rlupload));
        // The upload row starts InvitationUploadMusicActivity for a result; that Intent is reused
        // to build the upload screen.
        Intent upload = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InvitationUploadMusicActivity.class.getName(), upload.getComponent().getClassName());
        // The chooser is paused while the upload screen is on top and resumed after it, and the
        // new song is looked for only after the resume.
        chooser.pause();

        // belmeno/xitie/music/upload gives the key and token, the file goes to the Qiniu host, the screen answers RESULT_OK
        InvitationUploadMusicActivity picker = Robolectric.buildActivity(InvitationUploadMusicActivity.class, upload).setup().get();
        AppHost.waitFor(() -> !SongOnDevice.scanned.isEmpty());
        assertTrue("the screen has the device's storage scanned", !SongOnDevice.scanned.isEmpty());
        // row works on any view tree: here the upload screen's own list v_scroll, whose row shows
        // the file name with its extension.
        AppHost.tap(row(picker.findViewById(R.id.v_scroll), "wedding.mp3"));
        AppHost.tap(text(picker.findViewById(R.id.titlebar), "上传"));
        AppHost.waitFor(picker::isFinishing);
        assertTrue("the upload ends the screen", picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The server now holds exactly one song in my music for this user.
        assertEquals(1, myMusicCount(user));

        chooser.resume();
        // The chooser's first tab shows the song as "wedding", an exact match, without the
        // extension.
        AppHost.waitFor(() -> row(page(screen, 0), "wedding") != null);
        assertTrue("my music shows the new song", row(page(screen, 0), "wedding") != null);
    }

    @Test
    public void aSecondTapOnThePlayingMusicStopsIt() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138009");
        String xitieId = createInvitation(user);
        cacheTags(user);
        ChooseMusicActivity screen = open("1", xitieId);
        AppHost.waitFor(() -> row(page(screen, 1), "甜蜜华尔兹") != null);
        AppHost.tap(row(page(screen, 1), "甜蜜华尔兹"));
        // getAllStartedServices accumulates every Intent sent, so its last element is the latest
        // tap's; its "type" extra reads as 0 when missing, which fails both checks.
        List<Intent> sent = shadowOf(screen).getAllStartedServices();
        assertEquals("the first tap plays it", 1, sent.get(sent.size() - 1).getIntExtra("type", 0));
        AppHost.tap(row(page(screen, 1), "甜蜜华尔兹"));
        sent = shadowOf(screen).getAllStartedServices();
        // Same row, second tap: the last Intent carries type 3 where the first tap's carried 1.
        assertEquals("the second tap stops it, not plays it again", 3, sent.get(sent.size() - 1).getIntExtra("type", 0));
    }
}
