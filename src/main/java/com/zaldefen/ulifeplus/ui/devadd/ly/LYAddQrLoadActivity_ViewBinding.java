/*
 * Finds LYAddQrLoadActivity's back button, title, right image and two text views under a root view
 * and stores them in the activity's fields. Clicks on the back button pass through a debouncing
 * listener to the activity's onClick. unbind clears all of them and may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LYAddQrLoadActivity_ViewBinding implements Unbinder {
  private LYAddQrLoadActivity target;

  private View backImgView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public LYAddQrLoadActivity_ViewBinding(LYAddQrLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LYAddQrLoadActivity_ViewBinding(final LYAddQrLoadActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from the layout; the message names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    LYAddQrLoadActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mTv = null;
    target.mTvNotice = null;

    // The listener is detached so that the kept view no longer calls back into the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
