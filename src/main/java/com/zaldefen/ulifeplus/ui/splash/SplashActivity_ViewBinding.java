/*
 * Binds SplashActivity's views by id from a source view, which defaults to the window's decor
 * view; findRequiredViewAsType looks up and casts in one step, while the two buttons are looked up
 * first so the same view can be stored, cast and given a debouncing listener. unbind nulls the six
 * activity fields and both listeners, and throws if called a second time.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds SplashActivity's background, icon, login/register buttons and hint texts; the two buttons
 * route their clicks to onClick.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept alongside btnRegisterView only so unbind can clear the listener; the activity's own
   * mBtnLogin field is nulled separately.
   */
  private View btnLoginView;

  private View btnRegisterView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBackgound = Utils.findRequiredViewAsType(source, R.id.iv_backgound, "field 'mIvBackgound'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // Debouncing ignores a further click that arrives before the previous one has been handled, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLogin1 = Utils.findRequiredViewAsType(source, R.id.tv_login_1, "field 'mTvLogin1'", TextView.class);
    target.mTvLogin2 = Utils.findRequiredViewAsType(source, R.id.tv_login_2, "field 'mTvLogin2'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above rather than nulling the fields
    // again.
    this.target = null;

    target.mIvBackgound = null;
    target.mIvIcon = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mTvLogin1 = null;
    target.mTvLogin2 = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
