/*
 * Wires CloudPlayVerticalTimeLineActivity to its layout with ButterKnife: the constructor looks up
 * each required view by id and stores it in the activity's fields, and for clickable views
 * installs a debouncing listener that forwards to the activity's single onClick. Private fields
 * keep the clickable views so unbind can later detach their listeners. The constructor must run
 * once the layout is inflated, and unbind only once; after it, the activity's bound fields are
 * null and the listeners are gone.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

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

public class CloudPlayVerticalTimeLineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here marks the binding as already
   * released.
   */
  private CloudPlayVerticalTimeLineActivity target;

  /**
   * Each of these holds a view that got a click listener, kept so unbind can reach it even when
   * the activity has no field for it, as with the take-photo, cut, download and filter views.
   */
  private View ibtnPlayScreenView;
  private View ibtnPlayAudioView;
  private View ivBackView;
  private View ivEditView;
  private View tvTimeView;
  private View ivFileView;
  private View tvPlayDeleteView;
  private View tvPlayTakePhotoView;
  private View tvPlayCutView;
  private View tvPlayDownloadView;
  private View ivFilterView;

  /**
   * Binds against the window's decor view, so the ids are searched across the whole window;
   * calling this before setContentView makes the required lookups fail.
   */
  public CloudPlayVerticalTimeLineActivity_ViewBinding(CloudPlayVerticalTimeLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws and stops the
   * binding part-way, leaving the fields bound before it set. The string arguments only feed those
   * error messages.
   */
  public CloudPlayVerticalTimeLineActivity_ViewBinding(
          final CloudPlayVerticalTimeLineActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Clickable views are found untyped first so the same instance can be cast into the field and
    // also kept in the private field for unbind.
    View view =
        Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen =
        Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // The debouncing listener makes doClick ignore taps that arrive before ButterKnife re-enables
    // clicks on the main thread, so a quick double tap triggers onClick once; the anonymous class
    // captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All bound clicks go to the same onClick with the clicked view, so the activity has to
        // tell them apart from that view.
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio =
        Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mGlSurface =
        Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    ivFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.tv_play_delete, "field 'mTvPlayDelete' and method 'onClick'");
    target.mTvPlayDelete = Utils.castView(view, R.id.tv_play_delete, "field 'mTvPlayDelete'", TextView.class);
    tvPlayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    // These four views take clicks but have no field on the activity; the local is only stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "method 'onClick'");
    tvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "method 'onClick'");
    tvPlayCutView = view;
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
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the clean-up below, making a second
    // unbind call hit the exception rather than repeat the work.
    CloudPlayVerticalTimeLineActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these eighteen assignments the activity's bound fields are null, so activity code that
    // reads them after unbind must allow for null.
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
    target.mTvPlayDelete = null;
    target.mVHalfBlack = null;

    // Listeners are removed because each anonymous listener holds the activity; a view outliving
    // the binding would otherwise keep the activity reachable and still forward clicks to it.
    ibtnPlayScreenView.setOnClickListener(null);
    ibtnPlayScreenView = null;
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivFileView.setOnClickListener(null);
    ivFileView = null;
    tvPlayDeleteView.setOnClickListener(null);
    tvPlayDeleteView = null;
    tvPlayTakePhotoView.setOnClickListener(null);
    tvPlayTakePhotoView = null;
    tvPlayCutView.setOnClickListener(null);
    tvPlayCutView = null;
    tvPlayDownloadView.setOnClickListener(null);
    tvPlayDownloadView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}
