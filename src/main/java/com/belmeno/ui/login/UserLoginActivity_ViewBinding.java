/*
 * Connects the login layout's views to UserLoginActivity's fields and routes their clicks back to
 * the activity, using the ButterKnife binding form. The constructor looks up each view by id and
 * fails if one is missing or of the wrong type. For the seven clickable views it installs a
 * DebouncingOnClickListener that calls onViewClicked. unbind reverses this by nulling the
 * activity's fields, detaching the listeners and dropping its own references, and it can succeed
 * only once.
 */
package com.belmeno.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.widget.InvitationTitleView;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private UserLoginActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
   * their listeners after those fields have been nulled.
   */
  private View viewEtLogin;

  private View viewBtnGetCode;

  private View viewTvLoginEnter;

  private View viewTvProtocol;

  private View viewTvVoiceCode;

  private View viewTvProtocol2;

  private View viewAgreeBtn;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent. castView then checks
    // the type and names the field in its error message.
    view = Utils.findRequiredView(source, R.id.et_login, "field 'etLogin' and method 'onViewClicked'");
    target.etLogin = Utils.castView(view, R.id.et_login, "field 'etLogin'", EditText.class);
    viewEtLogin = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession. It sits
    // underneath the activity's own isDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are found and cast in one step, and no separate reference is
    // kept for them.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_enter, "field 'tvLoginEnter' and method 'onViewClicked'");
    target.tvLoginEnter = Utils.castView(view, R.id.tv_login_enter, "field 'tvLoginEnter'", TextView.class);
    viewTvLoginEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'", TextView.class);
    viewTvVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_2, "field 'tvProtocol2' and method 'onViewClicked'");
    target.tvProtocol2 = Utils.castView(view, R.id.tv_protocol_2, "field 'tvProtocol2'", TextView.class);
    viewTvProtocol2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", ImageView.class);
    target.llayoutCode = Utils.findRequiredViewAsType(source, R.id.llayout_code, "field 'llayoutCode'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", InvitationTitleView.class);
    view = Utils.findRequiredView(source, R.id.agreeBtn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agreeBtn, "field 'agreeBtn'", RadioButton.class);
    viewAgreeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogin = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.tvLoginEnter = null;
    target.tvVoiceCode = null;
    target.tvProtocol = null;
    target.tvProtocol2 = null;
    target.ivAds = null;
    target.llayoutCode = null;
    target.titlebar = null;
    target.agreeBtn = null;

    // Each listener is detached so the views no longer hold the anonymous classes that reference
    // the activity. The stored reference is then dropped.
    viewEtLogin.setOnClickListener(null);
    viewEtLogin = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewTvLoginEnter.setOnClickListener(null);
    viewTvLoginEnter = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvVoiceCode.setOnClickListener(null);
    viewTvVoiceCode = null;
    viewTvProtocol2.setOnClickListener(null);
    viewTvProtocol2 = null;
    viewAgreeBtn.setOnClickListener(null);
    viewAgreeBtn = null;
  }
}
