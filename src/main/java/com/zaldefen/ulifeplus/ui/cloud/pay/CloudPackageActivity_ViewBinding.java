/*
 * Connects CloudPackageActivity to its layout. It looks up the package container, both buttons and
 * the agreement text by id and stores them in the activity's fields. Clicks on btn_free and
 * btn_to_pay go through debouncing listeners that forward to the activity's onClick. unbind clears
 * every field and detaches both listeners; calling it a second time throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudPackageActivity_ViewBinding implements Unbinder {
  private CloudPackageActivity target;

  /**
   * Keeps the free button so unbind can remove its click listener.
   */
  private View view2131361990;

  /**
   * Keeps the pay button so unbind can remove its click listener.
   */
  private View view2131362038;

  public CloudPackageActivity_ViewBinding(CloudPackageActivity target) {
    // Uses the activity's window decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CloudPackageActivity_ViewBinding(final CloudPackageActivity target, View source) {
    this.target = target;

    View view;
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_free, "field 'mBtnFree' and method 'onClick'");
    target.mBtnFree = Utils.castView(view, R.id.btn_free, "field 'mBtnFree'", Button.class);
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'mBtnToPay' and method 'onClick'");
    target.mBtnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'mBtnToPay'", Button.class);
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudPackageActivity target = this.target;
    // target is nulled below, so a second unbind call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPackage = null;
    target.mBtnFree = null;
    target.mBtnToPay = null;
    target.mTvAgreement = null;

    view2131361990.setOnClickListener(null);
    view2131361990 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
  }
}
