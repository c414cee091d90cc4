/*
 * Finds the rename screen's views under a root view, stores them in the activity's fields, and
 * sends clicks on five of them to the activity's single onViewClicked handler. The one-argument
 * constructor uses the window's decor view as that root. Each clickable view is also kept in a
 * field of this binder so that unbind can detach its listener. The clear-edit image is kept only
 * for its click and is never stored on the activity. Calling unbind reverses every assignment and
 * listener.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ModifyDevNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ModifyDevNameActivity target;

  private View backImgClickView;

  private View rightImgClickView;

  private View rightTextClickView;

  private View leftTextMainClickView;

  private View imgClearEditClickView;

  public ModifyDevNameActivity_ViewBinding(ModifyDevNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyDevNameActivity_ViewBinding(final ModifyDevNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names this field and method when the layout lacks
    // the id, so a layout change shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgClickView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_text_main, "field 'leftTextMain' and method 'onViewClicked'");
    target.leftTextMain = Utils.castView(view, R.id.left_text_main, "field 'leftTextMain'", TextView.class);
    leftTextMainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no click handler, so no view is kept for them and unbind only nulls
    // the activity fields.
    target.modifyEtDevname = Utils.findRequiredViewAsType(source, R.id.modify_et_devname, "field 'modifyEtDevname'", EditText.class);
    target.modifyRvDefaultname = Utils.findRequiredViewAsType(source, R.id.modify_rv_defaultname, "field 'modifyRvDefaultname'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The clear button is bound only for its click, so the activity has no field for it and unbind
    // only removes its listener.
    view = Utils.findRequiredView(source, R.id.img_clear_edit, "method 'onViewClicked'");
    imgClearEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDevNameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.rightImg = null;
    target.rightText = null;
    target.leftTextMain = null;
    target.modifyEtDevname = null;
    target.modifyRvDefaultname = null;
    target.textTitle = null;

    // Removing the listeners drops the anonymous listeners, and with them their captured reference
    // to the activity.
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    rightImgClickView.setOnClickListener(null);
    rightImgClickView = null;
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    leftTextMainClickView.setOnClickListener(null);
    leftTextMainClickView = null;
    imgClearEditClickView.setOnClickListener(null);
    imgClearEditClickView = null;
  }
}
