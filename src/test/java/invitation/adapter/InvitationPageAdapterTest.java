/*
 * Builds a two-column grid and an adapter holding two invitations: one whose single page has only
 * a frame photo, and one with no pages. A single holder is created and bound to the first
 * position. The test checks that it holds one frame child and that a click reports exactly that
 * invitation through onXitieLoaded. The same holder is then bound to the second position, the way
 * a scrolled grid reuses a card, and its frame must come up empty.
 */
package invitation.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitiePageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import invitation.listener.XitiePreviewListener;

/** A card of the invitations grid, bound again to another invitation as the grid scrolls. */
@RunWith(RobolectricTestRunner.class)
public class InvitationPageAdapterTest {
    @Test
    public void aReboundCardShowsAndOpensOnlyItsOwnInvitation() {
        // A real activity context, since the adapter inflates its card views against it.
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        XitiePageBean framedPage = new XitiePageBean();
        // The image never has to load; the count below checks only the view the adapter adds for
        // the frame.
        framedPage.setPageFgPhoto("file:///nowhere/frame.png");
        XitieBean framed = new XitieBean();
        framed.setPages(Collections.singletonList(framedPage));
        XitieBean blank = new XitieBean();
        blank.setPages(new ArrayList<>());
        InvitationPageAdapter adapter = new InvitationPageAdapter();
        adapter.addAll(Arrays.asList(framed, blank));
        List<XitieBean> opened = new ArrayList<>();
        // Only onXitieLoaded records anything; the other callbacks are required by the interface
        // and ignored here.
        adapter.setListener(new XitiePreviewListener() {
            @Override
            public void onXitieLoaded(XitieBean xitie) {
                opened.add(xitie);
            }

            @Override
            public void onPageEdited(XitiePageBean page, String type, String value) {
            }

            @Override
            public void onPageTextChanged(XitiePageBean page, String content, boolean autoTark, int fixLeft, int fixTop) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }
        });

        // a page with no shapes still gets its frame photo and opens on a tap
        InvitationPageAdapter.PageViewHolder card = (InvitationPageAdapter.PageViewHolder) adapter.onCreateViewHolder(grid, adapter.getItemViewType(0));
        adapter.onBindViewHolder(card, 0);
        assertEquals("the frame photo", 1, card.getFrameLayout().getChildCount());
        card.getRootView().performClick();
        assertEquals(Collections.singletonList(framed), opened);

        // the same card for an invitation without pages keeps nothing of the last one
        adapter.onBindViewHolder(card, 1);
        assertEquals(0, card.getFrameLayout().getChildCount());
    }
}
