/*
 * Binds a LiveBabyFragment to its inflated layout with ButterKnife's runtime helpers. The
 * constructor looks up each view by resource id and assigns it to a fragment field. For clickable
 * views it also installs a debounced listener that forwards to the fragment's single onClick
 * method. Views that carry a listener are kept in this object's own fields, so that unbind can
 * later detach each listener. unbind must run exactly once after construction. It nulls the 48
 * fragment fields and detaches the 26 listeners, leaving the fragment with no references into the
 * view hierarchy.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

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
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;

public class LiveBabyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. It doubles as the flag that tells unbind
   * whether the bindings are still live.
   */
  private LiveBabyFragment target;

  /**
   * This and the following 25 fields hold every view that received a click listener, including
   * nine that have no matching fragment field. unbind relies on each being non-null to remove its
   * listener.
   */
  private View ibtnPlayScreenView;
  private View tvPlayTakePhotoView;
  private View tvPlayAlarmCtrlView;
  private View tvPlayRecordView;
  private View tvPresetView;
  private View ibtnPlayAudioView;
  private View ivPlayLightView;
  private View rlPictureView;
  private View ivBackHorView;
  private View ivSettingView;
  private View ivShadeView;
  private View tvHdView;
  private View tvSdView;
  private View tvSDHDView;
  private View imgMultiViewView;
  private View backImgView;
  private View tvPlayPztView;
  private View rlLifeReportView;
  private View rlMusicView;
  private View rlTimeAlbumView;
  private View ibtnIconCloseView;
  private View ivPositionView;
  private View selectDeviceCancelView;
  private View selectDeviceBottomView;
  private View tvWakeUpView;
  private View rlAiModeView;

  /**
   * Precondition: source must contain every id below with a compatible widget type. The first
   * missing id or wrong type throws, which aborts the bind partway with some fragment fields
   * already set.
   */
  public LiveBabyFragment_ViewBinding(final LiveBabyFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup. Its value is copied into a dedicated field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent. The description string
    // names the field and method, so that error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    // castView checks the found view against the requested class and throws rather than assigning
    // a wrong type to the fragment field.
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    // Kept so unbind can clear the listener even after the fragment field has been nulled.
    ibtnPlayScreenView = view;
    // ButterKnife's DebouncingOnClickListener drops a click while a previous click's re-enable is
    // still pending. The flag is shared by all instances, so two quick taps on different buttons
    // also collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so the fragment's onClick has to tell
        // sources apart from that argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    tvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_alarm_ctrl_, "field 'mTvPlayAlarmCtrl_' and method 'onClick'");
    target.mTvPlayAlarmCtrl_ = Utils.castView(view, R.id.tv_play_alarm_ctrl_, "field 'mTvPlayAlarmCtrl_'", TextView.class);
    tvPlayAlarmCtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_record, "field 'mTvPlayRecord' and method 'onClick'");
    target.mTvPlayRecord = Utils.castView(view, R.id.tv_play_record, "field 'mTvPlayRecord'", TextView.class);
    tvPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast. No listener is attached and no copy is kept
    // here, since unbind only needs to null the fragment field.
    target.mTvPlayTalk = Utils.findRequiredViewAsType(source, R.id.tv_play_talk, "field 'mTvPlayTalk'", TextView.class);
    target.mTvHDSD = Utils.findRequiredViewAsType(source, R.id.tv_hd_sd, "field 'mTvHDSD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preset, "field 'mTvPreset' and method 'onClick'");
    target.mTvPreset = Utils.castView(view, R.id.tv_preset, "field 'mTvPreset'", TextView.class);
    tvPresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_light, "field 'mIvPlayLight' and method 'onClick'");
    // The requested class, not the id's prefix, decides the cast. Here an iv_ id must be an
    // ImageButton in the layout, or binding throws.
    target.mIvPlayLight = Utils.castView(view, R.id.iv_play_light, "field 'mIvPlayLight'", ImageButton.class);
    ivPlayLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
    target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
    rlPictureView = view;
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
    ivBackHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevNameHor = Utils.findRequiredViewAsType(source, R.id.tv_devname_hor, "field 'mTvDevNameHor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRLPtz = Utils.findRequiredViewAsType(source, R.id.rl_ptz, "field 'mRLPtz'", RelativeLayout.class);
    target.mRlPtzWh = Utils.findRequiredViewAsType(source, R.id.rl_ptz_wh, "field 'mRlPtzWh'", RelativeLayout.class);
    target.mWlvPtz = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWlvPtz'", WheelView.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    target.mTvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'mTvControl'", TextView.class);
    target.mTvControlTip = Utils.findRequiredViewAsType(source, R.id.tv_control_tip, "field 'mTvControlTip'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mLlPreset = Utils.findRequiredViewAsType(source, R.id.ll_preset, "field 'mLlPreset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shade, "field 'mIvShade' and method 'onClick'");
    target.mIvShade = Utils.castView(view, R.id.iv_shade, "field 'mIvShade'", ImageView.class);
    ivShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'mRlPrivacy'", RelativeLayout.class);
    target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_device_online, "field 'rlOnline'", RelativeLayout.class);
    // The id decides which view is bound, so this field receives whatever widget carries
    // fl_device_quality, and it must be a RelativeLayout.
    target.rlMultiScreen = Utils.findRequiredViewAsType(source, R.id.fl_device_quality, "field 'rlMultiScreen'", RelativeLayout.class);
    target.mMultiRecycler = Utils.findRequiredViewAsType(source, R.id.select_device_recycler, "field 'mMultiRecycler'", RecyclerView.class);
    // Like mVHalfBlack, this is left as an uncast View.
    target.mFlVideoQuality = Utils.findRequiredView(source, R.id.fl_video_quality, "field 'mFlVideoQuality'");
    view = Utils.findRequiredView(source, R.id.tv_hd, "field 'mTvHd' and method 'onClick'");
    target.mTvHd = Utils.castView(view, R.id.tv_hd, "field 'mTvHd'", TextView.class);
    tvHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sd, "field 'mTvSd' and method 'onClick'");
    target.mTvSd = Utils.castView(view, R.id.tv_sd, "field 'mTvSd'", TextView.class);
    tvSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another uncast binding, accepting any widget type.
    target.mRlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    view = Utils.findRequiredView(source, R.id.tv_SD_HD, "field 'mTvSDHD' and method 'onClick'");
    target.mTvSDHD = Utils.castView(view, R.id.tv_SD_HD, "field 'mTvSDHD'", TextView.class);
    tvSDHDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookup only, with no click handling, so nothing for this view is stored in this class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_multi_view, "field 'mMultiView' and method 'onClick'");
    target.mMultiView = Utils.castView(view, R.id.img_multi_view, "field 'mMultiView'", ImageView.class);
    imgMultiViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mHumidity'", TextView.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTemperature'", TextView.class);
    // Same click pattern as above. The field name and the id differ, and the id is what the lookup
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_play_pzt, "field 'tvPzt' and method 'onClick'");
    target.tvPzt = Utils.castView(view, R.id.tv_play_pzt, "field 'tvPzt'", TextView.class);
    tvPlayPztView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'mLlReport'", LinearLayout.class);
    target.mLlAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'mLlAlbum'", LinearLayout.class);
    target.mLlWakeUp = Utils.findRequiredViewAsType(source, R.id.ll_wake_up, "field 'mLlWakeUp'", LinearLayout.class);
    // Listener-only binding: the description mentions just the method, no fragment field is
    // assigned, and this class holds the only reference used to detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_life_report, "method 'onClick'");
    rlLifeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music, "method 'onClick'");
    rlMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_album, "method 'onClick'");
    rlTimeAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_icon_close, "method 'onClick'");
    ibtnIconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_position, "method 'onClick'");
    ivPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_cancel, "method 'onClick'");
    selectDeviceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_bottom, "method 'onClick'");
    selectDeviceBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wake_up, "method 'onClick'");
    tvWakeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup. Only once it succeeds is every fragment field and listener in place.
    view = Utils.findRequiredView(source, R.id.rl_ai_mode, "method 'onClick'");
    rlAiModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all bindings made by the constructor. Calling it a second time throws, and fragment
   * code that touches any bound field afterwards finds null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be nulled before the fragment fields are
    // cleared.
    LiveBabyFragment target = this.target;
    // Example: a first call finds target non-null and proceeds. A second call finds the null left
    // by the first and fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this before the per-field work means a call that throws partway still leaves this
    // object marked as cleared.
    this.target = null;

    // Every field the constructor assigned on the fragment is reset, including those also wired to
    // listeners. The clickable views stay reachable through this class's own fields for the
    // listener removal below.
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
    target.mIvPlayLight = null;
    target.mRlPicture = null;
    target.mIvPicture = null;
    target.mIvPicturePlay = null;
    target.mIvBackHor = null;
    target.mTvDevNameHor = null;
    target.mIvSetting = null;
    target.mRLPtz = null;
    target.mRlPtzWh = null;
    target.mWlvPtz = null;
    target.mTvToast = null;
    target.mTvToastDoor = null;
    target.mTvControl = null;
    target.mTvControlTip = null;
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
    target.mMultiView = null;
    target.mBackImg = null;
    target.mHumidity = null;
    target.mTemperature = null;
    target.tvPzt = null;
    target.mLlReport = null;
    target.mLlAlbum = null;
    target.mLlWakeUp = null;

    // Each stored view has its debounced listener removed, breaking the listener's reference back
    // to the fragment, and then its field is dropped.
    ibtnPlayScreenView.setOnClickListener(null);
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
    ivPlayLightView.setOnClickListener(null);
    ivPlayLightView = null;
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
    tvSDHDView.setOnClickListener(null);
    tvSDHDView = null;
    imgMultiViewView.setOnClickListener(null);
    imgMultiViewView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvPlayPztView.setOnClickListener(null);
    tvPlayPztView = null;
    // The nine listener-only views are released here too, since this class holds the only
    // reference to them.
    rlLifeReportView.setOnClickListener(null);
    rlLifeReportView = null;
    rlMusicView.setOnClickListener(null);
    rlMusicView = null;
    rlTimeAlbumView.setOnClickListener(null);
    rlTimeAlbumView = null;
    ibtnIconCloseView.setOnClickListener(null);
    ibtnIconCloseView = null;
    ivPositionView.setOnClickListener(null);
    ivPositionView = null;
    selectDeviceCancelView.setOnClickListener(null);
    selectDeviceCancelView = null;
    selectDeviceBottomView.setOnClickListener(null);
    selectDeviceBottomView = null;
    tvWakeUpView.setOnClickListener(null);
    tvWakeUpView = null;
    // Final release. After this, neither the fragment nor this binder references any bound view.
    rlAiModeView.setOnClickListener(null);
    rlAiModeView = null;
  }
}
