/*
 * Fills CheckDeviceRegisterActivity's four view fields from its layout and clears them on unbind;
 * it attaches no listeners, so unbind only drops references.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CheckDeviceRegisterActivity_ViewBinding implements Unbinder {
  private CheckDeviceRegisterActivity target;

  public CheckDeviceRegisterActivity_ViewBinding(CheckDeviceRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout missing one of these ids fails here rather than later
   * with a null field.
   */
  public CheckDeviceRegisterActivity_ViewBinding(CheckDeviceRegisterActivity target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckDeviceRegisterActivity target = this.target;
    // A second unbind throws; the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTextTitle = null;
    target.mTv = null;
    target.mTvNotice = null;
  }
}
