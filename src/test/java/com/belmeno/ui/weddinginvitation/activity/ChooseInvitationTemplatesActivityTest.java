/*
 * Checks that the template chooser builds one ViewPager page per tag saved in AppCache under
 * "invitation_cache_tag", in the saved order, and that the first page's grid fills from the
 * server. Both the login and the tag cache must be in place before the activity is set up, because
 * the pager's adapter is read right after setup. Tapping the first grid cell must start
 * InvitationSimplePreviewActivity with the sample's id as "tempId".
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;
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

/** Choosing a template: one tab per cached tag, each a grid of the server's samples. */
@RunWith(RobolectricTestRunner.class)
public class ChooseInvitationTemplatesActivityTest extends ServerTest {
    /**
     * Builds a tag bean with only its id and name set, which is all the pager reads for its
     * titles.
     */
    private static XitieWedingInfoBean.TemplateTagsBean tag(int id, String name) {
        XitieWedingInfoBean.TemplateTagsBean t = new XitieWedingInfoBean.TemplateTagsBean();
        t.setId(id);
        t.setName(name);
        return t;
    }

    @Test
    public void oneTabPerCachedTagAndTappingASampleOpensThePreview() throws Exception {
        AppHost.login(server, "13800138001");
        List<XitieWedingInfoBean.TemplateTagsBean> tags = new ArrayList<>();
        tags.add(tag(1, "热门"));
        tags.add(tag(8, "生日宴"));
        // Saved before the activity is built, so the adapter sees both tags at setup and reports a
        // count of 2.
        AppCache.saveInvitationTags("invitation_cache_tag", tags);

        ChooseInvitationTemplatesActivity activity = Robolectric.buildActivity(ChooseInvitationTemplatesActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("热门", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("生日宴", pager.getAdapter().getPageTitle(1).toString());

        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = first.getView().findViewById(R.id.v_scroll);
        // The grid loads asynchronously; more than one item means the samples have arrived and not
        // only the footer.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() > 1);
        // Measuring and laying out at 1080 by 1920 creates the view holders, without which
        // findViewHolderForAdapterPosition below returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // the hot tag holds three samples, plus the loading footer
        assertEquals(4, grid.getAdapter().getItemCount());

        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertNotNull("tapping a sample opens its preview", preview);
        assertEquals(InvitationSimplePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The extra is compared as a String, the first sample's id as the server lists it.
        assertEquals("101", preview.getStringExtra("tempId"));
    }
}
