/*
 * Ties the manual device-id screen's views to its fields once the layout exists. The constructor
 * is paired with one unbind call that drops those fields and the click listener.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds ManuallyAddDeviceActivity's id field and button, and sends clicks on btn_next to its
 * onClick.
 */
public class ManuallyAddDeviceActivity_ViewBinding implements Unbinder {
  private ManuallyAddDeviceActivity target;
  /**
   * Same view as mBtnNext, kept separately because unbind nulls the target's field before it
   * removes the listener.
   */
  private View viewNext;

  public ManuallyAddDeviceActivity_ViewBinding(ManuallyAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManuallyAddDeviceActivity_ViewBinding(final ManuallyAddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEtDevId = Utils.findRequiredViewAsType(source, R.id.et_dev_id, "field 'mEtDevId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    // castView also checks that the found view really is a Button and fails with the field name if
    // it is not.
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a fast double tap on Next calls onClick once.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManuallyAddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail on the check above.
    this.target = null;

    target.mEtDevId = null;
    target.mBtnNext = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
