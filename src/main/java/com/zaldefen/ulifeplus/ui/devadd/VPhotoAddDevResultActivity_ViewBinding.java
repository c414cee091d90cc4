/*
 * Connects the activity's annotated view fields and click handlers to views found under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. btn_1, btn_2 and tv_fail_notice each get a debouncing listener that forwards to
 * the activity's onClick. Their views are kept so unbind can detach those listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class VPhotoAddDevResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private VPhotoAddDevResultActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View btn1ClickView;
  private View btn2ClickView;
  private View helpNoticeClickView;

  public VPhotoAddDevResultActivity_ViewBinding(VPhotoAddDevResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VPhotoAddDevResultActivity_ViewBinding(final VPhotoAddDevResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in the message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mEtDoorName = Utils.findRequiredViewAsType(source, R.id.et_doorbell_name, "field 'mEtDoorName'", EditText.class);
    target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.et_dev_name, "field 'mEtDevName'", EditText.class);
    target.mEtVPhotoName = Utils.findRequiredViewAsType(source, R.id.et_photo_name, "field 'mEtVPhotoName'", EditText.class);

    View view;
    // Looked up once and used both for the field cast and for the listener.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = Utils.castView(view, R.id.btn_1, "field 'mBtn1'", Button.class);
    btn1ClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the next main-thread
    // post, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = Utils.castView(view, R.id.btn_2, "field 'mBtn2'", Button.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mLlFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mLlFail'", LinearLayout.class);
    target.mLlDoorbellName = Utils.findRequiredViewAsType(source, R.id.ll_doorbell_name, "field 'mLlDoorbellName'", LinearLayout.class);
    target.mLlDevName = Utils.findRequiredViewAsType(source, R.id.ll_dev_name, "field 'mLlDevName'", LinearLayout.class);
    target.mLlDevName3 = Utils.findRequiredViewAsType(source, R.id.ll_photo_name, "field 'mLlDevName3'", LinearLayout.class);
    target.mTvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail_, "field 'mTvFail'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvServerCode = Utils.findRequiredViewAsType(source, R.id.tv_server_code, "field 'mTvServerCode'", TextView.class);
    target.mTvAddType = Utils.findRequiredViewAsType(source, R.id.tv_add_type, "field 'mTvAddType'", TextView.class);
    target.mTvAddWay = Utils.findRequiredViewAsType(source, R.id.tv_add_way, "field 'mTvAddWay'", TextView.class);
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);

    // tv_fail_notice has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_fail_notice, "method 'onClick'");
    helpNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VPhotoAddDevResultActivity target = this.target;
    // Checked before anything is cleared, so a repeated call fails instead of reaching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvResult = null;
    target.mEtDoorName = null;
    target.mEtDevName = null;
    target.mEtVPhotoName = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mLlFail = null;
    target.mLlDoorbellName = null;
    target.mLlDevName = null;
    target.mLlDevName3 = null;
    target.mTvFail = null;
    target.mTvCode = null;
    target.mTvServerCode = null;
    target.mTvAddType = null;
    target.mTvAddWay = null;
    target.mLlError = null;

    // Removing the listeners drops their references to the activity held by the views.
    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
    helpNoticeClickView.setOnClickListener(null);
    helpNoticeClickView = null;
  }
}
