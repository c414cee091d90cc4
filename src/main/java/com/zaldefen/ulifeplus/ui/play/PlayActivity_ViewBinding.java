/*
 * Binds PlayActivity's view fields and click handling to a view hierarchy. The constructor looks
 * up each id in the source view, casts the result to the field's declared type and assigns it to
 * the activity. Clickable views also get a debouncing listener that forwards the click to the
 * activity's single onClick, and are kept in this object's own fields. unbind reverses both steps:
 * it nulls the activity's fields and detaches every listener. It may run only once per binding,
 * because afterwards target is null and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, so null here is the
   * marker that unbind has already run.
   */
  private PlayActivity target;

  /**
   * This and each View field below hold a view that got a click listener. They are kept separately
   * from the activity's fields so unbind can still reach every listener. That includes rl_cloud
   * and iv_position, which have no activity field at all.
   */
  private View backImgView;

  private View rightImgView;

  private View playScreenView;

  private View playAudioView;

  private View sdHdView;

  private View takePhotoView;

  private View alarmCtrlView;

  private View recordView;

  private View presetView;

  private View ptzUpView;

  private View ptzLeftView;

  private View ptzRightView;

  private View ptzDownView;

  private View soothingMusicView;

  private View pictureView;

  private View backHorView;

  private View settingView;

  private View takeScreenView;

  private View takeScreenSingleView;

  private View shadeView;

  private View postponeView;

  private View cloudView;

  private View positionView;

  /**
   * Searches the whole window through the decor view. The layout must already be inflated into the
   * window, or the first required lookup throws.
   */
  public PlayActivity_ViewBinding(PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is "required", so a layout missing any of these ids, or holding a view of another
   * class under one, makes this constructor throw instead of leaving a null field. The order of
   * the bindings only affects which missing id is reported first.
   */
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. The quoted description only
    // goes into the exception message if the id is absent or the class does not match.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mTextTitle'", TextView.class);
    // Scratch variable reused by every view that needs both a field and a listener, so it is
    // looked up once and then cast.
    View view;
    // The description names both the field and the method, because this view serves both, and a
    // failure message should say which binding needed it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Saved before the listener is attached so that unbind can later detach exactly this listener.
    backImgView = view;
    // The anonymous listener captures the target parameter, which is why that parameter is final.
    // It keeps the activity reachable from the view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same method with itself as the argument. Inside
        // onClick, that view is the only thing telling the click sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar is stored only as a field. No click listener is attached here.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    playScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    playAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_SD_HD, "field 'mIbtnSdHd' and method 'onClick'");
    target.mIbtnSdHd = Utils.castView(view, R.id.ibtn_SD_HD, "field 'mIbtnSdHd'", ImageButton.class);
    sdHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_alarm_ctrl_, "field 'mTvPlayAlarmCtrl_' and method 'onClick'");
    target.mTvPlayAlarmCtrl_ = Utils.castView(view, R.id.tv_play_alarm_ctrl_, "field 'mTvPlayAlarmCtrl_'", TextView.class);
    alarmCtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_record, "field 'mTvPlayRecord' and method 'onClick'");
    target.mTvPlayRecord = Utils.castView(view, R.id.tv_play_record, "field 'mTvPlayRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The talk and HD/SD text views are bound as fields only. Any touch or click handling for them
    // is not set up by this binding.
    target.mTvPlayTalk = Utils.findRequiredViewAsType(source, R.id.tv_play_talk, "field 'mTvPlayTalk'", TextView.class);
    target.mTvHDSD = Utils.findRequiredViewAsType(source, R.id.tv_hd_sd, "field 'mTvHDSD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preset, "field 'mTvPreset' and method 'onClick'");
    target.mTvPreset = Utils.castView(view, R.id.tv_preset, "field 'mTvPreset'", TextView.class);
    presetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The PTZ container gets no listener itself. Only its four direction arrows below are
    // clickable through this binding.
    target.mRlPlayPtz = Utils.findRequiredViewAsType(source, R.id.rl_play_ptz_, "field 'mRlPlayPtz'", RelativeLayout.class);
    // Each of the four PTZ direction views gets its own listener and its own stored reference.
    // Each forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_up, "field 'mIvPlayPtzUp' and method 'onClick'");
    target.mIvPlayPtzUp = Utils.castView(view, R.id.iv_play_ptz_up, "field 'mIvPlayPtzUp'", ImageView.class);
    ptzUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_left, "field 'mIvPlayPtzLeft' and method 'onClick'");
    target.mIvPlayPtzLeft = Utils.castView(view, R.id.iv_play_ptz_left, "field 'mIvPlayPtzLeft'", ImageView.class);
    ptzLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_right, "field 'mIvPlayPtzRight' and method 'onClick'");
    target.mIvPlayPtzRight = Utils.castView(view, R.id.iv_play_ptz_right, "field 'mIvPlayPtzRight'", ImageView.class);
    ptzRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_down, "field 'mIvPlayPtzDown' and method 'onClick'");
    target.mIvPlayPtzDown = Utils.castView(view, R.id.iv_play_ptz_down, "field 'mIvPlayPtzDown'", ImageView.class);
    ptzDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // These views are cast to custom view classes. If the layout declares a different class under
    // single_video_play_view or talk_status_view, the cast check throws here.
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mIbtnTemp = Utils.findRequiredViewAsType(source, R.id.ibtn_temp, "field 'mIbtnTemp'", ImageButton.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    // Cast to ForceVisibleImageView rather than plain ImageView, so the layout must use that
    // subclass for iv_soothingMusic.
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ForceVisibleImageView.class);
    soothingMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'mTvDevStatus'", TextView.class);
    // A whole RelativeLayout is made clickable here. Its child image views, bound next, are plain
    // fields without listeners of their own.
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
    target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mIvPicturePlay = Utils.findRequiredViewAsType(source, R.id.iv_picture_play, "field 'mIvPicturePlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
    backHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevNameHor = Utils.findRequiredViewAsType(source, R.id.tv_devname_hor, "field 'mTvDevNameHor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with findRequiredView and no cast, so mVTop is typed as a plain View and any view
    // class satisfies it.
    target.mVTop = Utils.findRequiredView(source, R.id.v_half_black_top, "field 'mVTop'");
    target.mRlPtzWh = Utils.findRequiredViewAsType(source, R.id.rl_ptz_wh, "field 'mRlPtzWh'", RelativeLayout.class);
    target.mWlvPtz = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWlvPtz'", WheelView.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    target.mTvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'mTvControl'", TextView.class);
    target.mTvControlTip = Utils.findRequiredViewAsType(source, R.id.tv_control_tip, "field 'mTvControlTip'", TextView.class);
    // The field name and the id differ (mFnpView, fp_view). The class check still applies: the
    // view must be a MultiVideoPlayView.
    target.mFnpView = Utils.findRequiredViewAsType(source, R.id.fp_view, "field 'mFnpView'", MultiVideoPlayView.class);
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    view = Utils.findRequiredView(source, R.id.iv_take_screen, "field 'mIvTakeScreen' and method 'onClick'");
    target.mIvTakeScreen = Utils.castView(view, R.id.iv_take_screen, "field 'mIvTakeScreen'", ImageView.class);
    takeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two separate screenshot views, each with its own listener, both end up in the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_take_screen_single, "field 'mIvTakeScreenSingle' and method 'onClick'");
    target.mIvTakeScreenSingle = Utils.castView(view, R.id.iv_take_screen_single, "field 'mIvTakeScreenSingle'", ImageView.class);
    takeScreenSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPreset = Utils.findRequiredViewAsType(source, R.id.ll_preset, "field 'mLlPreset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shade, "field 'mIvShade' and method 'onClick'");
    target.mIvShade = Utils.castView(view, R.id.iv_shade, "field 'mIvShade'", ImageView.class);
    shadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'mRlPrivacy'", RelativeLayout.class);
    target.mRl4G = Utils.findRequiredViewAsType(source, R.id.rl_4g_warn_toast, "field 'mRl4G'", RelativeLayout.class);
    target.mTv4GTitle = Utils.findRequiredViewAsType(source, R.id.tv_4g_title, "field 'mTv4GTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_postpone, "field 'mTvPostpone' and method 'onClick'");
    target.mTvPostpone = Utils.castView(view, R.id.tv_postpone, "field 'mTvPostpone'", TextView.class);
    postponeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the method is bound for rl_cloud. The activity has no field for this view, so cloudView
    // is the only reference to it and to its listener.
    view = Utils.findRequiredView(source, R.id.rl_cloud, "method 'onClick'");
    cloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like rl_cloud, iv_position is bound for clicks only, and positionView alone keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_position, "method 'onClick'");
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the field can be cleared at once while the local
    // is still used to null the activity's fields.
    PlayActivity target = this.target;
    // A second unbind on the same binding fails fast here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field drops the activity's references to the old views. rl_cloud and
    // iv_position are absent from this list because they never had fields.
    target.mTextTitle = null;
    target.mBackImg = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mIbtnSdHd = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayAlarmCtrl_ = null;
    target.mTvPlayRecord = null;
    target.mTvPlayTalk = null;
    target.mTvHDSD = null;
    target.mTvPreset = null;
    target.mRlPlayPtz = null;
    target.mIvPlayPtzUp = null;
    target.mIvPlayPtzLeft = null;
    target.mIvPlayPtzRight = null;
    target.mIvPlayPtzDown = null;
    target.mLlBottom = null;
    target.mSingleVideoPlayView = null;
    target.mRlPlay = null;
    target.mTalkStatusView = null;
    target.mIbtnTemp = null;
    target.mLlContent = null;
    target.mTvTemp = null;
    target.mRlTemp = null;
    target.mIvSoothingMusic = null;
    target.mTvDevStatus = null;
    target.mRlPicture = null;
    target.mIvPicture = null;
    target.mIvPicturePlay = null;
    target.mIvBackHor = null;
    target.mTvDevNameHor = null;
    target.mIvSetting = null;
    target.mVTop = null;
    target.mRlPtzWh = null;
    target.mWlvPtz = null;
    target.mTvToast = null;
    target.mTvToastDoor = null;
    target.mTvControl = null;
    target.mTvControlTip = null;
    target.mFnpView = null;
    target.mVHalfBlack = null;
    target.mIvTakeScreen = null;
    target.mIvTakeScreenSingle = null;
    target.mLlPreset = null;
    target.mIvShade = null;
    target.mRlPrivacy = null;
    target.mRl4G = null;
    target.mTv4GTitle = null;
    target.mTvPostpone = null;

    // Clearing each listener removes the anonymous object that captured the activity, so the views
    // no longer point back to it. Nulling the stored view then drops this binding's own reference.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    playScreenView.setOnClickListener(null);
    playScreenView = null;
    playAudioView.setOnClickListener(null);
    playAudioView = null;
    sdHdView.setOnClickListener(null);
    sdHdView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    alarmCtrlView.setOnClickListener(null);
    alarmCtrlView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    presetView.setOnClickListener(null);
    presetView = null;
    ptzUpView.setOnClickListener(null);
    ptzUpView = null;
    ptzLeftView.setOnClickListener(null);
    ptzLeftView = null;
    ptzRightView.setOnClickListener(null);
    ptzRightView = null;
    ptzDownView.setOnClickListener(null);
    ptzDownView = null;
    soothingMusicView.setOnClickListener(null);
    soothingMusicView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    backHorView.setOnClickListener(null);
    backHorView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    takeScreenView.setOnClickListener(null);
    takeScreenView = null;
    takeScreenSingleView.setOnClickListener(null);
    takeScreenSingleView = null;
    shadeView.setOnClickListener(null);
    shadeView = null;
    postponeView.setOnClickListener(null);
    postponeView = null;
    // These two listeners can be cleared only through this binding's own fields, since the
    // activity never held these views.
    cloudView.setOnClickListener(null);
    cloudView = null;
    positionView.setOnClickListener(null);
    positionView = null;
  }
}
