/*
 * Fills LYAddNoticeActivity's annotated fields from the views under a root view and routes three
 * clickable views to its onClick method. The one-argument constructor uses the activity window's
 * decor view as that root. The views text_title, check_box_ and btn_step_notice fill fields. The
 * views btn_step_notice, tv and right_img each get a DebouncingOnClickListener that forwards to
 * target.onClick. Those three views are kept in fields so that unbind can detach their listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LYAddNoticeActivity_ViewBinding implements Unbinder {
  private LYAddNoticeActivity target;

  private View view7f0a00f0;

  private View view7f0a084a;

  private View view7f0a06c0;

  public LYAddNoticeActivity_ViewBinding(LYAddNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LYAddNoticeActivity_ViewBinding(final LYAddNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.check_box_, "field 'mCheckbox'", CheckBox.class);
    // This single lookup serves both the field cast below and the click listener, which is why the
    // message names both.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    view7f0a00f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "method 'onClick'");
    view7f0a084a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onClick'");
    view7f0a06c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LYAddNoticeActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mCheckbox = null;
    target.mBtnStepNotice = null;

    // Listeners are cleared before the view references are dropped, so the views stop calling into
    // the activity.
    view7f0a00f0.setOnClickListener(null);
    view7f0a00f0 = null;
    view7f0a084a.setOnClickListener(null);
    view7f0a084a = null;
    view7f0a06c0.setOnClickListener(null);
    view7f0a06c0 = null;
  }
}
