/*
 * Binds VrPlayActivity's view fields to views found by id and sends clicks on the record and phone
 * views to the activity's onViewClicked. The one-argument constructor searches from the window's
 * decor view. The two-argument constructor does every lookup and installs debounced click
 * listeners, keeping both clickable views so unbind can detach them. unbind works once: it clears
 * the activity's fields and listeners, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

/**
 * Implements ButterKnife's Unbinder so the activity can drop every bound view reference in one
 * call.
 */
public class VrPlayActivity_ViewBinding implements Unbinder {
  private VrPlayActivity target;

  /**
   * Holds the record_tv view so unbind can remove the listener set on it.
   */
  private View view7f0a06a7;

  /**
   * Holds the phone_tv view for the same listener removal in unbind.
   */
  private View view7f0a0644;

  public VrPlayActivity_ViewBinding(VrPlayActivity target) {
    // Because the decor view is the root, each id is searched across the whole window, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VrPlayActivity_ViewBinding(final VrPlayActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field, so a layout change fails at bind time.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    // The record view is fetched untyped first so one instance can be cast into the field and also
    // kept for listener removal.
    View view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    view7f0a06a7 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps on
    // record reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view7f0a0644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mLSwitchButton = Utils.findRequiredViewAsType(source, R.id.lsb_dev_switch, "field 'mLSwitchButton'", LSwitchButton.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'mMidLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VrPlayActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mTalkStatusView = null;
    target.mRecordTips = null;
    target.mTvCameraStatus = null;
    target.mRlDevSwitch = null;
    target.mLSwitchButton = null;
    target.mToolBar = null;
    target.mMidLayout = null;
    target.mBottomLayout = null;
    target.mRightImg = null;
    target.mFlLoading = null;

    // Clearing the listeners drops the anonymous listeners' hold on the final target, so these
    // views no longer keep the activity reachable.
    view7f0a06a7.setOnClickListener(null);
    view7f0a06a7 = null;
    view7f0a0644.setOnClickListener(null);
    view7f0a0644 = null;
  }
}
