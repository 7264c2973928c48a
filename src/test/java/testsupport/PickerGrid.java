/*
 * Finds the picker's album fragment by its simple-class-name tag and takes its root view as the
 * grid. laidOut first waits for the first cells, then measures and lays the grid out so its
 * children have bounds and can be tapped.
 */
package testsupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrafen.internal.ui.AlbumFragment;
import com.ralrafen.ui.MatisseActivity;

/** The photo picker's media grid (its AlbumFragment), as the tests that pick from the device reach it. */
public final class PickerGrid {
    private PickerGrid() {
    }

    /** The grid, or null while the album is not shown yet. */
    public static RecyclerView of(MatisseActivity picker) {
        AlbumFragment f = (AlbumFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(AlbumFragment.class.getSimpleName());
        // Null while the fragment or its view is not created, so waitFor can poll this safely.
        return f == null ? null : (RecyclerView) f.getView();
    }

    /** Waits for the album's cells, then lays the grid out on a 1080×1920 screen so that its cells can be tapped. */
    public static RecyclerView laidOut(MatisseActivity picker) throws InterruptedException {
        AppHost.waitFor(() -> of(picker) != null && of(picker).getChildCount() > 0);
        RecyclerView grid = of(picker);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }
}
