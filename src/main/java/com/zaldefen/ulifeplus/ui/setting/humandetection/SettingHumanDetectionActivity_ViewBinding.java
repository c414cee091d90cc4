/*
 * Binds the human-detection screen's views to its fields and wires its two clickable views to the
 * activity's onClick; unbind reverses this. The views are looked up under a root view, by default
 * the window's decor view, and each one is cast to its field's type. Clicks go through a
 * debouncing listener, so rapid repeated taps are not all delivered.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.DotView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.warkiz.widget.IndicatorSeekBar;

public class SettingHumanDetectionActivity_ViewBinding implements Unbinder {
  private SettingHumanDetectionActivity target;

  private View backImgView;

  private View rightTextView;

  public SettingHumanDetectionActivity_ViewBinding(SettingHumanDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingHumanDetectionActivity_ViewBinding(final SettingHumanDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The back and save views are also kept in fields so that unbind can detach their click
    // listeners.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // Both listeners call the same onClick, which tells the two views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivHumanSwitch = Utils.findRequiredViewAsType(source, R.id.siv_human_switch, "field 'mSivHumanSwitch'", SettingItemView.class);
    target.mIsbLevel = Utils.findRequiredViewAsType(source, R.id.isb_level, "field 'mIsbLevel'", IndicatorSeekBar.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.dot_view, "field 'mDotView'", DotView.class);
  }

  @Override
  public void unbind() {
    SettingHumanDetectionActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity and its views.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mSivHumanSwitch = null;
    target.mIsbLevel = null;
    target.mDotView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
