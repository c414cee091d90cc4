/*
 * Connects the live-play fragment to the views of its inflated layout and routes their taps back
 * to it. The constructor looks up each required view once in the supplied root and stores it in
 * the fragment's fields, checking its class where one is named. For clickable views it also
 * installs a debouncing listener that forwards to the fragment's single onClick. This binder keeps
 * references to those clickable views so that unbind, which runs after the constructor, can detach
 * every listener and null the fragment's view fields; a second unbind call throws instead of doing
 * nothing.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.DoubleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.DoubleMvImageView;
import com.zaldefen.ulifeplus.views.DoubleScaleProcessBar;
import com.zaldefen.ulifeplus.views.DoubleScaleView;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;

/**
 * Implements Unbinder so the owner can keep this object and release all bindings through one call;
 * each instance serves the one fragment and view tree passed to its constructor.
 */
public class PlayScreen2LiveVideoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value as its "already cleared"
     * marker, so nothing else should reset it.
     */
    private PlayScreen2LiveVideoFragment target;

    /**
     * Each of these holds a view that received a click listener, including the two select-device
     * views that have no matching fragment field. They exist only so unbind can remove the
     * listeners, because the fragment's fields alone would not reach every clickable view.
     */
    private View ibtnPlayScreenView;
    private View tvPresetView;
    private View tvPlayRecordView;
    private View tvPhotoView;
    private View tvSDHDView;
    private View ibtnVideoShowView;
    private View ibtnPlayAudioView;
    private View tvHdView;
    private View tvSdView;
    private View rlPictureView;
    private View ivSoothingMusicView;
    private View ivBackHorView;
    private View ivSettingView;
    private View tvControlView;
    private View ivShadeView;
    private View ivPositionView;
    private View scaleSumView;
    private View tvPostponeView;
    private View imgMultiViewView;
    private View backImgView;
    private View selectDeviceBottomView;
    private View selectDeviceCancelView;

    /**
     * source is the root view searched for every id. A missing id or wrong class throws part-way
     * through, leaving the fragment fields assigned before that point set and their listeners
     * installed.
     */
    public PlayScreen2LiveVideoFragment_ViewBinding(final PlayScreen2LiveVideoFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, so the single lookup result can be both
        // cast into the fragment field and remembered in a field here for unbind.
        View view;
        // The description names both the field and the handler, so if the id is not in the layout
        // the library's exception message points to both uses of this view.
        view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
        // castView checks the view already found against ImageButton instead of searching again; a
        // view of another class makes it throw, and the message names the field.
        target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
        // Remembered for unbind, which calls setOnClickListener on each stored view without a null
        // check; a clickable view added to the constructor without such a field would keep its
        // listener after unbind.
        ibtnPlayScreenView = view;
        // DebouncingOnClickListener runs doClick for a tap and then ignores further debounced taps
        // until a runnable it posts to the view re-enables them. A quick burst on this or another
        // debounced view therefore reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to the same onClick with the tapped
                // view, so the fragment must tell the sources apart from that argument; a new
                // clickable view added here needs a matching case there.
                target.onClick(p0);
            }
        });
        // Views bound without a listener use findRequiredViewAsType, which does the lookup and the
        // class check in one call because no reference has to be kept for unbind.
        target.mDoublePlayView1 = Utils.findRequiredViewAsType(source, R.id.double_play_view_1, "field 'mDoublePlayView1'", DoubleVideoPlayView.class);
        target.mDoublePlayView2 = Utils.findRequiredViewAsType(source, R.id.double_play_view_2, "field 'mDoublePlayView2'", DoubleVideoPlayView.class);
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
        // mTvPlayTalk gets no click listener here, unlike the record and photo views around it, so
        // any tap handling for it has to be set up elsewhere.
        target.mTvPlayTalk = Utils.findRequiredViewAsType(source, R.id.tv_play_talk, "field 'mTvPlayTalk'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_play_record, "field 'mTvPlayRecord' and method 'onClick'");
        target.mTvPlayRecord = Utils.castView(view, R.id.tv_play_record, "field 'mTvPlayRecord'", TextView.class);
        tvPlayRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'tvPhoto' and method 'onClick'");
        target.tvPhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'tvPhoto'", TextView.class);
        tvPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ConstraintLayout Group views draw nothing themselves; binding them lets the fragment
        // switch the visibility of every view each group references in one call.
        target.groupH = Utils.findRequiredViewAsType(source, R.id.group_h, "field 'groupH'", Group.class);
        target.groupV = Utils.findRequiredViewAsType(source, R.id.group_v, "field 'groupV'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_SD_HD, "field 'mTvSDHD' and method 'onClick'");
        target.mTvSDHD = Utils.castView(view, R.id.tv_SD_HD, "field 'mTvSDHD'", TextView.class);
        tvSDHDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_video_show, "field 'mVideoShow' and method 'onClick'");
        target.mVideoShow = Utils.castView(view, R.id.ibtn_video_show, "field 'mVideoShow'", ImageButton.class);
        ibtnVideoShowView = view;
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
        // Bound as a plain View with no class check, so any view type under this id is accepted;
        // the same holds for mRlTop and viewCenter below.
        target.mFlVideoQuality = Utils.findRequiredView(source, R.id.fl_video_quality, "field 'mFlVideoQuality'");
        // tv_hd and tv_sd are separate ids from tv_SD_HD and tv_hd_sd above; each gets its own
        // fragment field and its own listener reference.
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
        target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
        target.mTvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'mTvDevStatus'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
        // The expected class is the app's ForceVisibleImageView rather than a plain ImageView, so
        // the layout must declare that class under iv_soothingMusic or castView throws.
        target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ForceVisibleImageView.class);
        ivSoothingMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        target.mRlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
        target.mRlPtzWh = Utils.findRequiredViewAsType(source, R.id.rl_ptz_wh, "field 'mRlPtzWh'", RelativeLayout.class);
        // The class check requires the app's WheelView here, so swapping the widget in the layout
        // for another class fails at bind time rather than at first use.
        target.mWlvPtz = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWlvPtz'", WheelView.class);
        target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
        target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_control, "field 'mTvControl' and method 'onClick'");
        target.mTvControl = Utils.castView(view, R.id.tv_control, "field 'mTvControl'", TextView.class);
        tvControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvControlTip = Utils.findRequiredViewAsType(source, R.id.tv_control_tip, "field 'mTvControlTip'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.iv_position, "field 'mIvPosition' and method 'onClick'");
        target.mIvPosition = Utils.castView(view, R.id.iv_position, "field 'mIvPosition'", ImageView.class);
        ivPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", ConstraintLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", ConstraintLayout.class);
        // mLlBtm receives the ConstraintLayout Flow helper registered under ll_bottom; the check
        // enforces Flow, so code treating it as a LinearLayout would not compile against this
        // field.
        target.mLlBtm = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBtm'", Flow.class);
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.mScaleBar = Utils.findRequiredViewAsType(source, R.id.scale_video_bar, "field 'mScaleBar'", DoubleScaleProcessBar.class);
        // DoubleScaleView is both stored and made clickable, so it follows the two-step
        // find-then-cast path and gets a remembered reference like the other buttons.
        view = Utils.findRequiredView(source, R.id.scale_sum, "field 'mScaleSum' and method 'onClick'");
        target.mScaleSum = Utils.castView(view, R.id.scale_sum, "field 'mScaleSum'", DoubleScaleView.class);
        scaleSumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", DoubleMvImageView.class);
        target.mRl4G = Utils.findRequiredViewAsType(source, R.id.rl_4g_warn_toast, "field 'mRl4G'", RelativeLayout.class);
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
        // rlMultiScreen is read from the id fl_device_quality, so renaming either the id or the
        // field must keep this pairing in step; the expected class is RelativeLayout.
        target.rlMultiScreen = Utils.findRequiredViewAsType(source, R.id.fl_device_quality, "field 'rlMultiScreen'", RelativeLayout.class);
        target.mMultiRecycler = Utils.findRequiredViewAsType(source, R.id.select_device_recycler, "field 'mMultiRecycler'", RecyclerView.class);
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
        // Looked up only to receive a listener: the description names just the method, and no
        // fragment field is assigned, so this binder holds the only reference to the view.
        view = Utils.findRequiredView(source, R.id.select_device_bottom, "method 'onClick'");
        selectDeviceBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same treatment as select_device_bottom; selectDeviceCancelView is the only handle that
        // lets unbind detach this listener.
        view = Utils.findRequiredView(source, R.id.select_device_cancel, "method 'onClick'");
        selectDeviceCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first the fragment's view fields, then the click
     * listeners through the remembered views. Valid at most once per binding.
     */
    @Override
    public void unbind() {
        // Copied into a local before the field is nulled, so the clearing below can still reach
        // the fragment.
        PlayScreen2LiveVideoFragment target = this.target;
        // A second call finds target null and throws, so an owner that may unbind more than once
        // needs its own guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field work, so even if a later step throws, a retry still reports the
        // bindings as cleared.
        this.target = null;

        // Nulling these fields stops the fragment from keeping the old view tree reachable once
        // the binding is released; fragment code that reads them after this point sees null.
        target.mIbtnPlayScreen = null;
        target.mDoublePlayView1 = null;
        target.mDoublePlayView2 = null;
        target.mTvHDSD = null;
        target.mTvPreset = null;
        target.mTvPlayTalk = null;
        target.mTvPlayRecord = null;
        target.tvPhoto = null;
        target.groupH = null;
        target.groupV = null;
        target.mTvSDHD = null;
        target.mVideoShow = null;
        target.mIbtnPlayAudio = null;
        target.mFlVideoQuality = null;
        target.mTvHd = null;
        target.mTvSd = null;
        target.mTalkStatusView = null;
        target.mTvDevStatus = null;
        target.mRlPicture = null;
        target.mIvPicture = null;
        target.mIvPicturePlay = null;
        target.mIvSoothingMusic = null;
        target.mIvBackHor = null;
        target.mTvDevNameHor = null;
        target.mIvSetting = null;
        target.mRlTop = null;
        target.mRlPtzWh = null;
        target.mWlvPtz = null;
        target.mTvToast = null;
        target.mTvToastDoor = null;
        target.mTvControl = null;
        target.mTvControlTip = null;
        target.mLlPreset = null;
        target.mIvShade = null;
        target.mRlPrivacy = null;
        target.mIvPosition = null;
        target.mRlTemp = null;
        target.mRlPlay = null;
        target.mLlContent = null;
        target.mLlBtm = null;
        target.viewCenter = null;
        target.mScaleBar = null;
        target.mScaleSum = null;
        target.ivMove = null;
        target.mRl4G = null;
        target.mTv4GTitle = null;
        target.mTvPostpone = null;
        target.rlMultiScreen = null;
        target.mMultiRecycler = null;
        target.mTitle = null;
        target.mMultiView = null;
        target.mBackImg = null;

        // Each anonymous listener captured the fragment, so removing it breaks the path from a
        // view that outlives the binding back to the fragment; the field is then nulled to drop
        // this binder's own hold on the view.
        ibtnPlayScreenView.setOnClickListener(null);
        ibtnPlayScreenView = null;
        tvPresetView.setOnClickListener(null);
        tvPresetView = null;
        tvPlayRecordView.setOnClickListener(null);
        tvPlayRecordView = null;
        tvPhotoView.setOnClickListener(null);
        tvPhotoView = null;
        tvSDHDView.setOnClickListener(null);
        tvSDHDView = null;
        ibtnVideoShowView.setOnClickListener(null);
        ibtnVideoShowView = null;
        ibtnPlayAudioView.setOnClickListener(null);
        ibtnPlayAudioView = null;
        tvHdView.setOnClickListener(null);
        tvHdView = null;
        tvSdView.setOnClickListener(null);
        tvSdView = null;
        rlPictureView.setOnClickListener(null);
        rlPictureView = null;
        ivSoothingMusicView.setOnClickListener(null);
        ivSoothingMusicView = null;
        ivBackHorView.setOnClickListener(null);
        ivBackHorView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        tvControlView.setOnClickListener(null);
        tvControlView = null;
        ivShadeView.setOnClickListener(null);
        ivShadeView = null;
        ivPositionView.setOnClickListener(null);
        ivPositionView = null;
        scaleSumView.setOnClickListener(null);
        scaleSumView = null;
        tvPostponeView.setOnClickListener(null);
        tvPostponeView = null;
        imgMultiViewView.setOnClickListener(null);
        imgMultiViewView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        // These two are cleared the same way although the fragment never had fields for them;
        // without this step their listeners would keep referring to the fragment.
        selectDeviceBottomView.setOnClickListener(null);
        selectDeviceBottomView = null;
        selectDeviceCancelView.setOnClickListener(null);
        selectDeviceCancelView = null;
    }
}
