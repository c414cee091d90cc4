/*
 * Wires a LiveCloudBabyFragment to the views of its inflated layout and sends taps on many of
 * those views to the fragment's single onClick(View) handler, then undoes both in unbind(). The
 * constructor looks up each view by resource id under the source view, casts it to the type the
 * fragment's field expects, and stores it on the target. For every clickable view it also keeps
 * its own reference, so the listener can be detached later even when the fragment has no field for
 * that view. The constructor and unbind() must cover the same views: a view bound in one and not
 * the other leaves a stale field or a listener that is never removed.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.view.TextureView;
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
 * Implements Unbinder, so the fragment can hold this object and release every binding with a
 * single unbind() call.
 */
public class LiveCloudBabyFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared first in unbind(); a null value is how unbind()
   * detects a second call.
   */
  private LiveCloudBabyFragment target;

  /**
   * Each of these fields holds the raw View that got a click listener. They exist only so unbind()
   * can detach those listeners, because four of them (settings, filter, select cloud, select tf)
   * have no matching field on the fragment.
   */
  private View mPlayScreenView;
  private View mPlayAudioView;
  private View mBackView;
  private View mEditView;
  private View mTimeView;
  private View mFileView;
  private View mSellView;
  private View mSell1View;
  private View mEditLandscapeView;
  private View mPlayView;
  private View mPlayBackView;
  private View mPlayFastView;
  private View mLandscapeScreenshotView;
  private View mLandscapeDownloadView;
  private View mLandscapeFastView;
  private View mLandscapeTimelineView;
  private View mLandscapeBackView;
  private View mPlayTakePhotoView;
  private View mPlayCutView;
  private View mPlayDownloadView;
  private View mPlayDeleteView;
  private View mSettingView;
  private View mFilterView;
  private View mSelectCloudView;
  private View mSelectTfView;

  /**
   * Every lookup searches below source. A missing id or a view of the wrong class throws
   * IllegalStateException at once, so a layout that lacks any of these ids fails here, before the
   * fragment uses a null field.
   */
  public LiveCloudBabyFragment_ViewBinding(final LiveCloudBabyFragment target, View source) {
    this.target = target;

    // The quoted text such as "field 'mTextTitle'" is used only to build the exception message
    // when the lookup or the cast fails; it has no effect on binding.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Reused as scratch for each clickable view, because the same uncast View is needed for the
    // field, the listener and the stored reference.
    View view;
    // Clickable views are found and cast in two steps rather than with findRequiredViewAsType,
    // because the uncast View is kept for the listener; the message names both the field and the
    // method so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    mPlayScreenView = view;
    // The debouncing listener drops a click that arrives before the main thread has run again
    // after the last accepted click. The gate is shared by all such listeners, so a fast tap on a
    // second button is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound button calls this same method, so the fragment has to tell them apart by the
        // View passed in, normally by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    mPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Uses findRequiredView without a class, so no cast happens and the fragment field only has to
    // accept a plain View.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    // The cast checks the view against GLFrameSurface; if the layout declares some other class for
    // this id, binding fails here rather than at first use.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    // The id iv_back is stored in the field named mIvBackHor; the id and the field name differ, so
    // search by id when tracing this button.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    mEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    mTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    mFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    // mVHalfBlack, and mRlNoCloud on the next line, are stored as plain Views like mRlTitle, so
    // only View methods are available on them without a cast.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mRlNoCloud = Utils.findRequiredView(source, R.id.rl_no_cloud, "field 'mRlNoCloud'");
    target.mTvNoCloud = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud, "field 'mTvNoCloud'", TextView.class);
    target.mTvNoCloudNotice = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud_notice, "field 'mTvNoCloudNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
    target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    mSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSell = Utils.findRequiredView(source, R.id.fl_no_sell, "field 'mFlNoSell'");
    // mTvSell0 is only looked up, while mTvSell1 below also gets a click listener; only the second
    // one sends taps to the fragment.
    target.mTvSell0 = Utils.findRequiredViewAsType(source, R.id.tv_sell_0, "field 'mTvSell0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell_1, "field 'mTvSell1' and method 'onClick'");
    target.mTvSell1 = Utils.castView(view, R.id.tv_sell_1, "field 'mTvSell1'", TextView.class);
    mSell1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Landscape controls use their own ids and fields, separate from the portrait time scale and
    // list bound earlier, so the fragment updates each set on its own.
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape' and method 'onClick'");
    target.mIvEditLandscape = Utils.castView(view, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    mEditLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    mPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
    target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
    mPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
    target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
    mPlayFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
    target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
    mLandscapeScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
    target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
    mLandscapeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
    target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
    mLandscapeFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    // Assigned without castView, so mTvLandscapeTimeline is View-typed even though its id suggests
    // text; the listener is attached all the same.
    target.mTvLandscapeTimeline = view;
    mLandscapeTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
    target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
    mLandscapeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A TextureView bound apart from mGlSurface; both ids must exist in the layout, or the
    // constructor throws.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mSurfaceView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    mPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
    target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
    mPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "field 'mTvPlayDownload' and method 'onClick'");
    target.mTvPlayDownload = Utils.castView(view, R.id.tv_play_download, "field 'mTvPlayDownload'", TextView.class);
    mPlayDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "field 'mTvPlayDelete' and method 'onClick'");
    target.mTvPlayDelete = Utils.castView(view, R.id.tv_play_delete, "field 'mTvPlayDelete'", TextView.class);
    mPlayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next four views have no fragment field; the message names only the method, and the
    // private field is the only reference this binding keeps to each of them.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    mFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
    mSelectCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    mSelectTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveCloudBabyFragment target = this.target;
    // A second unbind() call lands here and throws rather than silently doing nothing, which
    // exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance itself may still be alive.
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
    target.mIvEdit = null;
    target.mTvTime = null;
    target.mIvFile = null;
    target.mTvTotal = null;
    target.mVHalfBlack = null;
    target.mRlNoCloud = null;
    target.mTvNoCloud = null;
    target.mTvNoCloudNotice = null;
    target.mTvSell = null;
    target.mFlEmptyFile = null;
    target.mFlNoSell = null;
    target.mTvSell0 = null;
    target.mTvSell1 = null;
    target.mRlTimelineLandscape = null;
    target.mRtsLandscape = null;
    target.mLrDataListLandscape = null;
    target.mTvIndicateTimeLandscape = null;
    target.mIvEditLandscape = null;
    target.mIbtnPlay = null;
    target.mIbtnPlayBack = null;
    target.mIbtnPlayFast = null;
    target.mIbtnLandscapeScreenshot = null;
    target.mIbtnLandscapeDownload = null;
    target.mIbtnLandscapeFast = null;
    target.mTvLandscapeTimeline = null;
    target.mIbtnLandscapeBack = null;
    target.mSurfaceView = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;
    target.mTvPlayDownload = null;
    target.mTvPlayDelete = null;

    // Each anonymous listener holds the constructor's target, so a view that outlives this call
    // would keep the fragment reachable and could still call onClick after teardown; clearing the
    // listener stops both.
    mPlayScreenView.setOnClickListener(null);
    mPlayScreenView = null;
    mPlayAudioView.setOnClickListener(null);
    mPlayAudioView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mEditView.setOnClickListener(null);
    mEditView = null;
    mTimeView.setOnClickListener(null);
    mTimeView = null;
    mFileView.setOnClickListener(null);
    mFileView = null;
    mSellView.setOnClickListener(null);
    mSellView = null;
    mSell1View.setOnClickListener(null);
    mSell1View = null;
    mEditLandscapeView.setOnClickListener(null);
    mEditLandscapeView = null;
    mPlayView.setOnClickListener(null);
    mPlayView = null;
    mPlayBackView.setOnClickListener(null);
    mPlayBackView = null;
    mPlayFastView.setOnClickListener(null);
    mPlayFastView = null;
    mLandscapeScreenshotView.setOnClickListener(null);
    mLandscapeScreenshotView = null;
    mLandscapeDownloadView.setOnClickListener(null);
    mLandscapeDownloadView = null;
    mLandscapeFastView.setOnClickListener(null);
    mLandscapeFastView = null;
    mLandscapeTimelineView.setOnClickListener(null);
    mLandscapeTimelineView = null;
    mLandscapeBackView.setOnClickListener(null);
    mLandscapeBackView = null;
    mPlayTakePhotoView.setOnClickListener(null);
    mPlayTakePhotoView = null;
    mPlayCutView.setOnClickListener(null);
    mPlayCutView = null;
    mPlayDownloadView.setOnClickListener(null);
    mPlayDownloadView = null;
    mPlayDeleteView.setOnClickListener(null);
    mPlayDeleteView = null;
    // These four views are reachable only through these private fields, so this is the only place
    // their listeners can be removed.
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mFilterView.setOnClickListener(null);
    mFilterView = null;
    mSelectCloudView.setOnClickListener(null);
    mSelectCloudView = null;
    // Last of the listener-bearing views; any clickable view added to the constructor needs a
    // matching pair of lines here.
    mSelectTfView.setOnClickListener(null);
    mSelectTfView = null;
  }
}
