/*
 * Connects SettingObjMotionActivity's annotated fields to views in its layout and forwards clicks
 * on back_img and right_text to the activity's onClick. The two-argument constructor does the
 * work; the one-argument form searches the activity window's decor view. unbind reverses every
 * step and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.obj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingObjMotionActivity_ViewBinding implements Unbinder {
  private SettingObjMotionActivity target;

  /**
   * Kept so unbind can detach the click listener from the back_img view.
   */
  private View view2131361915;

  /**
   * Kept for the same reason, for the right_text view.
   */
  private View view2131363525;

  public SettingObjMotionActivity_ViewBinding(SettingObjMotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingObjMotionActivity_ViewBinding(final SettingObjMotionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: binding fails at once if the layout has no view with this id, and the
    // message names the field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131361915 = view;
    // The debouncing listener keeps rapid repeat taps from reaching onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.siv_obj_switch, "field 'mSivSoundSwitch'", SettingItemView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131363525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingObjMotionActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer points at its old views.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mSivSoundSwitch = null;
    target.mRightImg = null;
    target.mRightText = null;

    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131363525.setOnClickListener(null);
    view2131363525 = null;
  }
}
