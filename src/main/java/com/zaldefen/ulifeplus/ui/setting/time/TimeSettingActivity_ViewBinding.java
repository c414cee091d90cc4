/*
 * Wires TimeSettingActivity to its layout through ButterKnife helpers: the constructor finds each
 * required view, casts it into the activity's field, and gives the back image and reset button
 * debouncing listeners that both call onViewClicked. Those two views are also kept here so unbind
 * can detach their listeners after nulling the activity's fields; unbind works once per binding.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the activity's annotated fields to views and sends the two clickable views to onViewClicked.
 */
public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View backImgView;
  private View btnTimeResettingView;

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id; the string only names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_resetting, "field 'btnTimeResetting' and method 'onViewClicked'");
    target.btnTimeResetting = Utils.castView(view, R.id.btn_time_resetting, "field 'btnTimeResetting'", Button.class);
    btnTimeResettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeSettingActivity target = this.target;
    // target is nulled just below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.btnTimeResetting = null;
    target.tvResult = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    btnTimeResettingView.setOnClickListener(null);
    btnTimeResettingView = null;
  }
}
