/*
 * Binds the activity's back image, view pager and indicator fields to views found in a root view,
 * by default the window's decor view, and routes back-image clicks through a debouncing listener
 * to onViewClicked. unbind clears those fields and the click listener; the target is nulled first,
 * so a second unbind throws IllegalStateException.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;

import magicindicator.MagicIndicator;

public class WeddingInvitationSelectAcctvity_ViewBinding implements Unbinder {
    public WeddingInvitationSelectAcctvity target;

    /**
     * Keeps the back image view so unbind can detach its click listener after the target fields
     * are cleared.
     */
    public View view2131296566;

    @UiThread
    public WeddingInvitationSelectAcctvity_ViewBinding(WeddingInvitationSelectAcctvity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeddingInvitationSelectAcctvity_ViewBinding(final WeddingInvitationSelectAcctvity target, View source) {
        this.target = target;

        View view;
        // Lookup fails when the id is absent from source, and the description names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeddingInvitationSelectAcctvity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so any later unbind call hits the exception
        // above.
        this.target = null;

        target.imgBack = null;
        target.viewPager = null;
        target.magicIndicator = null;

        view2131296566.setOnClickListener(null);
        view2131296566 = null;
    }
}
