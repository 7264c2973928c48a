/*
 * Fills InvitationUserInfoActivity's base-info form step by step and checks which toast each
 * incomplete save shows, then confirms the result on the test server through
 * InvitationModel.getXitieList. A save in create mode caches the new invitation in AppCache and
 * opens InvitationPagesActivity. The edit test reopens the form with isCreate false over that
 * cached invitation and expects it to finish with RESULT_OK. The place is never typed: each test
 * taps layout_location and answers with a map result holding addrName, addrLat and addrLng. Server
 * calls complete asynchronously, so checks wait through AppHost.waitFor or an AtomicReference
 * filled by the callback.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieListBean;
import com.mjhttplibrary.base.MJBaseHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiCallback;
import app.util.AppCache;
import invitation.service.InvitationModel;
import testsupport.AppHost;
import testsupport.ServerTest;

/** Creating an invitation from a sample through the base-info form, with the form's empty-field checks. */
@RunWith(RobolectricTestRunner.class)
public class InvitationUserInfoActivityTest extends ServerTest {
    @Test
    public void createChecksEmptyFieldsThenCreatesAndOpensThePages() throws Exception {
        AppHost.login(server, "13800138003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationUserInfoActivity.class);
        intent.putExtra("tempId", "101");
        intent.putExtra("tagId", "1");
        // isCreate true makes the save create a new invitation from sample tempId.
        intent.putExtra("isCreate", true);
        InvitationUserInfoActivity form = Robolectric.buildActivity(InvitationUserInfoActivity.class, intent).setup().get();
        TextView save = form.findViewById(R.id.tv_state);

        // The checks run in a fixed order (groom name, bride name, time), so each save reports the
        // first field still empty.
        AppHost.tap(save);
        assertEquals("请输入新郎的真实名字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_groom_name)).setText("张伟");
        AppHost.tap(save);
        assertEquals("请输入新娘的真实名字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_bride_name)).setText("李娜");
        AppHost.tap(save);
        assertEquals("请设置婚礼时间", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.tv_time)).setText("2027年05月01日12时00分");

        // the place comes back from the map screen
        AppHost.tap(form.findViewById(R.id.layout_location));
        // The map screen's intent is answered with result code 1, the code the form takes a place
        // from.
        Intent map = shadowOf(form).getNextStartedActivity();
        assertNotNull(map);
        Intent place = new Intent().putExtra("addrName", "长沙市芙蓉区五一大道1号").putExtra("addrLat", "28.19").putExtra("addrLng", "112.98");
        shadowOf(form).receiveResult(map, 1, place);
        // Taking the place starts no further screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        AppHost.tap(save);
        // Waits for both the cached invitation and the pages screen, because the create call
        // returns before either exists.
        AppHost.waitFor(() -> AppCache.getInvitationXitie() != null && shadowOf(form).peekNextStartedActivity() != null);
        Intent pages = shadowOf(form).getNextStartedActivity();
        assertNotNull("creating opens the invitation's pages", pages);
        assertEquals(InvitationPagesActivity.class.getName(), pages.getComponent().getClassName());

        // the server stores it, with the base info given
        AtomicReference<List<XitieBean>> mine = new AtomicReference<>();
        InvitationModel.getInstance(form).getXitieList(new ApiCallback<MJBaseHttpResult<XitieListBean>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<XitieListBean> r, String url) {
                mine.set(r.getData().getList());
            }
        });
        AppHost.waitFor(() -> mine.get() != null);
        // One entry is expected because this login made no other invitation. The matching id shows
        // the form cached the invitation the server created.
        assertEquals(1, mine.get().size());
        assertEquals("张伟", mine.get().get(0).getBaseInfo().getXlName());
        assertEquals("101", mine.get().get(0).getSampleId());
        assertEquals(AppCache.getInvitationXitie().getXitieId(), mine.get().get(0).getXitieId());
    }

    @Test
    public void editingSavesTheNewBaseInfo() throws Exception {
        AppHost.login(server, "13800138004");
        // Creates an invitation from sample 102 first, so the edit below has a saved invitation in
        // AppCache to load.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), InvitationUserInfoActivity.class)
                .putExtra("tempId", "102").putExtra("tagId", "1").putExtra("isCreate", true);
        InvitationUserInfoActivity form = Robolectric.buildActivity(InvitationUserInfoActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.et_groom_name)).setText("王强");
        ((EditText) form.findViewById(R.id.et_bride_name)).setText("赵敏");
        ((TextView) form.findViewById(R.id.tv_time)).setText("2027年06月01日12时00分");
        AppHost.tap(form.findViewById(R.id.layout_location));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1,
                new Intent().putExtra("addrName", "长沙市岳麓区").putExtra("addrLat", "28.2").putExtra("addrLng", "112.9"));
        AppHost.tap(form.findViewById(R.id.tv_state));
        AppHost.waitFor(() -> AppCache.getInvitationXitie() != null);
        XitieBean created = AppCache.getInvitationXitie();

        // as the pages screen opens it
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), InvitationUserInfoActivity.class)
                .putExtra("isCreate", false).putExtra("giftTag", created.getGiftFlag() + "").putExtra("tagId", created.getTagId() + "");
        // Without tempId, the form preloads the cached invitation's fields, as the groom name
        // check shows. giftTag and tagId are passed as strings taken from that invitation.
        InvitationUserInfoActivity editor = Robolectric.buildActivity(InvitationUserInfoActivity.class, edit).setup().get();
        assertEquals("王强", ((EditText) editor.findViewById(R.id.et_groom_name)).getText().toString());
        AppHost.tap(editor.findViewById(R.id.layout_location));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 1,
                new Intent().putExtra("addrName", "长沙市开福区湘江中路").putExtra("addrLat", "28.25").putExtra("addrLng", "112.97"));
        // In edit mode the save finishes the form with RESULT_OK instead of opening the pages
        // screen.
        AppHost.tap(editor.findViewById(R.id.tv_state));
        AppHost.waitFor(editor::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(editor).getResultCode());

        AtomicReference<List<XitieBean>> mine = new AtomicReference<>();
        InvitationModel.getInstance(editor).getXitieList(new ApiCallback<MJBaseHttpResult<XitieListBean>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<XitieListBean> r, String url) {
                mine.set(r.getData().getList());
            }
        });
        AppHost.waitFor(() -> mine.get() != null);
        // There is still one invitation with the same id, so the edit updated it in place with the
        // second map result's address.
        assertEquals(1, mine.get().size());
        assertEquals(created.getXitieId(), mine.get().get(0).getXitieId());
        assertEquals("长沙市开福区湘江中路", mine.get().get(0).getBaseInfo().getAddress());
    }

    @Test
    public void birthdayFormAsksForTheHostsName() throws Exception {
        AppHost.login(server, "13800138005");
        // tagId 8 makes the form require et_birth_name. The groom name is filled first so that the
        // save gets past that check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationUserInfoActivity.class)
                .putExtra("tempId", "201").putExtra("tagId", "8").putExtra("isCreate", true);
        InvitationUserInfoActivity form = Robolectric.buildActivity(InvitationUserInfoActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_groom_name)).setText("张伟");
        AppHost.tap(form.findViewById(R.id.tv_state));
        // The birth-name check comes before the time check, and the time check shows the same
        // message as on the wedding form.
        assertEquals("请输入寿星名字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_birth_name)).setText("张老太");
        AppHost.tap(form.findViewById(R.id.tv_state));
        assertEquals("请设置婚礼时间", ShadowToast.getTextOfLatestToast());
    }
}
