package com.zaldefen.ulifeplus.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View itvChangePasswordView;

  private View tvLogoutView;

  private View itvDeleteAccountView;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    target.mItvNickname = Utils.findRequiredViewAsType(source, R.id.itv_nickname, "field 'mItvNickname'", ItemView.class);
    target.mItvLoginId = Utils.findRequiredViewAsType(source, R.id.itv_login_id, "field 'mItvLoginId'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.itv_change_password, "field 'mItvChangePassword' and method 'onViewClicked'");
    target.mItvChangePassword = Utils.castView(view, R.id.itv_change_password, "field 'mItvChangePassword'", ItemView.class);
    itvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_delete_account, "method 'onViewClicked'");
    itvDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItvNickname = null;
    target.mItvLoginId = null;
    target.mItvChangePassword = null;
    target.mTvLogout = null;

    itvChangePasswordView.setOnClickListener(null);
    itvChangePasswordView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    itvDeleteAccountView.setOnClickListener(null);
    itvDeleteAccountView = null;
  }
}
