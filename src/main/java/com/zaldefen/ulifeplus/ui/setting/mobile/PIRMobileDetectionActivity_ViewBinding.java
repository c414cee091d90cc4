/*
 * Connects PIRMobileDetectionActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields and routes clicks on four views to onClick. unbind undoes
 * this by nulling the fields and removing the listeners, and it may run only once per binding.
 * Each lookup throws if the view is absent or of the wrong type, and the quoted description names
 * the field or method that needed it.
 */
package com.zaldefen.ulifeplus.ui.setting.mobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;

public class PIRMobileDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PIRMobileDetectionActivity target;

  /**
   * Click views kept only so unbind can detach their listeners.
   */
  private View view7f0a07dc;

  private View view7f0a0777;

  private View view7f0a007b;

  private View view7f0a0653;

  public PIRMobileDetectionActivity_ViewBinding(PIRMobileDetectionActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PIRMobileDetectionActivity_ViewBinding(final PIRMobileDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain fields with no click handler are looked up and type-checked in one step.
    target.mSensitive = Utils.findRequiredViewAsType(source, R.id.sensitive_detection, "field 'mSensitive'", TextView.class);
    target.mStayVideo = Utils.findRequiredViewAsType(source, R.id.stay_video, "field 'mStayVideo'", TextView.class);
    target.mPowerSaving = Utils.findRequiredViewAsType(source, R.id.power_saving, "field 'mPowerSaving'", TextView.class);
    target.mSavingText = Utils.findRequiredViewAsType(source, R.id.power_saving_text, "field 'mSavingText'", TextView.class);
    target.mSensitiveImg = Utils.findRequiredViewAsType(source, R.id.sensitive_detection_img, "field 'mSensitiveImg'", ImageView.class);
    target.mStayImg = Utils.findRequiredViewAsType(source, R.id.stay_video_img, "field 'mStayImg'", ImageView.class);
    target.mPowerImg = Utils.findRequiredViewAsType(source, R.id.power_saving_img, "field 'mPowerImg'", ImageView.class);
    target.mSensitiveLinear = Utils.findRequiredViewAsType(source, R.id.sensitive_detection_sensitivity, "field 'mSensitiveLinear'", LinearLayout.class);
    target.mStayDuration = Utils.findRequiredViewAsType(source, R.id.stay_duration, "field 'mStayDuration'", LinearLayout.class);
    target.mStaySensitive = Utils.findRequiredViewAsType(source, R.id.stay_video_sensitivity, "field 'mStaySensitive'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once, then cast, and its
    // listener forwards to onClick.
    view = Utils.findRequiredView(source, R.id.stay_video_item, "field 'mStayItem' and method 'onClick'");
    target.mStayItem = Utils.castView(view, R.id.stay_video_item, "field 'mStayItem'", RelativeLayout.class);
    view7f0a07dc = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not send two settings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitive_detection_item, "field 'mSensitiveItem' and method 'onClick'");
    target.mSensitiveItem = Utils.castView(view, R.id.sensitive_detection_item, "field 'mSensitiveItem'", RelativeLayout.class);
    view7f0a0777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSensitiveMlv = Utils.findRequiredViewAsType(source, R.id.sensitive_mlv_move, "field 'mSensitiveMlv'", MotionLevelView.class);
    target.mDurationMlv = Utils.findRequiredViewAsType(source, R.id.stay_duration_mlv_move, "field 'mDurationMlv'", MotionLevelView.class);
    target.mStaySensitiveMlv = Utils.findRequiredViewAsType(source, R.id.stay_video_mlv_move, "field 'mStaySensitiveMlv'", MotionLevelView.class);
    // back_img and power_saving_item have no field; they only forward clicks.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view7f0a007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_saving_item, "method 'onClick'");
    view7f0a0653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PIRMobileDetectionActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed even if this binding is still held.
    target.mSensitive = null;
    target.mStayVideo = null;
    target.mPowerSaving = null;
    target.mSavingText = null;
    target.mSensitiveImg = null;
    target.mStayImg = null;
    target.mPowerImg = null;
    target.mSensitiveLinear = null;
    target.mStayDuration = null;
    target.mStaySensitive = null;
    target.mStayItem = null;
    target.mSensitiveItem = null;
    target.mSensitiveMlv = null;
    target.mDurationMlv = null;
    target.mStaySensitiveMlv = null;

    // Each listener captures the activity, so the listeners are detached as well.
    view7f0a07dc.setOnClickListener(null);
    view7f0a07dc = null;
    view7f0a0777.setOnClickListener(null);
    view7f0a0777 = null;
    view7f0a007b.setOnClickListener(null);
    view7f0a007b = null;
    view7f0a0653.setOnClickListener(null);
    view7f0a0653 = null;
  }
}
