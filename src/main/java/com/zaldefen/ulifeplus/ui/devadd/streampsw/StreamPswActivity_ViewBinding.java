/*
 * Binds StreamPswActivity's three password rows, title, lock icon, save button and show-password
 * checkbox from a root view into the activity's fields. The back and save buttons both forward to
 * onViewClicked through debouncing listeners, so the activity tells them apart by view id. The
 * checkbox forwards each checked change to onCheckedChanged. unbind nulls every field, detaches
 * the three listeners, and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class StreamPswActivity_ViewBinding implements Unbinder {
  private StreamPswActivity target;

  /**
   * These three View fields keep the views that received listeners, so unbind can detach them
   * after the activity's fields are nulled.
   */
  private View backImgView;

  private View btnSaveView;

  private View cboxShowPwdView;

  public StreamPswActivity_ViewBinding(StreamPswActivity target) {
    // The root is the window's decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public StreamPswActivity_ViewBinding(final StreamPswActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout; the text names the field and
    // method for that error.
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
    target.etPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw_1, "field 'etPsw1'", EditText.class);
    target.llStreamPsw1 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_1, "field 'llStreamPsw1'", LinearLayout.class);
    target.etPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw_2, "field 'etPsw2'", EditText.class);
    target.llStreamPsw2 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_2, "field 'llStreamPsw2'", LinearLayout.class);
    target.etPsw3 = Utils.findRequiredViewAsType(source, R.id.et_psw_3, "field 'etPsw3'", EditText.class);
    target.llStreamPsw3 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_3, "field 'llStreamPsw3'", LinearLayout.class);
    // Save shares onViewClicked with back; the activity switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets a checked-change listener rather than a click listener, so the activity
    // receives the new state as p1.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    cboxShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
  }

  @Override
  public void unbind() {
    StreamPswActivity target = this.target;
    // Guards against a second unbind, because target is cleared just below and a repeat call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.etPsw1 = null;
    target.llStreamPsw1 = null;
    target.etPsw2 = null;
    target.llStreamPsw2 = null;
    target.etPsw3 = null;
    target.llStreamPsw3 = null;
    target.btnSave = null;
    target.mCboxShowPwd = null;
    target.mIvLock = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    // Each listener is removed before its reference is dropped, and the three removals are
    // independent of each other.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ((CompoundButton) cboxShowPwdView).setOnCheckedChangeListener(null);
    cboxShowPwdView = null;
  }
}
