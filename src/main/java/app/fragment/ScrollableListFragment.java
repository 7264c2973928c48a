package app.fragment;

import com.belmeno.widget.scrollablelayout.ScrollableHelper;

/**
 * Base fragment for pages used as a scrollable container.
 */
public abstract class ScrollableListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Subclasses set up the list adapter here.
     */
    public abstract void setupAdapter();

    /**
     * Subclasses register their view listeners here.
     */
    public abstract void bindListeners();
}
