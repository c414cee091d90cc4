/*
 * Connects the fragment's layout to its fields and sends taps from twenty views to the fragment's
 * one onClick handler, then undoes both on unbind. The constructor looks up each view by id under
 * the given root view and assigns it to a fragment field, casting it when the field is typed. Each
 * clickable view is also kept in a private field of this class, because unbind needs those
 * references to detach the listeners. unbind works only once: it clears the target first, and a
 * second call throws instead of touching the fragment again.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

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
 * One instance belongs to one fragment view hierarchy, and its lifetime runs from the constructor
 * to a single unbind call.
 */
public class DetectionTFPlayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DetectionTFPlayFragment target;

  /**
   * These twenty fields are read only by unbind. Five of the clickable views (delete, download,
   * filter, select cloud and select tf) have no fragment field, so these fields are the only
   * references kept to them.
   */
  private View ibtnPlayScreenView;

  private View ibtnPlayAudioView;

  private View ivBackView;

  private View tvTimeView;

  private View ivFileView;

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
   * Every lookup is a required one, so a layout that lacks any of these ids makes the constructor
   * throw instead of leaving a field null. The quoted description strings only serve to name the
   * field or method in that error message.
   */
  public DetectionTFPlayFragment_ViewBinding(final DetectionTFPlayFragment target, View source) {
    this.target = target;

    // Views that are not clickable are found and cast in one call, because nothing else needs the
    // untyped reference.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // This local is reused for each clickable view in turn, and each value is copied into its own
    // field before the next lookup overwrites it.
    View view;
    // Clickable views are found untyped first and cast afterwards, because the untyped view is
    // also kept for unbind and receives the listener.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // This Butter Knife listener debounces taps: after one tap it ignores further taps on any
    // debounced view until the main thread has run once more. A double tap on a play button
    // therefore reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same fragment method with the tapped view, so the fragment
        // must tell the actions apart by the view's id.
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
    // This field is typed as a plain View, so no cast is applied. The same holds for the other
    // bare findRequiredView assignments below.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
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
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSd = Utils.findRequiredView(source, R.id.fl_no_sd, "field 'mFlNoSd'");
    target.mTvNoSd = Utils.findRequiredViewAsType(source, R.id.tv_no_sd, "field 'mTvNoSd'", TextView.class);
    target.mFlDevOffline = Utils.findRequiredView(source, R.id.fl_dev_offline, "field 'mFlDevOffline'");
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    // The landscape timeline widgets are all bound here in both orientations, so the layout must
    // include them even when they are not shown.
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
    // This view has both a field and a listener, but unlike its neighbours it gets no castView
    // call.
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    // The field accepts a plain View, so the view is assigned uncast. Changing the field to a
    // TextView would need a castView call here, like the ones above.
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
    // The no-card panel and its text are bound as display-only fields, without click handling.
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
    // Only the listener is bound here and no fragment field is set. The fragment can reach this
    // view through onClick's argument but not by a field.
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
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    ivSelectTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields so the fragment no longer holds views after its view is
   * destroyed. It then removes the listeners, because each anonymous listener captures the target
   * and would otherwise keep the fragment reachable from its view.
   */
  @Override
  public void unbind() {
    // The field is copied into a local before it is cleared, so the rest of the method can still
    // null out the fragment's fields.
    DetectionTFPlayFragment target = this.target;
    // A second unbind lands here, because the line below has already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields that the constructor assigned are nulled, and the five listener-only views
    // have nothing to clear on the fragment.
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mLlContent = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mRlTitle = null;
    target.mGlSurface = null;
    target.mLrDataList = null;
    target.mPbCloudPlay = null;
    target.mIvBackHor = null;
    target.mTvTime = null;
    target.mIvFile = null;
    target.mTvTotal = null;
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

    // Each listener is removed before its reference is dropped. If the field were nulled first,
    // the listener would stay on the view with no handle left to remove it.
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
    ivSelectTfView.setOnClickListener(null);
    ivSelectTfView = null;
  }
}
