/*
 * Binds AddQrScanActivity's title, text and picture views from the root view with ButterKnife and
 * adds no click handlers. A missing id fails at construction, and unbind nulls the fields and
 * throws if called again.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddQrScanActivity_ViewBinding implements Unbinder {
  private AddQrScanActivity target;

  public AddQrScanActivity_ViewBinding(AddQrScanActivity target) {
    // Uses the activity window's decor view as the search root, which contains the content view
    // the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public AddQrScanActivity_ViewBinding(AddQrScanActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddQrScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTv = null;
    target.mIvPic = null;
  }
}
