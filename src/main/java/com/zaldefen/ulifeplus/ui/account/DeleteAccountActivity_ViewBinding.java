/*
 * Connects DeleteAccountActivity's view fields and its click handler to the views in its layout.
 * The constructor looks up each view by id through findRequiredView, assigns it to the activity's
 * fields, and wires the confirm, get-code and back views to the activity's onClick through
 * debouncing listeners. It keeps those three views so that unbind can detach their listeners and
 * clear every field it set.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.PhoneCode;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  private View viewBtnDeleteConfirm;

  private View viewBtnDeleteGetCode;

  private View viewBackImg;

  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", Group.class);
    target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", Group.class);
    target.tvDeleteTitle = Utils.findRequiredViewAsType(source, R.id.tv_delete_title, "field 'tvDeleteTitle'", TextView.class);
    View view;
    // The confirm view is both stored in a field and wired for clicks, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_delete_confirm, "field 'btnDeleteConfirm' and method 'onClick'");
    target.btnDeleteConfirm = Utils.castView(view, R.id.btn_delete_confirm, "field 'btnDeleteConfirm'", Button.class);
    viewBtnDeleteConfirm = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneCode = Utils.findRequiredViewAsType(source, R.id.pc_code, "field 'mPhoneCode'", PhoneCode.class);
    target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mTvSendTo'", TextView.class);
    target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_get_code, "method 'onClick'");
    viewBtnDeleteGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTip = null;
    target.groupDelete = null;
    target.tvDeleteTitle = null;
    target.btnDeleteConfirm = null;
    target.mPhoneCode = null;
    target.mTvSendTo = null;
    target.mTvResend = null;

    // Listeners are removed so these views no longer reference the activity.
    viewBtnDeleteConfirm.setOnClickListener(null);
    viewBtnDeleteConfirm = null;
    viewBtnDeleteGetCode.setOnClickListener(null);
    viewBtnDeleteGetCode = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
