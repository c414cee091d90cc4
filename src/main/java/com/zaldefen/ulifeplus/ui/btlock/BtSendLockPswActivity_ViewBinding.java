/*
 * Binds a BtSendLockPswActivity to its layout. The constructor finds every view the activity uses
 * by id, checks its type and stores it in the activity's fields. It also attaches a debounced
 * listener to each of the seven clickable views, and all of them forward to the activity's
 * onClick, which switches on the view id. unbind clears the fields and listeners and can run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtSendLockPswActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; nulling it makes any repeat unbind throw.
   */
  private BtSendLockPswActivity target;

  /**
   * These seven references exist so unbind can detach the listeners it installed; right_img is
   * also kept as a field on the activity.
   */
  private View rightImgView;

  private View rlJiShiView;

  private View rlXianShiView;

  private View rlWeixinView;

  private View flMessageView;

  private View btnCreatePswJsView;

  private View btnStepNoticeXsView;

  public BtSendLockPswActivity_ViewBinding(BtSendLockPswActivity target) {
    // Searches from the window decor view, so the activity's content layout must be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public BtSendLockPswActivity_ViewBinding(final BtSendLockPswActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, naming the field and method in the message; castView then checks
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored, not clicked, so each gets a typed lookup and no listener.
    target.mTvJishi = Utils.findRequiredViewAsType(source, R.id.tv_ji_shi, "field 'mTvJishi'", TextView.class);
    target.mVJishi = Utils.findRequiredView(source, R.id.v_ji_shi, "field 'mVJishi'");
    target.mTvXianshi = Utils.findRequiredViewAsType(source, R.id.tv_xian_shi, "field 'mTvXianshi'", TextView.class);
    target.mVXianshi = Utils.findRequiredView(source, R.id.v_xian_shi, "field 'mVXianshi'");
    target.mLlJishi = Utils.findRequiredView(source, R.id.ll_ji_shi, "field 'mLlJishi'");
    target.mLlXianshi = Utils.findRequiredView(source, R.id.ll_xian_shi, "field 'mLlXianshi'");
    target.mEtPswJS = Utils.findRequiredViewAsType(source, R.id.et_psw_js, "field 'mEtPswJS'", EditText.class);
    target.mTvPswJS = Utils.findRequiredViewAsType(source, R.id.tv_psw_ji_shi, "field 'mTvPswJS'", TextView.class);
    target.mEtPswXS = Utils.findRequiredViewAsType(source, R.id.et_psw_xs, "field 'mEtPswXS'", EditText.class);
    target.mEtDayXS = Utils.findRequiredViewAsType(source, R.id.et_day_xs, "field 'mEtDayXS'", EditText.class);
    target.mTvPswXS = Utils.findRequiredViewAsType(source, R.id.tv_psw_xs, "field 'mTvPswXS'", TextView.class);
    // The remaining six clickable views are looked up only for their listeners; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.rl_ji_shi, "method 'onClick'");
    rlJiShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xian_shi, "method 'onClick'");
    rlXianShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onClick'");
    flMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_psw_js, "method 'onClick'");
    btnCreatePswJsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step_notice_xs, "method 'onClick'");
    btnStepNoticeXsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BtSendLockPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup so any later call fails the check above.
    this.target = null;

    target.mRightImg = null;
    target.mTvJishi = null;
    target.mVJishi = null;
    target.mTvXianshi = null;
    target.mVXianshi = null;
    target.mLlJishi = null;
    target.mLlXianshi = null;
    target.mEtPswJS = null;
    target.mTvPswJS = null;
    target.mEtPswXS = null;
    target.mEtDayXS = null;
    target.mTvPswXS = null;

    // Detaching listeners drops the anonymous classes' references to the activity, so the views no
    // longer keep it reachable.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    rlJiShiView.setOnClickListener(null);
    rlJiShiView = null;
    rlXianShiView.setOnClickListener(null);
    rlXianShiView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    flMessageView.setOnClickListener(null);
    flMessageView = null;
    btnCreatePswJsView.setOnClickListener(null);
    btnCreatePswJsView = null;
    btnStepNoticeXsView.setOnClickListener(null);
    btnStepNoticeXsView = null;
  }
}
