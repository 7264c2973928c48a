/*
 * Covers the map screen used to pick the wedding's place. The first test fills the newer user-info
 * form, follows its intent to the map screen, and feeds the search callback two tips by hand. It
 * picks the listed tip, hands the map screen's result back to the form and submits. It then reads
 * the user's list from the server to check the address and coordinates. The second test caches an
 * invitation whose address has no coordinates and checks that editing it passes the address to the
 * map screen's search box.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieListBean;
import com.belmeno.ui.weddinginvitation.activity.InvitationPagesActivityTest;
import com.belmeno.ui.weddinginvitation.activity.InvitationUserInfoActivity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiCallback;
import app.util.AppCache;
import invitation.service.InvitationModel;
import testsupport.AppHost;
import testsupport.ServerTest;

/** Choosing the wedding's place on the map screen and carrying it into the new invitation. */
@RunWith(RobolectricTestRunner.class)
public class WeddingLocationActivityTest extends ServerTest {
    /**
     * An empty poiId gives a tip that the map screen leaves out of its list, as the first test
     * shows.
     */
    private static Tip tip(String poiId, String name, String district, double lat, double lng) {
        Tip t = new Tip();
        t.setID(poiId);
        t.setName(name);
        t.setDistrict(district);
        t.setPostion(new LatLonPoint(lat, lng));
        return t;
    }

    @Test
    public void pickedPlaceReachesTheFormAndTheCreatedInvitation() throws Exception {
        AppHost.login(server, "13800138061");
        Intent create = new Intent(RuntimeEnvironment.getApplication(), InvitationUserInfoActivity.class)
                .putExtra("tempId", "101").putExtra("tagId", "1").putExtra("isCreate", true);
        InvitationUserInfoActivity form = Robolectric.buildActivity(InvitationUserInfoActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.et_groom_name)).setText("陈明");
        ((EditText) form.findViewById(R.id.et_bride_name)).setText("林雪");
        ((TextView) form.findViewById(R.id.tv_time)).setText("2027年10月01日12时00分");
        ((EditText) form.findViewById(R.id.et_address)).setText("五一广场");

        // the form opens the map screen, which searches the typed place
        AppHost.tap(form.findViewById(R.id.layout_location));
        Intent toMap = shadowOf(form).getNextStartedActivity();
        assertEquals(WeddingLocationActivity.class.getName(), toMap.getComponent().getClassName());
        // isSearch "1" makes the map screen search the typed address as it starts.
        assertEquals("1", toMap.getStringExtra("isSearch"));
        ActivityController<WeddingLocationActivity> controller = Robolectric.buildActivity(WeddingLocationActivity.class, toMap).setup();
        WeddingLocationActivity map = controller.get();
        // its cloud is out of reach here: the screen tells of the failed search
        AppHost.waitFor(() -> "查询失败，请检查网络是否通畅".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查询失败，请检查网络是否通畅", ShadowToast.getTextOfLatestToast());

        // the search service hands its tips; only those with a POI id and a point are listed
        map.onGetInputtips(Arrays.asList(
                tip("B0FFG1", "五一广场", "湖南省长沙市芙蓉区", 28.196, 112.977),
                tip("", "五一路", "湖南省长沙市", 28.2, 112.98)), 1000);
        ScrollView results = map.findViewById(R.id.map_search_scroll);
        ListView list = map.findViewById(R.id.map_search_result);
        assertEquals(android.view.View.VISIBLE, results.getVisibility());
        assertEquals(1, list.getAdapter().getCount());

        // performItemClick needs a view, and getView builds one for row 0. The click copies the
        // place name into the search box.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("五一广场", ((TextView) map.findViewById(R.id.searchkey)).getText().toString());
        // Submit finishes the map screen with a result. The test passes that result code and
        // intent to the form itself through receiveResult.
        AppHost.tap(map.findViewById(R.id.wedding_info_location_submit));
        assertTrue(map.isFinishing());
        shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("五一广场", ((EditText) form.findViewById(R.id.et_address)).getText().toString());

        // Submitting saves the invitation and caches it. Once the cache holds it, the server's
        // list is fetched to see what was stored.
        AppHost.tap(form.findViewById(R.id.tv_state));
        AppHost.waitFor(() -> AppCache.getInvitationXitie() != null);
        AtomicReference<List<XitieBean>> mine = new AtomicReference<>();
        InvitationModel.getInstance(form).getXitieList(new ApiCallback<MJBaseHttpResult<XitieListBean>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<XitieListBean> r, String url) {
                mine.set(r.getData().getList());
            }
        });
        AppHost.waitFor(() -> mine.get() != null);
        // The coordinates are stored as strings taken from the picked tip's point, so 28.196
        // arrives as "28.196".
        assertEquals("五一广场", mine.get().get(0).getBaseInfo().getAddress());
        assertEquals("28.196", mine.get().get(0).getBaseInfo().getAddrLat());
        assertEquals("112.977", mine.get().get(0).getBaseInfo().getAddrLng());
    }

    /** An invitation whose stored address has no point on the map: editing its info opens the map on that address. */
    @Test
    public void storedAddressWithoutAPointOpensTheMap() throws Exception {
        AppHost.login(server, "13800138062");
        // made with a typed address only, as the server keeps it
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        // Editing works from the cached invitation, so it is saved to the cache before the form is
        // built.
        AppCache.saveInvitationXitie(xitie);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), InvitationUserInfoActivity.class)
                .putExtra("isCreate", false).putExtra("tagId", "" + xitie.getTagId());
        InvitationUserInfoActivity form = Robolectric.buildActivity(InvitationUserInfoActivity.class, edit).setup().get();
        AppHost.tap(form.findViewById(R.id.layout_location));
        Intent toMap = shadowOf(form).getNextStartedActivity();
        // With no point stored, the form hands the address text to the map screen.
        assertEquals("上海", toMap.getStringExtra("address"));
        WeddingLocationActivity map = Robolectric.buildActivity(WeddingLocationActivity.class, toMap).setup().get();
        assertEquals("上海", ((TextView) map.findViewById(R.id.searchkey)).getText().toString());
    }
}
