/*
 * Butter Knife binding for AdvertisingPageActivity. The constructor looks up iv_ad, tv_jump and
 * rl_jump under a root view and stores the first two in the activity's fields. It hooks all three
 * to the activity's onClick through debouncing listeners. unbind reverses this and may be called
 * only once.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AdvertisingPageActivity_ViewBinding implements Unbinder {
  private AdvertisingPageActivity target;

  private View ivAdView;

  private View tvJumpView;

  private View rlJumpView;

  public AdvertisingPageActivity_ViewBinding(AdvertisingPageActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisingPageActivity_ViewBinding(final AdvertisingPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onClick'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onClick'");
    target.mTvJump = Utils.castView(view, R.id.tv_jump, "field 'mTvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_jump has no field in the activity, so only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.rl_jump, "method 'onClick'");
    rlJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisingPageActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAd = null;
    target.mTvJump = null;

    ivAdView.setOnClickListener(null);
    ivAdView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    rlJumpView.setOnClickListener(null);
    rlJumpView = null;
  }
}
