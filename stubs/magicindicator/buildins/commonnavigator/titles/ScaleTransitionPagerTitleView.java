// Stand-in for MagicIndicator's ScaleTransitionPagerTitleView (renamed to magicindicator.* by the
// app), which no registry serves: a colour-transition title that also grows from minScale to full
// size as its page comes in, and shrinks back as it leaves.
package magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * The minimum scale defaults to 0.8 here, while the library's default is 0.75, so unselected
     * titles look slightly larger than with the library.
     */
    private float minScale = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
