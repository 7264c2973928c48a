/*
 * Checks how HeaderFooterAdapter reports header and footer changes to an observing RecyclerView. A
 * plain adapter with a header and two items is given a footer view, which adds no row and raises
 * no notification. Its header is then removed, which is reported as a removal at row 0. A
 * RecyclerLoadMoreAdapater, whose addFooterView sets showFooter before delegating, reports the
 * same footer as an insertion after the header and the items.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The header and footer rows: each change is told to the list at the row it changes, or not at all. */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {
    private static View view() {
        return new View(RuntimeEnvironment.getApplication());
    }

    /** What the list is told: "+p" for a row inserted at p, "-p" for one removed. */
    private static List<String> watch(RecyclerView.Adapter<?> adapter) {
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Only the start position is recorded; the count is never checked.
                told.add("+" + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("-" + start);
            }
        });
        return told;
    }

    @Test
    public void headerAndFooterChangesAreToldAtTheirRows() {
        HeaderFooterAdapter<String> plain = new HeaderFooterAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        plain.addHeaderView(view());
        plain.addAll(Arrays.asList("a", "b"));
        // The observer is registered after the setup, so only the footer and header changes below
        // are recorded.
        List<String> told = watch(plain);
        plain.addFooterView(view());
        assertEquals("a footer that isn't shown adds no row", 3, plain.getItemCount());
        plain.removeHeaderView();
        assertEquals(Arrays.asList("-0"), told);
        // The two items remain: the header row is gone and the unshown footer still adds nothing.
        assertEquals(2, plain.getItemCount());

        RecyclerLoadMoreAdapater<String> paged = new RecyclerLoadMoreAdapater<String>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
            }
        };
        paged.addHeaderView(view());
        paged.addAll(Arrays.asList("a", "b"));
        told = watch(paged);
        paged.addFooterView(view());
        // Row 0 is the header and rows 1 and 2 are the items, so the shown footer is inserted at
        // 3.
        assertEquals("the load-more footer is the last row", Arrays.asList("+3"), told);
        // 4 = header + two items + footer.
        assertEquals(4, paged.getItemCount());
    }
}
