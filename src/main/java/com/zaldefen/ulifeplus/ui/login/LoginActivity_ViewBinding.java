/*
 * Wires the login screen's widgets into LoginActivity. The constructor looks up each widget in a
 * source view tree and stores it in the activity's typed fields. It sends every click to the
 * activity's onViewClicked and every check change to its onCheckedChanged. Each view that gets a
 * listener is also kept in a private field here, so unbind can later detach the listeners and
 * clear the activity's fields. Construction must run after the layout is in place, because every
 * lookup is required, and unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each view-numbered field holds one view that received a listener, so unbind can remove that
   * listener; all fourteen are set in the constructor and cleared in unbind.
   */
  private View view2131624049;

  private View view2131624093;

  private View view2131624095;

  private View view2131624048;

  private View view2131624094;

  private View view2131624101;

  private View view2131624103;

  private View view2131624104;

  private View view2131624044;

  private View view2131624080;

  private View view2131624084;

  private View view2131624045;

  private View view2131624081;

  private View view2131362779;

  /**
   * Binds against the activity's whole window, so the content view must already be set; otherwise
   * the required lookups find nothing and throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, and the quoted description passed with it names the field or method
   * in the exception thrown when the view is absent or of the wrong class.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The untyped view is fetched first and cast separately because the same object is needed both
    // for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mNextStep' and method 'onViewClicked'");
    target.mNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mNextStep'", Button.class);
    view2131624049 = view;
    // Each clickable view gets its own DebouncingOnClickListener that forwards to the single
    // onViewClicked, so the activity must tell the source apart by the view passed in; the
    // debouncing suppresses further taps until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llToSign = Utils.findRequiredViewAsType(source, R.id.ll_to_sign, "field 'llToSign'", LinearLayout.class);
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The three check boxes are cast to CompoundButton for their listener and all report to one
    // onCheckedChanged, which receives the box and its new state.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    view2131624095 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
    target.mCboxRemPwd = Utils.castView(view, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
    view2131624093 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2131624048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
    view2131624094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_no, "field 'mTvCountryNo' and method 'onViewClicked'");
    target.mTvCountryNo = Utils.castView(view, R.id.tv_country_no, "field 'mTvCountryNo'", TextView.class);
    view2131624101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener, unlike tv_quick_sign_up further down, which has a
    // listener and no field.
    target.mTvQuickSign = Utils.findRequiredViewAsType(source, R.id.tv_quick_sign, "field 'mTvQuickSign'", TextView.class);
    target.mTvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'mTvReadAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbox_readAgreement, "field 'mCboxReadAgreement' and method 'onCheckedChanged'");
    target.mCboxReadAgreement = Utils.castView(view, R.id.cbox_readAgreement, "field 'mCboxReadAgreement'", CheckBox.class);
    view2131624103 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_other_login1, "field 'mImgOtherLogin1' and method 'onViewClicked'");
    target.mImgOtherLogin1 = Utils.castView(view, R.id.img_other_login1, "field 'mImgOtherLogin1'", ImageView.class);
    view2131624104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_other_login2, "field 'mImgOtherLogin2' and method 'onViewClicked'");
    target.mImgOtherLogin2 = Utils.castView(view, R.id.img_other_login2, "field 'mImgOtherLogin2'", ImageView.class);
    view2131624044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound only for their click listener; the activity has no field
    // for them, so unbind clears only the listener.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131624080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signUp, "method 'onViewClicked'");
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_sign_up, "method 'onViewClicked'");
    view2131624045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onViewClicked'");
    view2131624081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view2131362779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and nulled before any clearing, so a second unbind fails
    // fast with IllegalStateException instead of touching cleared views.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so activity code that runs after
    // unbinding and touches them gets a NullPointerException.
    target.mTvTitle = null;
    target.mNextStep = null;
    target.mTvCountry = null;
    target.llLogin = null;
    target.llToSign = null;
    target.llOtherLogin = null;
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mCboxShowPwd = null;
    target.mCboxRemPwd = null;
    target.mBtnLogin = null;
    target.mBtnForgetPwd = null;
    target.mTvCountryNo = null;
    target.mTvQuickSign = null;
    target.mTvReadAgreement = null;
    target.mCboxReadAgreement = null;
    target.mImgOtherLogin1 = null;
    target.mImgOtherLogin2 = null;

    // Each stored view has its listener removed before the reference is dropped; the check boxes
    // are cast back to CompoundButton because the fields are typed as View.
    view2131624049.setOnClickListener(null);
    view2131624049 = null;
    ((CompoundButton) view2131624095).setOnCheckedChangeListener(null);
    view2131624095 = null;
    ((CompoundButton) view2131624093).setOnCheckedChangeListener(null);
    view2131624093 = null;
    view2131624048.setOnClickListener(null);
    view2131624048 = null;
    view2131624094.setOnClickListener(null);
    view2131624094 = null;
    view2131624101.setOnClickListener(null);
    view2131624101 = null;
    ((CompoundButton) view2131624103).setOnCheckedChangeListener(null);
    view2131624103 = null;
    view2131624104.setOnClickListener(null);
    view2131624104 = null;
    view2131624044.setOnClickListener(null);
    view2131624044 = null;
    view2131624080.setOnClickListener(null);
    view2131624080 = null;
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624045.setOnClickListener(null);
    view2131624045 = null;
    view2131624081.setOnClickListener(null);
    view2131624081 = null;
    view2131362779.setOnClickListener(null);
    view2131362779 = null;
  }
}
