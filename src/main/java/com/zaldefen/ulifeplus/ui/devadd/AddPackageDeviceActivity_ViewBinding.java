/*
 * Wires the views of AddPackageDeviceActivity's layout into its fields and sends clicks on the eye
 * icon, the next button and the scan icon to the activity's onClick. The constructor finds each
 * required view and attaches debounced listeners. unbind clears the fields and listeners and may
 * run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddPackageDeviceActivity_ViewBinding implements Unbinder {
  private AddPackageDeviceActivity target;

  private View eyePswView;
  private View btnStepNoticeView;
  private View ivScanView;

  public AddPackageDeviceActivity_ViewBinding(AddPackageDeviceActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddPackageDeviceActivity_ViewBinding(final AddPackageDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately if the id is missing or the view has the wrong type, so
    // the layout must contain every bound id.
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.mEtDevId = Utils.findRequiredViewAsType(source, R.id.et_dev_id, "field 'mEtDevId'", EditText.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    eyePswView = view;
    // Debounced, so several taps in quick succession reach onClick only once. The view is also
    // kept so unbind can remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    btnStepNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan icon has no field on the target. It is found only to attach the click listener and
    // is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPackageDeviceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of failing on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_1 = null;
    target.mEtDevId = null;
    target.mEtPsw = null;
    target.mEyePsw = null;
    target.mIv = null;
    target.mBtnStepNotice = null;

    // Removing the listeners drops their captured reference to the activity.
    eyePswView.setOnClickListener(null);
    eyePswView = null;
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
