/*
 * Binds QrActivity's six view fields and routes clicks on has_notice_btn and no_notice_tip to one
 * onClick, which receives the clicked view. Each clickable view is held separately so unbind can
 * detach its listener after the target's fields are nulled. The binding is built once after the
 * layout is set and is unbound once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  /**
   * Same view as mHasNoticeBtn, kept so its listener can still be removed after unbind nulls the
   * field.
   */
  private View hasNoticeBtnView;

  /**
   * Same view as mNoNoticeTip, held for the same reason.
   */
  private View noNoticeTipView;

  public QrActivity_ViewBinding(QrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mQrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'mQrImage'", ImageView.class);
    // A required lookup: a missing id throws, and castView checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.has_notice_btn, "field 'mHasNoticeBtn' and method 'onClick'");
    target.mHasNoticeBtn = Utils.castView(view, R.id.has_notice_btn, "field 'mHasNoticeBtn'", Button.class);
    hasNoticeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced; both buttons call the same handler, which tells them apart by p0.
        target.onClick(p0);
      }
    });
    // Reusing view is harmless because the previous view is already saved in hasNoticeBtnView.
    view = Utils.findRequiredView(source, R.id.no_notice_tip, "field 'mNoNoticeTip' and method 'onClick'");
    target.mNoNoticeTip = Utils.castView(view, R.id.no_notice_tip, "field 'mNoNoticeTip'", TextView.class);
    noNoticeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mQrImage = null;
    target.mHasNoticeBtn = null;
    target.mNoNoticeTip = null;
    target.mTvNotice = null;
    target.mIv = null;

    // Uses the held handles, because the target's fields were already nulled above.
    hasNoticeBtnView.setOnClickListener(null);
    hasNoticeBtnView = null;
    noNoticeTipView.setOnClickListener(null);
    noNoticeTipView = null;
  }
}
