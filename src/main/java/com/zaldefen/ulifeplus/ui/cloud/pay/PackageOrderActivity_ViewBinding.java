/*
 * Binds PackageOrderActivity's views with ButterKnife. It looks up the renew button, the
 * empty-history view and the cloud info container in the given root view, stores them in the
 * activity's fields and routes renew clicks to the activity's onClick. unbind reverses this and
 * may run only once.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PackageOrderActivity_ViewBinding implements Unbinder {
  private PackageOrderActivity target;

  private View viewBtnRenew;

  public PackageOrderActivity_ViewBinding(PackageOrderActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PackageOrderActivity_ViewBinding(final PackageOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'mBtnRenew' and method 'onClick'");
    target.mBtnRenew = Utils.castView(view, R.id.btn_renew, "field 'mBtnRenew'", Button.class);
    viewBtnRenew = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which guards the
    // launch of EnableCloudActivityCM against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mTvNoHistory'", LinearLayout.class);
    target.mLlCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'mLlCloudInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PackageOrderActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRenew = null;
    target.mTvNoHistory = null;
    target.mLlCloudInfo = null;

    viewBtnRenew.setOnClickListener(null);
    viewBtnRenew = null;
  }
}
