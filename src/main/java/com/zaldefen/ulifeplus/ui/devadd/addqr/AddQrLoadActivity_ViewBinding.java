/*
 * Binds AddQrLoadActivity's views with ButterKnife. Ten fields are filled from the root view, and
 * the back image and the no-notice tip text also forward clicks to the activity's onClick. Those
 * two views are kept here so that unbind can remove their listeners after nulling the activity's
 * fields. unbind works once and throws on a second call.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SpreadView;

public class AddQrLoadActivity_ViewBinding implements Unbinder {
  private AddQrLoadActivity target;

  private View viewBackImg;

  private View viewNoticeTip;

  public AddQrLoadActivity_ViewBinding(AddQrLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddQrLoadActivity_ViewBinding(final AddQrLoadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the view untyped, so the same instance can be cast for the field
    // and also receive the listener. The message names both uses for the error raised when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    // Same pattern as the back image: the tip is both a field and a click source. Both clicks
    // reach the single onClick, which gets the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.no_notice_tip, "field 'mNotice' and method 'onClick'");
    target.mNotice = Utils.castView(view, R.id.no_notice_tip, "field 'mNotice'", TextView.class);
    viewNoticeTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    target.mNewAdd = Utils.findRequiredViewAsType(source, R.id.ll_new_add, "field 'mNewAdd'", LinearLayout.class);
    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.vphoto_spread_view, "field 'mSpreadView'", SpreadView.class);
  }

  @Override
  public void unbind() {
    AddQrLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mIvPic = null;
    target.mTvNotice = null;
    target.mTv = null;
    target.mNotice = null;
    target.mRlAdd = null;
    target.mNewAdd = null;
    target.mSpreadView = null;

    // The anonymous listeners capture the final target, so detaching them stops views that are
    // still in the hierarchy from calling back into the released activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewNoticeTip.setOnClickListener(null);
    viewNoticeTip = null;
  }
}
