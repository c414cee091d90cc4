/*
 * Binds the activity's four annotated view fields by looking up their ids in a view tree, and
 * clears them again on unbind.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.warkiz.widget.IndicatorSeekBar;

public class AiSensitivitySetActivity_ViewBinding implements Unbinder {
  private AiSensitivitySetActivity target;

  public AiSensitivitySetActivity_ViewBinding(AiSensitivitySetActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's layout
    // must already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  public AiSensitivitySetActivity_ViewBinding(AiSensitivitySetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name appears in that error.
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    target.mIvSensitivity = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity, "field 'mIvSensitivity'", ImageView.class);
    target.mIsbLevel = Utils.findRequiredViewAsType(source, R.id.isb_level, "field 'mIsbLevel'", IndicatorSeekBar.class);
  }

  @Override
  public void unbind() {
    AiSensitivitySetActivity target = this.target;
    // Unbinding works only once, because target is set to null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mMlvMove = null;
    target.mIvSensitivity = null;
    target.mIsbLevel = null;
  }
}
