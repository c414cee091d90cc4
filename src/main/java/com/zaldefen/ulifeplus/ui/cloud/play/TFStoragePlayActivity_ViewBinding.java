/*
 * Binds the views of TFStoragePlayActivity's layout to its fields and routes clicks to the
 * activity. Construction takes a root view and finds every id as required, failing at once if one
 * is absent or of the wrong type. It then assigns the typed views to the activity's fields. Ten of
 * the views also get a debounced listener that calls the activity's shared onClick(View); they are
 * remembered here as well. unbind() reverses this: it nulls each activity field, strips those
 * listeners and refuses to run twice.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class TFStoragePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). It is the flag unbind() checks to detect a
   * repeated call.
   */
  private TFStoragePlayActivity target;

  /**
   * Each clickable view is kept here too, separate from the activity's field, so unbind() can
   * reach it after the activity fields are nulled.
   */
  private View mBackImgView;
  private View mTvDataTimeView;
  private View mIvDataPreView;
  private View mIvDataNextView;
  private View mIvCloudPlayStartView;
  private View mIvCloudPlayScreenView;
  private View mIvCutView;
  private View mIvTakePhotoView;
  private View mIvAudioView;
  private View mTvRecordTypeView;

  public TFStoragePlayActivity_ViewBinding(TFStoragePlayActivity target) {
    // Defaults the lookup root to the window decor view. This only works once the activity's
    // layout has been inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it. Every lookup below searches under
   * source.
   */
  public TFStoragePlayActivity_ViewBinding(final TFStoragePlayActivity target, View source) {
    this.target = target;

    // Found and cast in one step; a missing id or a view that is not a Toolbar throws with this
    // description.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    View view;
    // Clickable views are fetched untyped first so the same instance can be cast for the field,
    // stored for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    mBackImgView = view;
    // Every listener in this class forwards to the same onClick, so the activity must switch on
    // the view's id to act. The debouncing collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_data_time, "field 'mTvDataTime' and method 'onClick'");
    target.mTvDataTime = Utils.castView(view, R.id.tv_data_time, "field 'mTvDataTime'", TextView.class);
    mTvDataTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data_pre, "field 'mIvDataPre' and method 'onClick'");
    target.mIvDataPre = Utils.castView(view, R.id.iv_data_pre, "field 'mIvDataPre'", ImageView.class);
    mIvDataPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data_next, "field 'mIvDataNext' and method 'onClick'");
    target.mIvDataNext = Utils.castView(view, R.id.iv_data_next, "field 'mIvDataNext'", ImageView.class);
    mIvDataNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field. This binder gives the list no adapter or click handling.
    target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
    target.mTvPlayCloudEmpty = Utils.findRequiredViewAsType(source, R.id.tv_play_cloud_empty, "field 'mTvPlayCloudEmpty'", TextView.class);
    target.mRlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_play_content, "field 'mRlCloudPlayContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart' and method 'onClick'");
    target.mIvCloudPlayStart = Utils.castView(view, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart'", ImageView.class);
    mIvCloudPlayStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCloudPlayStartTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_start_time, "field 'mTvCloudPlayStartTime'", TextView.class);
    // The SeekBar gets no listener here, so its changes are not routed through onClick.
    target.mSbCloudPlay = Utils.findRequiredViewAsType(source, R.id.sb_cloud_play, "field 'mSbCloudPlay'", SeekBar.class);
    target.mTvCloudPlayTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_total_time, "field 'mTvCloudPlayTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen' and method 'onClick'");
    target.mIvCloudPlayScreen = Utils.castView(view, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen'", ImageView.class);
    mIvCloudPlayScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.ll_cloud_play_content, "field 'mLlCloudPlayContent'", LinearLayout.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cut, "field 'mIvCut' and method 'onClick'");
    target.mIvCut = Utils.castView(view, R.id.iv_cut, "field 'mIvCut'", ImageView.class);
    mIvCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onClick'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    mIvTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The audio view follows the same find, cast, store and listen steps as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onClick'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    mIvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last clickable view. Unlike the other file's binder, each view with a listener here also has
    // a typed activity field.
    view = Utils.findRequiredView(source, R.id.tv_record_type, "field 'mTvRecordType' and method 'onClick'");
    target.mTvRecordType = Utils.castView(view, R.id.tv_record_type, "field 'mTvRecordType'", TextView.class);
    mTvRecordTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The final three are plain typed fields. Any of them missing under source still makes
    // construction throw.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
  }

  @Override
  public void unbind() {
    TFStoragePlayActivity target = this.target;
    // Rejects a second unbind() by throwing IllegalStateException. target is cleared before any
    // other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every activity field set in the constructor, including ones that also have a
    // listener, whose views stay referenced here until cleared below.
    target.mToolbar = null;
    target.mBackImg = null;
    target.mLeftText = null;
    target.mRlTimeSelect = null;
    target.mTvDataTime = null;
    target.mIvDataPre = null;
    target.mIvDataNext = null;
    target.mRvDataList = null;
    target.mTvPlayCloudEmpty = null;
    target.mRlCloudPlayContent = null;
    target.mIvCloudPlayStart = null;
    target.mTvCloudPlayStartTime = null;
    target.mSbCloudPlay = null;
    target.mTvCloudPlayTotalTime = null;
    target.mIvCloudPlayScreen = null;
    target.mLlCloudPlayContent = null;
    target.mPbCloudPlay = null;
    target.mLlEnd = null;
    target.mIvCut = null;
    target.mIvTakePhoto = null;
    target.mIvAudio = null;
    target.mTvRecordType = null;
    target.mRlContent = null;
    target.mGlSurface = null;
    target.mTvToast = null;

    // The listener is removed before the reference is dropped. This breaks the path from the view
    // to the listener and on to the activity it captured.
    mBackImgView.setOnClickListener(null);
    mBackImgView = null;
    mTvDataTimeView.setOnClickListener(null);
    mTvDataTimeView = null;
    mIvDataPreView.setOnClickListener(null);
    mIvDataPreView = null;
    mIvDataNextView.setOnClickListener(null);
    mIvDataNextView = null;
    mIvCloudPlayStartView.setOnClickListener(null);
    mIvCloudPlayStartView = null;
    mIvCloudPlayScreenView.setOnClickListener(null);
    mIvCloudPlayScreenView = null;
    mIvCutView.setOnClickListener(null);
    mIvCutView = null;
    mIvTakePhotoView.setOnClickListener(null);
    mIvTakePhotoView = null;
    mIvAudioView.setOnClickListener(null);
    mIvAudioView = null;
    mTvRecordTypeView.setOnClickListener(null);
    mTvRecordTypeView = null;
  }
}
