/*
 * Binds AddLanActivity's title, text and picture views with ButterKnife and adds no click
 * handling. Each lookup fails if its id is missing from the layout, and unbind nulls the three
 * fields once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddLanActivity_ViewBinding implements Unbinder {
  private AddLanActivity target;

  public AddLanActivity_ViewBinding(AddLanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLanActivity_ViewBinding(AddLanActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddLanActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTv = null;
    target.mIvPic = null;
  }
}
