/*
 * Binds a VisualFragment's view fields to views looked up in a given root view, and sends clicks
 * from 21 of those views to the fragment's one onClick method through debouncing listeners. The
 * constructor does all lookups, casts and listener setup in one pass. The listener-bearing views
 * are also kept in this object's own fields, so unbind can later detach the listeners. unbind
 * reverses everything: it clears the fragment's view fields and each listener, and it may be
 * called only once per binding.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.WheelView;

/**
 * Each instance belongs to one fragment/root-view pair. Make a new instance for each new root
 * view, because the fields hold views from the root passed to the constructor.
 */
public class VisualFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value means the binding has already
   * been released, and unbind uses that as its guard.
   */
  private VisualFragment target;

  /**
   * Each View field from here down keeps a view that got a click listener. unbind can then call
   * setOnClickListener(null) on it even though some of these views, such as hangUpView, have no
   * matching field on the fragment.
   */
  private View audioSwitchView;

  private View talkSwitchView;

  private View cameraSwitchView;

  private View shadeView;

  private View hdSdView;

  private View presetView;

  private View playRecordView;

  private View playPztView;

  private View cloudView;

  private View backHorView;

  private View settingView;

  private View playAudioView;

  private View qualityLandView;

  private View hdLandView;

  private View sdLandView;

  private View playScreenView;

  private View hangUpView;

  private View talkView;

  private View videoView;

  private View takePhotoView;

  private View positionView;

  /**
   * The lookups run in a fixed order, and any missing id or wrong type throws from the library's
   * Utils. The fragment is then left with only the fields set before the failing line. Every
   * listener created here calls the same target.onClick, so that method must tell views apart by
   * the View it receives.
   */
  public VisualFragment_ViewBinding(final VisualFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // are only stored on the fragment and get no listener.
    target.mFlVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mFlowTypeMenu = Utils.findRequiredViewAsType(source, R.id.flow_type_menu, "field 'mFlowTypeMenu'", Flow.class);
    target.mGroupLiveStreamMenu = Utils.findRequiredViewAsType(source, R.id.group_live_stream_menu, "field 'mGroupLiveStreamMenu'", Group.class);
    // For a view that is both a field and a click target, the lookup and the cast are split. The
    // uncast View is still needed to keep in audioSwitchView and to attach the listener. The
    // description string names both the field and the method so that a failed lookup reports both
    // uses.
    View view = Utils.findRequiredView(source, R.id.tv_visual_audio_switch, "field 'tvAudioSwitch' and method 'onClick'");
    target.tvAudioSwitch = Utils.castView(view, R.id.tv_visual_audio_switch, "field 'tvAudioSwitch'", TextView.class);
    // Keeping the reference here is what lets unbind remove this listener. Without it the
    // listener, which holds target, would stay on the view.
    audioSwitchView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's handling has
    // not yet re-enabled it. Two quick taps on the same or another debounced view therefore reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself. For example, a tap here calls target.onClick with the
        // view whose id is R.id.tv_visual_audio_switch, and that id is how onClick can pick the
        // action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visual_talk_switch, "field 'tvTalkSwitch' and method 'onClick'");
    target.tvTalkSwitch = Utils.castView(view, R.id.tv_visual_talk_switch, "field 'tvTalkSwitch'", TextView.class);
    talkSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visual_camera_switch, "field 'tvCameraSwitch' and method 'onClick'");
    target.tvCameraSwitch = Utils.castView(view, R.id.tv_visual_camera_switch, "field 'tvCameraSwitch'", TextView.class);
    cameraSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This TextureView is only assigned. No listener or surface setup is done here, so that stays
    // the fragment's job after binding.
    target.mTxCameraView = Utils.findRequiredViewAsType(source, R.id.tx_camera_view, "field 'mTxCameraView'", TextureView.class);
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    target.mGroupOffline = Utils.findRequiredViewAsType(source, R.id.group_offline, "field 'mGroupOffline'", Group.class);
    target.mGroupRecord = Utils.findRequiredViewAsType(source, R.id.group_record, "field 'mGroupRecord'", Group.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mIvPicturePlay = Utils.findRequiredViewAsType(source, R.id.iv_picture_play, "field 'mIvPicturePlay'", ImageView.class);
    // The shade ImageView takes the same two-step path as the text switches: it is stored on the
    // fragment as mIvShade and also kept in shadeView for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_shade, "field 'mIvShade' and method 'onClick'");
    target.mIvShade = Utils.castView(view, R.id.iv_shade, "field 'mIvShade'", ImageView.class);
    shadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hd_sd, "field 'mTvHdSd' and method 'onClick'");
    target.mTvHdSd = Utils.castView(view, R.id.tv_hd_sd, "field 'mTvHdSd'", TextView.class);
    hdSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset, "field 'mTvPreset' and method 'onClick'");
    target.mTvPreset = Utils.castView(view, R.id.tv_preset, "field 'mTvPreset'", TextView.class);
    presetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvToast is bound as a plain field between two click targets. The order of lines only
    // decides which lookup fails first when the layout lacks an id.
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_record, "field 'mTvPlayRecord' and method 'onClick'");
    target.mTvPlayRecord = Utils.castView(view, R.id.tv_play_record, "field 'mTvPlayRecord'", TextView.class);
    playRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four containers and the WheelView get no listener here. Any touch or scroll handling
    // for them has to be set up by the fragment.
    target.mLlPtzContainer = Utils.findRequiredViewAsType(source, R.id.ll_ptz_container, "field 'mLlPtzContainer'", LinearLayout.class);
    target.mLlPreset = Utils.findRequiredViewAsType(source, R.id.ll_preset, "field 'mLlPreset'", LinearLayout.class);
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWheelView'", WheelView.class);
    target.mRlPtzContainer = Utils.findRequiredViewAsType(source, R.id.rl_ptz_container, "field 'mRlPtzContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_play_pzt, "field 'mTvPlayPzt' and method 'onClick'");
    target.mTvPlayPzt = Utils.castView(view, R.id.tv_play_pzt, "field 'mTvPlayPzt'", TextView.class);
    playPztView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevNameHor = Utils.findRequiredViewAsType(source, R.id.tv_devname_hor, "field 'mTvDevNameHor'", TextView.class);
    target.mRlHalfBlack = Utils.findRequiredViewAsType(source, R.id.rl_half_black, "field 'mRlHalfBlack'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // A RelativeLayout can be a click target too. castView checks it against RelativeLayout, so
    // the listener covers the whole container, not a child.
    view = Utils.findRequiredView(source, R.id.rl_cloud, "field 'rlCloud' and method 'onClick'");
    target.rlCloud = Utils.castView(view, R.id.rl_cloud, "field 'rlCloud'", RelativeLayout.class);
    cloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
    backHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same pattern holds for ImageButton: cast to ImageButton for the field, while the uncast
    // view keeps the listener.
    view = Utils.findRequiredView(source, R.id.ib_play_audio, "field 'mIbPlayAudio' and method 'onClick'");
    target.mIbPlayAudio = Utils.castView(view, R.id.ib_play_audio, "field 'mIbPlayAudio'", ImageButton.class);
    playAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quality_land, "field 'mTvQualityLand' and method 'onClick'");
    target.mTvQualityLand = Utils.castView(view, R.id.tv_quality_land, "field 'mTvQualityLand'", TextView.class);
    qualityLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hd_land, "field 'mTvHdLand' and method 'onClick'");
    target.mTvHdLand = Utils.castView(view, R.id.tv_hd_land, "field 'mTvHdLand'", TextView.class);
    hdLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sd_land, "field 'mTvSdLand' and method 'onClick'");
    target.mTvSdLand = Utils.castView(view, R.id.tv_sd_land, "field 'mTvSdLand'", TextView.class);
    sdLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCloudTitle, tvUnderstand and mFlVideoQualityLand are plain fields with no listener. Clicks
    // inside the quality container reach onClick only through the child views bound with listeners
    // above.
    target.tvCloudTitle = Utils.findRequiredViewAsType(source, R.id.tv_cloud_title, "field 'tvCloudTitle'", TextView.class);
    target.tvUnderstand = Utils.findRequiredViewAsType(source, R.id.tv_understand, "field 'tvUnderstand'", TextView.class);
    target.mFlVideoQualityLand = Utils.findRequiredViewAsType(source, R.id.fl_video_quality_land, "field 'mFlVideoQualityLand'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_play_screen, "field 'mIbPlayScreen' and method 'onClick'");
    target.mIbPlayScreen = Utils.castView(view, R.id.ib_play_screen, "field 'mIbPlayScreen'", ImageButton.class);
    playScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMultiView = Utils.findRequiredViewAsType(source, R.id.iv_multi_view, "field 'mIvMultiView'", ImageView.class);
    target.mFlowBottom = Utils.findRequiredViewAsType(source, R.id.flow_bottom, "field 'mFlowBottom'", Flow.class);
    // From here to the end of the constructor, the description names only the method. These five
    // views get no fragment field, so this object's hangUpView, talkView, videoView, takePhotoView
    // and positionView are the only references to them.
    view = Utils.findRequiredView(source, R.id.iv_video_hang_up, "method 'onClick'");
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing tv_visual_talk still throws, even though the fragment never stores this view,
    // because findRequiredView treats every id it is given as required.
    view = Utils.findRequiredView(source, R.id.tv_visual_talk, "method 'onClick'");
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visual_video, "method 'onClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The take-photo view follows the same method-only binding. Its click arrives at onClick with
    // id R.id.tv_play_take_photo.
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // positionView is the last lookup. If it throws, all earlier fields and listeners are already
    // in place, and there is no binding object to unbind them.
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
    // The copy is read into a local before this.target is nulled, so the field clears below still
    // have a fragment to write to.
    VisualFragment target = this.target;
    // A second unbind call lands here and throws, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that if anything later in this method throws, a retry still
    // fails fast here instead of running the clears again.
    this.target = null;

    // Each view field the constructor set on the fragment is set back to null. Code in the
    // fragment that reads these fields after unbind will then see null rather than a view from the
    // released layout.
    target.mFlVideoContainer = null;
    target.mSingleVideoPlayView = null;
    target.mFlowTypeMenu = null;
    target.mGroupLiveStreamMenu = null;
    target.tvAudioSwitch = null;
    target.tvTalkSwitch = null;
    target.tvCameraSwitch = null;
    target.mTxCameraView = null;
    target.mTvToastDoor = null;
    target.mGroupOffline = null;
    target.mGroupRecord = null;
    target.mIvPicture = null;
    target.mIvPicturePlay = null;
    target.mIvShade = null;
    target.mTvHdSd = null;
    target.mTvPreset = null;
    target.mTvToast = null;
    target.mTvPlayRecord = null;
    target.mLlPtzContainer = null;
    target.mLlPreset = null;
    target.mWheelView = null;
    target.mRlPtzContainer = null;
    target.mTvPlayPzt = null;
    target.mTvDevNameHor = null;
    target.mRlHalfBlack = null;
    target.mRlTop = null;
    target.rlCloud = null;
    target.mIvBackHor = null;
    target.mIvSetting = null;
    target.mIbPlayAudio = null;
    target.mTvQualityLand = null;
    target.mTvHdLand = null;
    target.mTvSdLand = null;
    target.tvCloudTitle = null;
    target.tvUnderstand = null;
    target.mFlVideoQualityLand = null;
    target.mIbPlayScreen = null;
    target.mIvMultiView = null;
    target.mFlowBottom = null;

    // Removing the listener drops the anonymous listener, and with it the link from the view back
    // to target. Nulling this object's field afterward also drops this object's hold on the view.
    audioSwitchView.setOnClickListener(null);
    audioSwitchView = null;
    talkSwitchView.setOnClickListener(null);
    talkSwitchView = null;
    cameraSwitchView.setOnClickListener(null);
    cameraSwitchView = null;
    shadeView.setOnClickListener(null);
    shadeView = null;
    hdSdView.setOnClickListener(null);
    hdSdView = null;
    presetView.setOnClickListener(null);
    presetView = null;
    playRecordView.setOnClickListener(null);
    playRecordView = null;
    playPztView.setOnClickListener(null);
    playPztView = null;
    cloudView.setOnClickListener(null);
    cloudView = null;
    backHorView.setOnClickListener(null);
    backHorView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    playAudioView.setOnClickListener(null);
    playAudioView = null;
    qualityLandView.setOnClickListener(null);
    qualityLandView = null;
    hdLandView.setOnClickListener(null);
    hdLandView = null;
    sdLandView.setOnClickListener(null);
    sdLandView = null;
    playScreenView.setOnClickListener(null);
    playScreenView = null;
    // The five method-only views are released the same way. Here this object's fields are the only
    // route to their listeners, since the fragment holds no reference to them.
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    // Every one of the 21 stored views is handled in this method. A new click target added to the
    // constructor needs its own pair of lines here, or its listener will keep a reference to the
    // fragment.
    positionView.setOnClickListener(null);
    positionView = null;
  }
}
