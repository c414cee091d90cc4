/*
 * Binds the views of a robot live-play fragment to that fragment's fields and routes their clicks
 * to its single onClick method. The constructor looks up each view by id in an inflated view tree,
 * casts it where a typed field is needed, and stores it on the fragment. For every clickable view
 * it also attaches a debouncing listener and keeps its own reference to that view. unbind reverses
 * this: it clears the fragment's fields, detaches every listener and drops the kept views, and it
 * may run only once per binding instance.
 */
package com.zaldefen.ulifeplus.ui.play.robot;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RemoteControlView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

/**
 * Implements Unbinder, so the owner keeps the returned instance and calls unbind when its view
 * hierarchy is torn down, usually in onDestroyView for a fragment.
 */
public class LiveRobotFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released, and a second unbind call throws.
   */
  private LiveRobotFragment target;

  /**
   * Each of these 23 fields holds a view that received a click listener, so unbind can detach it.
   * Fourteen of those views are also stored on the fragment; the other nine have no fragment
   * field, so this is their only reference.
   */
  private View ibtnPlayScreenView;

  private View tvPlayTakePhotoView;

  private View tvPlayAlarmCtrlView;

  private View tvPlayRecordView;

  private View tvPresetView;

  private View ibtnPlayAudioView;

  private View rlPictureView;

  private View ivBackHorView;

  private View ivSettingView;

  private View ivShadeView;

  private View tvHdView;

  private View tvSdView;

  private View tvSdHdView;

  private View backImgView;

  private View feedingOpenView;

  private View ivPositionView;

  private View selectDeviceCancelView;

  private View playWithView;

  private View selectDeviceBottomView;

  private View laserOpenView;

  private View imgLaserView;

  private View imgPlayWithView;

  private View imgFeedingView;

  /**
   * Requires source to be the root of the inflated layout that contains every id below. Any
   * missing id or wrong widget type fails here, so the fragment is never left half-bound.
   */
  public LiveRobotFragment_ViewBinding(final LiveRobotFragment target, View source) {
    this.target = target;

    // A reused scratch variable that holds the view found by the latest lookup while it is cast,
    // stored and given a listener.
    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent from source, instead of returning null.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    // castView throws when the found view is not an ImageButton. The fragment field must not be
    // private, because this class assigns it directly from the same package.
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    // Kept separately from target.mIbtnPlayScreen because unbind nulls the fragment field before
    // it detaches the listener through this reference.
    ibtnPlayScreenView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted re-enable
    // has run, shared across all such listeners, so a quick double tap on any of these views
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls the same method, so the fragment's onClick has
        // to branch on clickedView, typically by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    tvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_alarm_ctrl_, "field 'mTvPlayAlarmCtrl_' and method 'onClick'");
    target.mTvPlayAlarmCtrl_ = Utils.castView(view, R.id.tv_play_alarm_ctrl_, "field 'mTvPlayAlarmCtrl_'", TextView.class);
    tvPlayAlarmCtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_record, "field 'mTvPlayRecord' and method 'onClick'");
    target.mTvPlayRecord = Utils.castView(view, R.id.tv_play_record, "field 'mTvPlayRecord'", TextView.class);
    tvPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views that only need a typed field and no click handling use findRequiredViewAsType, which
    // does the lookup and the cast in one call and keeps no extra reference here.
    target.mTvPlayTalk = Utils.findRequiredViewAsType(source, R.id.tv_play_talk, "field 'mTvPlayTalk'", TextView.class);
    target.mTvHDSD = Utils.findRequiredViewAsType(source, R.id.tv_hd_sd, "field 'mTvHDSD'", TextView.class);
    // The lookup for tv_preset comes after the two non-clickable lookups above, but order does not
    // matter: each lookup is independent and works only on source.
    view = Utils.findRequiredView(source, R.id.tv_preset, "field 'mTvPreset' and method 'onClick'");
    target.mTvPreset = Utils.castView(view, R.id.tv_preset, "field 'mTvPreset'", TextView.class);
    tvPresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These container and player views are stored for the fragment to show, hide or drive. None of
    // them gets a click listener, so unbind only nulls them.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The whole picture container is clickable, but the two image views inside it are bound just
    // as fields. Taps on the inner images still reach this container's listener unless those
    // images handle clicks themselves.
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
    target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
    rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mIvPicturePlay = Utils.findRequiredViewAsType(source, R.id.iv_picture_play, "field 'mIvPicturePlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
    ivBackHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvDevNameHor = Utils.findRequiredViewAsType(source, R.id.tv_devname_hor, "field 'mTvDevNameHor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlPtzWh = Utils.findRequiredViewAsType(source, R.id.rl_ptz_wh, "field 'mRlPtzWh'", RelativeLayout.class);
    // Two separate ids are bound to RemoteControlView fields, so layout changes must keep both ids
    // present and both of that type.
    target.mWlvPtz = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWlvPtz'", RemoteControlView.class);
    target.mRcvPtz = Utils.findRequiredViewAsType(source, R.id.rcv_ptz, "field 'mRcvPtz'", RemoteControlView.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    // Bound as a plain View with no cast, so any widget type in the layout satisfies this field.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mLlPreset = Utils.findRequiredViewAsType(source, R.id.ll_preset, "field 'mLlPreset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shade, "field 'mIvShade' and method 'onClick'");
    target.mIvShade = Utils.castView(view, R.id.iv_shade, "field 'mIvShade'", ImageView.class);
    ivShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'mRlPrivacy'", RelativeLayout.class);
    target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_device_online, "field 'rlOnline'", RelativeLayout.class);
    // The field rlOnline above is bound to rl_device_online, and this field is bound to
    // fl_device_quality. The field name and the id differ, so look up the id when editing the
    // layout.
    target.rlMultiScreen = Utils.findRequiredViewAsType(source, R.id.fl_device_quality, "field 'rlMultiScreen'", RelativeLayout.class);
    target.mMultiRecycler = Utils.findRequiredViewAsType(source, R.id.select_device_recycler, "field 'mMultiRecycler'", RecyclerView.class);
    // Bound as a plain View, unlike the RelativeLayout-typed fields around it, so the layout may
    // use any container here.
    target.mFlVideoQuality = Utils.findRequiredView(source, R.id.fl_video_quality, "field 'mFlVideoQuality'");
    view = Utils.findRequiredView(source, R.id.tv_hd, "field 'mTvHd' and method 'onClick'");
    target.mTvHd = Utils.castView(view, R.id.tv_hd, "field 'mTvHd'", TextView.class);
    tvHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sd, "field 'mTvSd' and method 'onClick'");
    target.mTvSd = Utils.castView(view, R.id.tv_sd, "field 'mTvSd'", TextView.class);
    tvSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // mRlTop is another untyped binding; the fragment can only use View methods on it unless it
    // casts.
    target.mRlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    view = Utils.findRequiredView(source, R.id.tv_SD_HD, "field 'mTvSDHD' and method 'onClick'");
    target.mTvSDHD = Utils.castView(view, R.id.tv_SD_HD, "field 'mTvSDHD'", TextView.class);
    tvSdHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlCloud = Utils.findRequiredViewAsType(source, R.id.rl_cloud, "field 'rlCloud'", RelativeLayout.class);
    target.mRl4G = Utils.findRequiredViewAsType(source, R.id.rl_4g_warn_toast, "field 'mRl4G'", RelativeLayout.class);
    target.mTv4GTitle = Utils.findRequiredViewAsType(source, R.id.tv_4g_title, "field 'mTv4GTitle'", TextView.class);
    target.mTvPostpone = Utils.findRequiredViewAsType(source, R.id.tv_postpone, "field 'mTvPostpone'", TextView.class);
    target.mSetRobot = Utils.findRequiredViewAsType(source, R.id.ll_set_robot, "field 'mSetRobot'", LinearLayout.class);
    // From here on the views are click targets only. The description mentions just the method
    // because no fragment field receives them, and the view is kept solely in this class for
    // unbind.
    view = Utils.findRequiredView(source, R.id.feeding_open, "method 'onClick'");
    feedingOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_position, "method 'onClick'");
    ivPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_cancel, "method 'onClick'");
    selectDeviceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_with, "method 'onClick'");
    playWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_bottom, "method 'onClick'");
    selectDeviceBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each click-only view in this group still must exist in the layout; a missing one throws
    // during binding even though the fragment never reads it.
    view = Utils.findRequiredView(source, R.id.laser_open, "method 'onClick'");
    laserOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_laser, "method 'onClick'");
    imgLaserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_with, "method 'onClick'");
    imgPlayWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The last binding. If construction completes, all 23 listeners are attached and all 43
    // fragment fields are set.
    view = Utils.findRequiredView(source, R.id.img_feeding, "method 'onClick'");
    imgFeedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases the references taken in the constructor so the fragment does not hold a destroyed
   * view tree, and it removes listeners that capture the fragment.
   */
  @Override
  public void unbind() {
    // Copied into a local because the field is cleared just below, before the fragment's fields
    // are nulled through the local.
    LiveRobotFragment target = this.target;
    // Guards against a second call. After the first unbind the field is null, so calling again
    // throws instead of dereferencing the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the binding counts as released as soon as this guard
    // passes.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor; click-only views have no fragment
    // field to clear, so they appear only in the listener section below.
    target.mIbtnPlayScreen = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayAlarmCtrl_ = null;
    target.mTvPlayRecord = null;
    target.mTvPlayTalk = null;
    target.mTvHDSD = null;
    target.mTvPreset = null;
    target.mIbtnPlayAudio = null;
    target.mLlBottom = null;
    target.mSingleVideoPlayView = null;
    target.mRlPlay = null;
    target.mTalkStatusView = null;
    target.mLlContent = null;
    target.mRlPicture = null;
    target.mIvPicture = null;
    target.mIvPicturePlay = null;
    target.mIvBackHor = null;
    target.mTvDevNameHor = null;
    target.mIvSetting = null;
    target.mRlPtzWh = null;
    target.mWlvPtz = null;
    target.mRcvPtz = null;
    target.mTvToast = null;
    target.mTvToastDoor = null;
    target.mVHalfBlack = null;
    target.mLlPreset = null;
    target.mIvShade = null;
    target.mRlPrivacy = null;
    target.rlOnline = null;
    target.rlMultiScreen = null;
    target.mMultiRecycler = null;
    target.mFlVideoQuality = null;
    target.mTvHd = null;
    target.mTvSd = null;
    target.mRlTop = null;
    target.mTvSDHD = null;
    target.mTitle = null;
    target.mBackImg = null;
    target.rlCloud = null;
    target.mRl4G = null;
    target.mTv4GTitle = null;
    target.mTvPostpone = null;
    target.mSetRobot = null;

    // Listeners are detached in the same order they were attached. Each anonymous listener
    // captures target, so a view that outlives the fragment would otherwise keep the fragment
    // reachable.
    ibtnPlayScreenView.setOnClickListener(null);
    // Nulling the kept reference after detaching lets the view tree be collected even while this
    // binding object is still referenced.
    ibtnPlayScreenView = null;
    tvPlayTakePhotoView.setOnClickListener(null);
    tvPlayTakePhotoView = null;
    tvPlayAlarmCtrlView.setOnClickListener(null);
    tvPlayAlarmCtrlView = null;
    tvPlayRecordView.setOnClickListener(null);
    tvPlayRecordView = null;
    tvPresetView.setOnClickListener(null);
    tvPresetView = null;
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    rlPictureView.setOnClickListener(null);
    rlPictureView = null;
    ivBackHorView.setOnClickListener(null);
    ivBackHorView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivShadeView.setOnClickListener(null);
    ivShadeView = null;
    tvHdView.setOnClickListener(null);
    tvHdView = null;
    tvSdView.setOnClickListener(null);
    tvSdView = null;
    tvSdHdView.setOnClickListener(null);
    tvSdHdView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    // The click-only views are detached the same way. Any view added to the constructor with a
    // listener needs both matching lines here, or a later unbind leaves its listener attached.
    feedingOpenView.setOnClickListener(null);
    feedingOpenView = null;
    ivPositionView.setOnClickListener(null);
    ivPositionView = null;
    selectDeviceCancelView.setOnClickListener(null);
    selectDeviceCancelView = null;
    playWithView.setOnClickListener(null);
    playWithView = null;
    selectDeviceBottomView.setOnClickListener(null);
    selectDeviceBottomView = null;
    laserOpenView.setOnClickListener(null);
    laserOpenView = null;
    imgLaserView.setOnClickListener(null);
    imgLaserView = null;
    imgPlayWithView.setOnClickListener(null);
    imgPlayWithView = null;
    // The final pair mirrors the last binding in the constructor; after it returns, this instance
    // holds no views and no fragment.
    imgFeedingView.setOnClickListener(null);
    imgFeedingView = null;
  }
}
