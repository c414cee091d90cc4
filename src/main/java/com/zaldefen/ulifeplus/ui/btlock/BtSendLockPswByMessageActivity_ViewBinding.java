/*
 * Binds BtSendLockPswByMessageActivity to its layout by storing the country-number label and the
 * phone-number field in the activity. The country-number label, confirm button and phonebook icon
 * get debounced listeners that forward to onClick. unbind undoes both and throws if called again.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtSendLockPswByMessageActivity_ViewBinding implements Unbinder {
  private BtSendLockPswByMessageActivity target;

  private View tvCountryNoView;

  private View btnConfirmView;

  private View ivPhonebookView;

  public BtSendLockPswByMessageActivity_ViewBinding(BtSendLockPswByMessageActivity target) {
    // Uses the window decor view as the root, so the content layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public BtSendLockPswByMessageActivity_ViewBinding(final BtSendLockPswByMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // The country-number label is both a stored field and a click source, so a single lookup feeds
    // both.
    view = Utils.findRequiredView(source, R.id.tv_country_no, "field 'mTvCountryNo' and method 'onClick'");
    target.mTvCountryNo = Utils.castView(view, R.id.tv_country_no, "field 'mTvCountryNo'", TextView.class);
    tvCountryNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    // The confirm button and phonebook icon are tracked only for their listeners, with no activity
    // field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phonebook, "method 'onClick'");
    ivPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BtSendLockPswByMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCountryNo = null;
    target.mEtPhoneNum = null;

    // Detaching each listener releases its reference to the activity.
    tvCountryNoView.setOnClickListener(null);
    tvCountryNoView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivPhonebookView.setOnClickListener(null);
    ivPhonebookView = null;
  }
}
