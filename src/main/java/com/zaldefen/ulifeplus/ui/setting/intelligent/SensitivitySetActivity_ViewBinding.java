/*
 * Binds SensitivitySetActivity's save text, motion level view, sensitivity image and seek bar from
 * the given root view. Clicks on the save text and the back image go to the activity's onClick.
 * The two clicked views are kept in private fields so unbind can remove their listeners. unbind
 * also clears the four activity fields and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.warkiz.widget.IndicatorSeekBar;

public class SensitivitySetActivity_ViewBinding implements Unbinder {
  private SensitivitySetActivity target;

  private View view7f0a06c5;

  private View view7f0a007b;

  public SensitivitySetActivity_ViewBinding(SensitivitySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SensitivitySetActivity_ViewBinding(final SensitivitySetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    target.mIvSensitivity = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity, "field 'mIvSensitivity'", ImageView.class);
    target.mIsbLevel = Utils.findRequiredViewAsType(source, R.id.isb_level, "field 'mIsbLevel'", IndicatorSeekBar.class);
    // back_img has no field in the activity; it is looked up only to attach the click listener,
    // and binding fails if it is absent.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view7f0a007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensitivitySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mMlvMove = null;
    target.mIvSensitivity = null;
    target.mIsbLevel = null;

    // Removing the listeners releases the anonymous listeners that capture the activity.
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
    view7f0a007b.setOnClickListener(null);
    view7f0a007b = null;
  }
}
