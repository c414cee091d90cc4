/*
 * Connects the quick sign-up activity to its layout. The two-argument constructor looks up each
 * required view under a root view and casts it into the matching activity field. It also attaches
 * listeners that forward clicks to target.onClick and check changes to target.onCheckedChanged.
 * Each view given a listener is also kept in a private field here so that unbind can detach it.
 * unbind nulls the activity's view fields and removes those listeners; a second call throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.signup;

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
import com.zaldefen.ulifeplus.views.PhoneCode;

public class QuickSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and callbacks; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private QuickSignUpActivity target;

  /**
   * This and the following View fields hold each view that got a listener here, kept only so
   * unbind can remove that listener; several of them, such as the show-password boxes, have no
   * matching field in the activity.
   */
  private View cboxReadAgreementView;

  private View btnConfirmSignUpView;

  private View btnAccountNextStepView;

  private View tvCountryNoView;

  private View imgCloseView;

  private View cboxShowPwdView;

  private View cboxShowPwd2View;

  private View tvUserAgreementView;

  private View btnCodeNextStepView;

  private View llCountryView;

  private View llCbView;

  /**
   * Searches the whole window from its decor view, so the layout must already be set on the
   * activity; any required id not found there makes the lookups throw.
   */
  public QuickSignUpActivity_ViewBinding(QuickSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickSignUpActivity_ViewBinding(final QuickSignUpActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener: it is looked up once, cast into
    // the activity field where one exists, stored in its private field, and then given its
    // listener.
    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    // The description string names both the field and the method, so a missing id or failed cast
    // reports what depended on it. The agreement box shares onCheckedChanged with both
    // show-password boxes, so the activity tells them apart only by the CompoundButton it
    // receives.
    view = Utils.findRequiredView(source, R.id.cbox_readAgreement, "field 'mCboxReadAgreement' and method 'onCheckedChanged'");
    target.mCboxReadAgreement = Utils.castView(view, R.id.cbox_readAgreement, "field 'mCboxReadAgreement'", CheckBox.class);
    cboxReadAgreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.mPcCode = Utils.findRequiredViewAsType(source, R.id.pc_code, "field 'mPcCode'", PhoneCode.class);
    target.mLlQuickSignUp = Utils.findRequiredViewAsType(source, R.id.ll_quick_sign_up, "field 'mLlQuickSignUp'", LinearLayout.class);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    target.mLlSignUpPassword = Utils.findRequiredViewAsType(source, R.id.ll_sign_up_password, "field 'mLlSignUpPassword'", LinearLayout.class);
    target.mTvAccountTip = Utils.findRequiredViewAsType(source, R.id.tv_account_tip, "field 'mTvAccountTip'", TextView.class);
    target.mTvAccountTip2 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip2, "field 'mTvAccountTip2'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitlePwd = Utils.findRequiredViewAsType(source, R.id.tv_title_pwd, "field 'mTvTitlePwd'", TextView.class);
    target.mTvFirstTip = Utils.findRequiredViewAsType(source, R.id.tv_first_tip, "field 'mTvFirstTip'", TextView.class);
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_sign_up, "field 'mBtnConfirmSignUp' and method 'onClick'");
    target.mBtnConfirmSignUp = Utils.castView(view, R.id.btn_confirm_sign_up, "field 'mBtnConfirmSignUp'", Button.class);
    btnConfirmSignUpView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick, so a double tap
    // on confirm does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_next_step, "field 'mBtnAccountNextStep' and method 'onClick'");
    target.mBtnAccountNextStep = Utils.castView(view, R.id.btn_account_next_step, "field 'mBtnAccountNextStep'", Button.class);
    btnAccountNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'mTvReadAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_no, "field 'mTvCountryNo' and method 'onClick'");
    target.mTvCountryNo = Utils.castView(view, R.id.tv_country_no, "field 'mTvCountryNo'", TextView.class);
    tvCountryNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mTvSendTo'", TextView.class);
    target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its listener only: the activity has no field for this box, so its check changes
    // reach the activity solely through onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "method 'onCheckedChanged'");
    cboxShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_showPwd2, "method 'onCheckedChanged'");
    cboxShowPwd2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // All eight click targets, this one and the three below included, funnel into the single
    // onClick, which receives the clicked View to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_next_step, "method 'onClick'");
    btnCodeNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onClick'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cb, "method 'onClick'");
    llCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads and clears target before touching anything else, so a second call fails immediately
   * instead of re-nulling cleared fields.
   */
  @Override
  public void unbind() {
    QuickSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the view fields set by the constructor, so after unbind any activity code
    // touching them sees null.
    target.mEtAccount = null;
    target.mCboxReadAgreement = null;
    target.mPcCode = null;
    target.mLlQuickSignUp = null;
    target.mLlVerifyCode = null;
    target.mLlSignUpPassword = null;
    target.mTvAccountTip = null;
    target.mTvAccountTip2 = null;
    target.mEtPwd = null;
    target.mEtPwd2 = null;
    target.mTvTitle = null;
    target.mTvTitlePwd = null;
    target.mTvFirstTip = null;
    target.mLlAgreement = null;
    target.mBtnConfirmSignUp = null;
    target.mBtnAccountNextStep = null;
    target.mTvReadAgreement = null;
    target.mTvCountryNo = null;
    target.mTvCountry = null;
    target.mTvSendTo = null;
    target.mTvResend = null;
    target.mImgClose = null;

    ((CompoundButton) cboxReadAgreementView).setOnCheckedChangeListener(null);
    cboxReadAgreementView = null;
    // Each anonymous listener captured the final target parameter, so removing the listeners, here
    // and on the check boxes, drops the views' references back to the activity before the private
    // fields are cleared.
    btnConfirmSignUpView.setOnClickListener(null);
    btnConfirmSignUpView = null;
    btnAccountNextStepView.setOnClickListener(null);
    btnAccountNextStepView = null;
    tvCountryNoView.setOnClickListener(null);
    tvCountryNoView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    ((CompoundButton) cboxShowPwdView).setOnCheckedChangeListener(null);
    cboxShowPwdView = null;
    ((CompoundButton) cboxShowPwd2View).setOnCheckedChangeListener(null);
    cboxShowPwd2View = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    btnCodeNextStepView.setOnClickListener(null);
    btnCodeNextStepView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    llCbView.setOnClickListener(null);
    llCbView = null;
  }
}
