/*
 * Pager tab title that, after the parent's own select and deselect handling, swaps its background
 * resource and an optional icon on the right of the text. The resource ids live in public fields,
 * which the setters also write. They must be set before the tab changes state, because they are
 * read on every onSelected and onDeselected call.
 */
package magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.belmeno.app.GaudetenetApplication;

import app.util.ScreenUtils;

/**
 * 1、自动切换背景和图标
 * 2、使用缩放效果
 *
 */
public class BackgroundTransitionPagerTitleView extends ScaleTransitionPagerTitleView {
    /**
     * Both background ids default to 0, and setBackgroundResource(0) clears the background.
     */
    public int selectedBackground;
    public int normalBackground;

    /**
     * An icon id of 0 skips the icon swap, so whatever compound drawable was last set stays in
     * place.
     */
    public int selectedIcon = 0;
    public int normalIcon = 0;

    public BackgroundTransitionPagerTitleView(Context context) {
        super(context);
        // Gives 11dp of horizontal and 2dp of vertical padding around text that is centered in the
        // view.
        int gapW = ScreenUtils.dpToPx(context, 11.0f);
        int gapH = ScreenUtils.dpToPx(context, 2.0f);
        setPadding(gapW, gapH, gapW, gapH);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackgroundResource(selectedBackground);
        if (selectedIcon != 0) {
            Drawable drawable = GaudetenetApplication.getInstance().getResources().getDrawable(selectedIcon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(ScreenUtils.dpToPx(GaudetenetApplication.getInstance(), 4f));
            // Puts the icon in the right slot only, 4dp from the text.
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Mirrors onSelected, using the normal background and icon ids.
        setBackgroundResource(normalBackground);
        if (normalIcon != 0) {
            Drawable drawable = GaudetenetApplication.getInstance().getResources().getDrawable(normalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(ScreenUtils.dpToPx(GaudetenetApplication.getInstance(), 4f));
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    public int getNormalBackground() {
        return normalBackground;
    }

    /**
     * Title正常状态的背景资源
     *
     * @param normalBackground
     */
    public void setNormalBackground(int normalBackground) {
        this.normalBackground = normalBackground;
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }

    /**
     * 选中时的背景资源
     *
     * @param selectedBackground
     */
    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setmSelectedIcon(int mSelectedIcon) {
        this.selectedIcon = mSelectedIcon;
    }

    public void setmNormalIcon(int mNormalIcon) {
        this.normalIcon = mNormalIcon;
    }
}
