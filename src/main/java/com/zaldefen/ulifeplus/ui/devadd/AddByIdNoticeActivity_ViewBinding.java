/*
 * Wires one picture field and one click handler for AddByIdNoticeActivity; the binding is built
 * after the content view exists and is undone once by unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds AddByIdNoticeActivity's picture and sends clicks on btn_step_notice to its onClick.
 */
public class AddByIdNoticeActivity_ViewBinding implements Unbinder {
  private AddByIdNoticeActivity target;
  /**
   * The only handle to the button, since no target field stores it; unbind needs it to remove the
   * listener.
   */
  private View viewStepNotice;

  public AddByIdNoticeActivity_ViewBinding(AddByIdNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddByIdNoticeActivity_ViewBinding(final AddByIdNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    // Looked up for its click alone, so only the method appears in the error description.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
    viewStepNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddByIdNoticeActivity target = this.target;
    // Calling unbind twice throws rather than touching the nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;

    viewStepNotice.setOnClickListener(null);
    viewStepNotice = null;
  }
}
