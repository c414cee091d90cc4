/*
 * Wires the views of TFPlayVerticalTimeLineActivity's layout to the activity and clears them
 * again. The two-argument constructor looks up each required id under a root view, casts it where
 * a typed field is wanted, and stores it on the activity. Eleven views also get a click listener
 * that forwards to the activity's single onClick(View), which has to tell clicks apart by the view
 * it receives. Those eleven views are also kept in private fields of this binder so unbind() can
 * detach their listeners after nulling the activity's fields.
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

public class TFPlayVerticalTimeLineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind(), and unbind() uses
   * null here to reject a second call.
   */
  private TFPlayVerticalTimeLineActivity target;

  /**
   * References to every view that got a click listener, held only so unbind() can remove those
   * listeners.
   */
  private View mIbtnPlayScreenView;
  private View mIbtnPlayAudioView;
  private View mIvBackHorView;
  private View mTvTimeView;
  private View mIvFileView;
  private View mIvEditView;
  private View mTvPlayTakePhotoView;
  private View mTvPlayCutView;
  private View mTvPlayDeleteView;
  private View mTvPlayDownloadView;
  private View mIvFilterView;

  public TFPlayVerticalTimeLineActivity_ViewBinding(TFPlayVerticalTimeLineActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it to call onClick. source is
   * the root searched for each id.
   */
  public TFPlayVerticalTimeLineActivity_ViewBinding(final TFPlayVerticalTimeLineActivity target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Reused for each clickable view: it is looked up once, optionally cast to its field type,
    // then stored and given a listener.
    View view;
    // The description string ends up in the exception message if the id is missing under source,
    // naming both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    // castView throws if the found view is not an ImageButton, rather than leaving a wrongly typed
    // field.
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    mIbtnPlayScreenView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // re-enabled it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    mIbtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    mIvBackHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    mTvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    mIvFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    mIvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are plain fields with no click handling.
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    // No activity field is bound for this id; the binder's own field is the only reference kept,
    // used to clear the listener later.
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "method 'onClick'");
    mTvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "method 'onClick'");
    mTvPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "method 'onClick'");
    mTvPlayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "method 'onClick'");
    mTvPlayDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the listener-only views. A missing iv_filter still fails construction, since
    // every lookup here is required.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    mIvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TFPlayVerticalTimeLineActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing. this.target is cleared before
    // the fields, so the guard holds even if clearing later fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer refers to the view tree
    // through them.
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

    // Removes each listener so the view no longer holds the anonymous listener and, through it,
    // the activity. The field is then dropped so this binder does not keep the view either.
    mIbtnPlayScreenView.setOnClickListener(null);
    mIbtnPlayScreenView = null;
    mIbtnPlayAudioView.setOnClickListener(null);
    mIbtnPlayAudioView = null;
    mIvBackHorView.setOnClickListener(null);
    mIvBackHorView = null;
    mTvTimeView.setOnClickListener(null);
    mTvTimeView = null;
    mIvFileView.setOnClickListener(null);
    mIvFileView = null;
    mIvEditView.setOnClickListener(null);
    mIvEditView = null;
    mTvPlayTakePhotoView.setOnClickListener(null);
    mTvPlayTakePhotoView = null;
    mTvPlayCutView.setOnClickListener(null);
    mTvPlayCutView = null;
    mTvPlayDeleteView.setOnClickListener(null);
    mTvPlayDeleteView = null;
    mTvPlayDownloadView.setOnClickListener(null);
    mTvPlayDownloadView = null;
    mIvFilterView.setOnClickListener(null);
    mIvFilterView = null;
  }
}
