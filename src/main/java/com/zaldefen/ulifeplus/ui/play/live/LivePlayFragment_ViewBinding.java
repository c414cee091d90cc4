/*
 * Wires a LivePlayFragment to the views of an inflated layout and routes taps on twenty-one of
 * them to the fragment's single onClick(View) method, using ButterKnife's Utils and listener
 * classes. The constructor looks up each id under the given root view, checks its type, stores it
 * in a fragment field, and for clickable views also keeps the view here and attaches a debouncing
 * click listener. unbind reverses this: it nulls every fragment field it set, then detaches each
 * listener through the kept references. The constructor runs once per binding, and unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.play.live;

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
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;

/**
 * Holds the state needed to undo one binding: the fragment, plus one reference for each view that
 * got a click listener.
 */
public class LivePlayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so it also marks whether the binding
   * is still live; a null here means unbind has already run.
   */
  private LivePlayFragment target;

  /**
   * This and the other View fields below hold only the views that received a click listener, so
   * unbind can remove those listeners without searching the hierarchy again.
   */
  private View ibtnPlayScreenView;

  private View tvPlayTakePhotoView;

  private View tvPlayAlarmCtrlView;

  private View tvPlayRecordView;

  private View tvPresetView;

  private View ibtnPlayAudioView;

  private View ivSoothingMusicView;

  private View rlPictureView;

  private View ivBackHorView;

  private View ivSettingView;

  private View ivShadeView;

  private View tvHdView;

  private View tvSdView;

  private View tvSDHDView;

  private View imgMultiViewView;

  private View backImgView;

  private View ivPositionView;

  private View tvPostponeView;

  private View rlCloudView;

  /**
   * Kept even though the fragment has no field for this view; unbind can reach it only through
   * this reference.
   */
  private View selectDeviceCancelView;

  private View selectDeviceBottomView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, so the layout under source must
   * contain every id used here with a compatible view class; otherwise Utils throws and the rest
   * of the steps do not run.
   */
  public LivePlayFragment_ViewBinding(final LivePlayFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View between lookup, cast, storage in the
    // matching field here, and listener attachment.
    View view;
    // The text argument describes the field and method being bound; Utils puts it in the exception
    // message when the id is absent.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    // castView checks the found view against ImageButton.class and fails with the same kind of
    // descriptive message if the layout declares another class for this id.
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // so a rapid double tap runs onClick once; doClick is where a counted click arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick, passing the tapped view, so
        // the fragment must tell the buttons apart by that view (for example by its id).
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
    // Views that only need a field and no click handling are looked up and cast in one call, and
    // no reference is kept here because unbind has no listener to remove from them.
    target.mTvPlayTalk = Utils.findRequiredViewAsType(source, R.id.tv_play_talk, "field 'mTvPlayTalk'", TextView.class);
    // mTvHDSD is bound from tv_hd_sd without a listener, while tv_SD_HD further down is a separate
    // id that does get one; the two are distinct views.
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
    target.mIbtnTemp = Utils.findRequiredViewAsType(source, R.id.ibtn_temp, "field 'mIbtnTemp'", ImageButton.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    // The cast here is to ForceVisibleImageView, so the layout must declare that class for
    // iv_soothingMusic, not a plain ImageView.
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ForceVisibleImageView.class);
    ivSoothingMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'mTvDevStatus'", TextView.class);
    // A RelativeLayout can be clickable too: taps anywhere inside rl_picture that its children do
    // not consume reach onClick with the layout itself as the view.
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
    target.mRlPtzWh = Utils.findRequiredViewAsType(source, R.id.rl_ptz_wh, "field 'mRlPtzWh'", RelativeLayout.class);
    // WheelView and SingleVideoPlayView are app and media classes; the type check works the same
    // as for framework widgets.
    target.mWlvPtz = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWlvPtz'", WheelView.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    target.mTvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'mTvControl'", TextView.class);
    target.mTvControlTip = Utils.findRequiredViewAsType(source, R.id.tv_control_tip, "field 'mTvControlTip'", TextView.class);
    // Bound as a plain View with no cast, so any view class at v_half_black is accepted.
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
    // The field name and the id differ here: rlMultiScreen is filled from fl_device_quality and
    // must be a RelativeLayout there.
    target.rlMultiScreen = Utils.findRequiredViewAsType(source, R.id.fl_device_quality, "field 'rlMultiScreen'", RelativeLayout.class);
    target.mMultiRecycler = Utils.findRequiredViewAsType(source, R.id.select_device_recycler, "field 'mMultiRecycler'", RecyclerView.class);
    // Also left as a plain View, so fl_video_quality may be any layout or widget class.
    target.mFlVideoQuality = Utils.findRequiredView(source, R.id.fl_video_quality, "field 'mFlVideoQuality'");
    // tv_hd, tv_sd and tv_SD_HD each get their own listener, but all three end in the same onClick
    // call.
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
    view = Utils.findRequiredView(source, R.id.iv_position, "field 'mIvPosition' and method 'onClick'");
    target.mIvPosition = Utils.castView(view, R.id.iv_position, "field 'mIvPosition'", ImageView.class);
    ivPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv4GTitle = Utils.findRequiredViewAsType(source, R.id.tv_4g_title, "field 'mTv4GTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_postpone, "field 'mTvPostpone' and method 'onClick'");
    target.mTvPostpone = Utils.castView(view, R.id.tv_postpone, "field 'mTvPostpone'", TextView.class);
    tvPostponeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlCloud is another clickable RelativeLayout routed to onClick like the buttons above.
    view = Utils.findRequiredView(source, R.id.rl_cloud, "field 'rlCloud' and method 'onClick'");
    target.rlCloud = Utils.castView(view, R.id.rl_cloud, "field 'rlCloud'", RelativeLayout.class);
    rlCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRl4G = Utils.findRequiredViewAsType(source, R.id.rl_4g_warn_toast, "field 'mRl4G'", RelativeLayout.class);
    target.tvUnderstand = Utils.findRequiredViewAsType(source, R.id.tv_understand, "field 'tvUnderstand'", TextView.class);
    target.tvCloudTitle = Utils.findRequiredViewAsType(source, R.id.tv_cloud_title, "field 'tvCloudTitle'", TextView.class);
    // Bound for the click only: the fragment has no field for select_device_cancel, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.select_device_cancel, "method 'onClick'");
    selectDeviceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as the cancel view: the listener is attached but nothing is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.select_device_bottom, "method 'onClick'");
    selectDeviceBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared through it after this.target is set to
    // null.
    LivePlayFragment target = this.target;
    // Guards against a second unbind; without it the listener fields below, already null, would
    // throw NullPointerException instead of a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes so the binding counts as released even if a later step
    // fails.
    this.target = null;

    // After this block the fragment's view fields are null, so fragment code that runs after
    // unbind must check them before use.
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
    target.mIvPosition = null;
    target.mTv4GTitle = null;
    target.mTvPostpone = null;
    target.rlCloud = null;
    target.mRl4G = null;
    target.tvUnderstand = null;
    target.tvCloudTitle = null;

    // Each anonymous listener captured the fragment as target, so leaving it on a view would keep
    // the fragment reachable from that view; removing it and dropping the reference breaks both
    // links.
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
    ivSoothingMusicView.setOnClickListener(null);
    ivSoothingMusicView = null;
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
    ivPositionView.setOnClickListener(null);
    ivPositionView = null;
    tvPostponeView.setOnClickListener(null);
    tvPostponeView = null;
    rlCloudView.setOnClickListener(null);
    rlCloudView = null;
    // The cancel and bottom views are released only here, since the fragment never held them.
    selectDeviceCancelView.setOnClickListener(null);
    selectDeviceCancelView = null;
    selectDeviceBottomView.setOnClickListener(null);
    selectDeviceBottomView = null;
  }
}
