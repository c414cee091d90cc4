/*
 * Wires ForgetPwdActivity's fields and listeners to views found under a root view. Each required
 * view is looked up, cast and stored in the activity, and clicks and check changes are routed to
 * the activity's handlers. Views that carry listeners are also kept here so that unbind can detach
 * those listeners. unbind clears the activity's fields and this object's references, and it works
 * only once.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Views holding listeners, kept only so unbind can remove those listeners.
   */
  private View view2131361915;

  private View view2131362035;

  private View view2131362080;

  private View view2131362081;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content resolve.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131361915 = view;
    // The debouncing listener filters rapid repeated clicks before it calls onViewClicked, so a
    // double tap on back is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners are found and cast in one call and are not kept for unbind.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain =
        Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view2131362035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkboxes are bound only for their listener, not to a field; both route to the same
    // onCheckedChanged, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd1, "method 'onCheckedChanged'");
    view2131362080 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_showPwd2, "method 'onCheckedChanged'");
    view2131362081 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer references the views after
    // unbind.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSubmit = null;

    // Detaches every listener that was set during binding before dropping the stored view.
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131362035.setOnClickListener(null);
    view2131362035 = null;
    ((CompoundButton) view2131362080).setOnCheckedChangeListener(null);
    view2131362080 = null;
    ((CompoundButton) view2131362081).setOnCheckedChangeListener(null);
    view2131362081 = null;
  }
}
