/*
 * Wires a LiveTFPlay2VerticalTimeLineFragment to its inflated layout. The constructor looks up
 * every required view under a source root and stores most of them in the fragment's fields. It
 * also attaches a debouncing click listener to 23 of them, each forwarding to the fragment's
 * single onClick(View), and keeps each of those views in a private field here so the listener can
 * be detached later. unbind must run at most once after construction: it clears the fragment's
 * view fields, removes every listener it installed and drops its own references. A lookup throws
 * if an id is absent from the layout or has the wrong view class.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class LiveTFPlay2VerticalTimeLineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and reset to null by
   * unbind, which relies on that null to detect a second call.
   */
  private LiveTFPlay2VerticalTimeLineFragment target;

  /**
   * This and the following View fields hold each view that received a click listener, kept so
   * unbind can call setOnClickListener(null) on it. Five of them (delete, download, filter, cloud
   * select and TF select) have no matching fragment field and are reachable only from here.
   */
  private View playScreenView;

  private View playAudioView;

  private View doubleChangeView;

  private View backView;

  private View timeView;

  private View fileView;

  private View editView;

  private View playView;

  private View landscapeScreenshotView;

  private View landscapeDownloadView;

  private View landscapeTimelineView;

  private View playBackView;

  private View playFastView;

  private View landscapeFastView;

  private View landscapeBackView;

  private View doubleShowView;

  private View takePhotoView;

  private View cutView;

  private View deleteView;

  private View downloadView;

  private View filterView;

  private View selectCloudView;

  private View selectTfView;

  /**
   * Every lookup runs against source, so source must be the root that contains all these ids. A
   * missing id makes Utils.findRequiredView throw IllegalStateException quoting the description
   * string, and the fields after it are then never set.
   */
  public LiveTFPlay2VerticalTimeLineFragment_ViewBinding(final LiveTFPlay2VerticalTimeLineFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It is cast into the fragment field and
    // copied into this binding's own field before the next lookup overwrites it.
    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Clickable views are fetched untyped first and then cast with Utils.castView, which throws
    // IllegalStateException naming the field if the view in the layout is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    playScreenView = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap reaches onClick once. doClick passes the tapped view
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, so the fragment has to branch on the
        // clicked view's id to tell the buttons apart.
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
    // Bound as a plain View with no cast, so any view class under rl_title is accepted.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.frame0 = Utils.findRequiredViewAsType(source, R.id.frame0, "field 'frame0'", FrameLayout.class);
    // The field frame1 is filled from the layout id frame, not from an id named frame1, so
    // renaming either side must keep this pairing.
    target.frame1 = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame1'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.view_double_change, "field 'mChangeView' and method 'onClick'");
    // No cast here: mChangeView receives the looked-up View as is, so the layout may use any view
    // class for view_double_change.
    target.mChangeView = view;
    doubleChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Portrait timeline views. Separate landscape instances (mRtsLandscape, mLrDataListLandscape,
    // mTvIndicateTimeLandscape) are bound below from their own ids, so the fragment holds both
    // sets at the same time.
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    // These overlays are bound as plain Views with no type check.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSd = Utils.findRequiredView(source, R.id.fl_no_sd, "field 'mFlNoSd'");
    target.mTvNoSd = Utils.findRequiredViewAsType(source, R.id.tv_no_sd, "field 'mTvNoSd'", TextView.class);
    target.mFlDevOffline = Utils.findRequiredView(source, R.id.fl_dev_offline, "field 'mFlDevOffline'");
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    // mIvEditLandscape gets no click listener, unlike the portrait mIvEdit above, so taps on it do
    // not reach onClick through this binding.
    target.mIvEditLandscape = Utils.findRequiredViewAsType(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
    target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
    landscapeScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
    target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
    landscapeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    // Like mChangeView, mTvLandscapeTimeline is stored uncast as a plain View.
    target.mTvLandscapeTimeline = view;
    landscapeTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
    target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
    playBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
    target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
    playFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
    target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
    landscapeFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
    target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
    landscapeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_doubble_show, "field 'mIbtnDoubleShow' and method 'onClick'");
    target.mIbtnDoubleShow = Utils.castView(view, R.id.ibtn_doubble_show, "field 'mIbtnDoubleShow'", ImageButton.class);
    doubleShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRlNoTf is a plain View, while its text child tvNoTf on the next line is cast to TextView.
    target.mRlNoTf = Utils.findRequiredView(source, R.id.rl_no_tf, "field 'mRlNoTf'");
    target.tvNoTf = Utils.findRequiredViewAsType(source, R.id.tv_no_tf, "field 'tvNoTf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
    target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only carry a click listener. The description names just method
    // 'onClick', no fragment field is set, and this binding's own field is the only reference
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
    selectCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    selectTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set: the fragment's view fields, the installed click
   * listeners and this binding's own references.
   */
  @Override
  public void unbind() {
    LiveTFPlay2VerticalTimeLineFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    // Nulling this.target right after the check is what makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be released while the fragment object
    // lives on. Any fragment code that reads these fields after unbind sees null.
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mLlContent = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mRlTitle = null;
    target.frame0 = null;
    target.frame1 = null;
    target.mChangeView = null;
    target.mRecyclerTimeScaleView = null;
    target.mLrDataList = null;
    target.mPbCloudPlay = null;
    target.mTvIndicateTime = null;
    target.mIvBackHor = null;
    target.mTvTime = null;
    target.mIvFile = null;
    target.mTvTotal = null;
    target.mIvEdit = null;
    target.mTvToastDoor = null;
    target.mVHalfBlack = null;
    target.mFlEmptyFile = null;
    target.mFlNoSd = null;
    target.mTvNoSd = null;
    target.mFlDevOffline = null;
    target.mRlTimelineLandscape = null;
    target.mRtsLandscape = null;
    target.mLrDataListLandscape = null;
    target.mTvIndicateTimeLandscape = null;
    target.mIvEditLandscape = null;
    target.mIbtnPlay = null;
    target.mIbtnLandscapeScreenshot = null;
    target.mIbtnLandscapeDownload = null;
    target.mTvLandscapeTimeline = null;
    target.mIbtnPlayBack = null;
    target.mIbtnPlayFast = null;
    target.mIbtnLandscapeFast = null;
    target.mIbtnLandscapeBack = null;
    target.mIbtnDoubleShow = null;
    target.mRlNoTf = null;
    target.tvNoTf = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;

    // Each listener is removed before its reference is dropped because each anonymous listener
    // holds target. A view that outlived the binding would otherwise keep calling onClick on the
    // fragment.
    playScreenView.setOnClickListener(null);
    playScreenView = null;
    playAudioView.setOnClickListener(null);
    playAudioView = null;
    doubleChangeView.setOnClickListener(null);
    doubleChangeView = null;
    backView.setOnClickListener(null);
    backView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    editView.setOnClickListener(null);
    editView = null;
    playView.setOnClickListener(null);
    playView = null;
    landscapeScreenshotView.setOnClickListener(null);
    landscapeScreenshotView = null;
    landscapeDownloadView.setOnClickListener(null);
    landscapeDownloadView = null;
    landscapeTimelineView.setOnClickListener(null);
    landscapeTimelineView = null;
    playBackView.setOnClickListener(null);
    playBackView = null;
    playFastView.setOnClickListener(null);
    playFastView = null;
    landscapeFastView.setOnClickListener(null);
    landscapeFastView = null;
    landscapeBackView.setOnClickListener(null);
    landscapeBackView = null;
    doubleShowView.setOnClickListener(null);
    doubleShowView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    cutView.setOnClickListener(null);
    cutView = null;
    // The click-only views are cleared the same way, and this is the only place their listeners
    // are removed.
    deleteView.setOnClickListener(null);
    deleteView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    selectCloudView.setOnClickListener(null);
    selectCloudView = null;
    selectTfView.setOnClickListener(null);
    selectTfView = null;
  }
}
