/*
 * Binds the views of a ButterKnife-managed fragment's layout to that fragment and sends their
 * clicks to its single onClick method. The constructor looks up each view by id in the given root
 * view and assigns it to a field on the target. For clickable views it also installs a debouncing
 * listener and keeps the view in a private field here. unbind() reverses this work: it nulls the
 * target's fields, detaches every listener and drops the held views, and it may run only once per
 * binding.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.view.View;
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
import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

/**
 * Because unbind() nulls the target's view fields, the fragment must not touch them after unbind()
 * runs.
 */
public class LiveTFBabyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private LiveTFBabyFragment target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind() can detach it.
   * This covers views the target has no field for as well.
   */
  private View ibtnPlayScreenView;
  private View ibtnPlayAudioView;
  private View ivBackView;
  private View tvTimeView;
  private View ivFileView;
  private View ivEditView;
  private View ibtnPlayView;
  private View ibtnLandscapeScreenshotView;
  private View ibtnLandscapeDownloadView;
  private View tvLandscapeTimelineView;
  private View ibtnPlayBackView;
  private View ibtnPlayFastView;
  private View ibtnLandscapeFastView;
  private View ibtnLandscapeBackView;
  private View tvPlayTakePhotoView;
  private View tvPlayCutView;
  private View tvPlayDeleteView;
  private View tvPlayDownloadView;
  private View ivFilterView;
  private View ivSelectCloudView;
  private View ivSelectTfView;

  /**
   * The source must already contain every id used below; findRequiredView fails at once on the
   * first missing id rather than leaving a field null. The target must have every assigned field,
   * and an onClick(View) method that handles all of the clickable ids.
   */
  public LiveTFBabyFragment_ViewBinding(final LiveTFBabyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up and casts; the quoted description only feeds the error
    // message if the id is absent or the type does not match.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Reused scratch variable: each clickable view is found, stored, and given its listener before
    // the next lookup overwrites it.
    View view;
    // Lookup and cast are split here, unlike the plain fields, because the untyped View is also
    // needed for the listener and for the field unbind() uses.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // ButterKnife's debouncing listener ignores a further click until the current one has been
    // handled. A double tap on this button therefore produces one onClick call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick with the clicked view. For
        // example, a tap on ibtn_play arrives with that ImageButton as the argument, so onClick
        // must tell the views apart by id.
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
    // Bound as a plain View with no cast, so any view class in the layout satisfies this field.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    ivFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    // These container and overlay views are bound without listeners, so they need no entry among
    // this class's own fields.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSd = Utils.findRequiredView(source, R.id.fl_no_sd, "field 'mFlNoSd'");
    target.mTvNoSd = Utils.findRequiredViewAsType(source, R.id.tv_no_sd, "field 'mTvNoSd'", TextView.class);
    target.mFlDevOffline = Utils.findRequiredView(source, R.id.fl_dev_offline, "field 'mFlDevOffline'");
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    // The landscape time scale and list are bound separately from the portrait ones above; both
    // sets must exist in the same layout for binding to succeed.
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    target.mIvEditLandscape = Utils.findRequiredViewAsType(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    ibtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
    target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
    ibtnLandscapeScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
    target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
    ibtnLandscapeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    // Assigned without castView, so the target field receives the view exactly as found, whatever
    // its class.
    target.mTvLandscapeTimeline = view;
    tvLandscapeTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
    target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
    ibtnPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
    target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
    ibtnPlayFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
    target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
    ibtnLandscapeFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
    target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
    ibtnLandscapeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlNoTf = Utils.findRequiredView(source, R.id.rl_no_tf, "field 'mRlNoTf'");
    target.tvNoTf = Utils.findRequiredViewAsType(source, R.id.tv_no_tf, "field 'tvNoTf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    tvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
    target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
    tvPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views only get a click listener. No target field is set for them, so this
    // class's own fields are the only reference unbind() has for removing their listeners.
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "method 'onClick'");
    tvPlayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "method 'onClick'");
    tvPlayDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
    ivSelectCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; if any earlier id was missing, the constructor has already thrown and none of
    // the later listeners were installed.
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    ivSelectTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled.
    LiveTFBabyFragment target = this.target;
    // A second unbind() finds target already null and fails loudly instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Nulls the target's view fields so the fragment stops holding views from a layout that is
    // going away. Views bound only for clicks have no field here.
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mLlContent = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mRlTitle = null;
    target.mGlSurface = null;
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
    target.mRlNoTf = null;
    target.tvNoTf = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;

    // Clearing each listener removes the anonymous class, which holds the final target parameter.
    // Without this, a view that outlives the binding would keep the fragment reachable and could
    // still call onClick.
    ibtnPlayScreenView.setOnClickListener(null);
    ibtnPlayScreenView = null;
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivFileView.setOnClickListener(null);
    ivFileView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ibtnPlayView.setOnClickListener(null);
    ibtnPlayView = null;
    ibtnLandscapeScreenshotView.setOnClickListener(null);
    ibtnLandscapeScreenshotView = null;
    ibtnLandscapeDownloadView.setOnClickListener(null);
    ibtnLandscapeDownloadView = null;
    tvLandscapeTimelineView.setOnClickListener(null);
    tvLandscapeTimelineView = null;
    ibtnPlayBackView.setOnClickListener(null);
    ibtnPlayBackView = null;
    ibtnPlayFastView.setOnClickListener(null);
    ibtnPlayFastView = null;
    ibtnLandscapeFastView.setOnClickListener(null);
    ibtnLandscapeFastView = null;
    ibtnLandscapeBackView.setOnClickListener(null);
    ibtnLandscapeBackView = null;
    tvPlayTakePhotoView.setOnClickListener(null);
    tvPlayTakePhotoView = null;
    tvPlayCutView.setOnClickListener(null);
    tvPlayCutView = null;
    tvPlayDeleteView.setOnClickListener(null);
    tvPlayDeleteView = null;
    tvPlayDownloadView.setOnClickListener(null);
    tvPlayDownloadView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivSelectCloudView.setOnClickListener(null);
    ivSelectCloudView = null;
    // Order does not matter among these pairs, but each view must be non-null, which holds only if
    // the constructor completed.
    ivSelectTfView.setOnClickListener(null);
    ivSelectTfView = null;
  }
}
