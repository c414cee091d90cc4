/*
 * Binds CloudStoragePlayActivity to its layout with ButterKnife: the constructor resolves every
 * required view by id into the activity's fields, and for the nine clickable views also installs a
 * debouncing listener that forwards to the activity's onClick. The clickable views are also held
 * in private fields so unbind can detach their listeners. Binding is done once after the layout
 * exists; unbind is done once, clearing fields and listeners, and a second call throws.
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

public class CloudStoragePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what unbind checks to reject a
   * repeated call.
   */
  private CloudStoragePlayActivity target;

  /**
   * Clickable views kept for unbind; here every one also has a typed field on the activity, unlike
   * views bound for clicks alone.
   */
  private View backImgView;
  private View tvDataTimeView;
  private View ivDataPreView;
  private View ivDataNextView;
  private View ivCloudPlayStartView;
  private View ivCloudPlayScreenView;
  private View ivCutView;
  private View ivTakePhotoView;
  private View ivAudioView;

  /**
   * Uses the decor view as the search root, so this form fits an activity whose content view is
   * already set, and lookups span the whole window.
   */
  public CloudStoragePlayActivity_ViewBinding(CloudStoragePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written; the first missing id or wrong view class throws from
   * ButterKnife, leaving only the earlier fields set and their listeners installed.
   */
  public CloudStoragePlayActivity_ViewBinding(final CloudStoragePlayActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // Found as a plain View first so one instance serves both the typed field and the private
    // listener holder.
    View view =
        Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // ButterKnife's debouncing listener ignores clicks until its posted re-enable runs on the main
    // thread, so fast repeat taps reach onClick once; the anonymous class captures target, tying
    // the view to the activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding calls the same onClick with the tapped view, so that
        // method must branch on which view it got.
        target.onClick(p0);
      }
    });
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RelativeLayout.class);
    view =
        Utils.findRequiredView(source, R.id.tv_data_time, "field 'mTvDataTime' and method 'onClick'");
    target.mTvDataTime = Utils.castView(view, R.id.tv_data_time, "field 'mTvDataTime'", TextView.class);
    tvDataTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_data_pre, "field 'mIvDataPre' and method 'onClick'");
    target.mIvDataPre = Utils.castView(view, R.id.iv_data_pre, "field 'mIvDataPre'", ImageView.class);
    ivDataPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_data_next, "field 'mIvDataNext' and method 'onClick'");
    target.mIvDataNext = Utils.castView(view, R.id.iv_data_next, "field 'mIvDataNext'", ImageView.class);
    ivDataNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
    target.mTvPlayCloudEmpty = Utils.findRequiredViewAsType(source, R.id.tv_play_cloud_empty, "field 'mTvPlayCloudEmpty'", TextView.class);
    target.mRlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_play_content, "field 'mRlCloudPlayContent'", RelativeLayout.class);
    view =
        Utils.findRequiredView(source, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart' and method 'onClick'");
    target.mIvCloudPlayStart = Utils.castView(view, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart'", ImageView.class);
    ivCloudPlayStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCloudPlayStartTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_start_time, "field 'mTvCloudPlayStartTime'", TextView.class);
    // The seek bar is bound only as a field; no listener is set here, so any change listener must
    // be set by the activity itself.
    target.mSbCloudPlay = Utils.findRequiredViewAsType(source, R.id.sb_cloud_play, "field 'mSbCloudPlay'", SeekBar.class);
    target.mTvCloudPlayTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_total_time, "field 'mTvCloudPlayTotalTime'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen' and method 'onClick'");
    target.mIvCloudPlayScreen = Utils.castView(view, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen'", ImageView.class);
    ivCloudPlayScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.ll_cloud_play_content, "field 'mLlCloudPlayContent'", LinearLayout.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view =
        Utils.findRequiredView(source, R.id.iv_cut, "field 'mIvCut' and method 'onClick'");
    target.mIvCut = Utils.castView(view, R.id.iv_cut, "field 'mIvCut'", ImageView.class);
    ivCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onClick'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    ivTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onClick'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    // The GL surface is bound as GLFrameSurface; a layout that declares another class at
    // gl_surface fails the cast check and throws.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local and the field nulled at once, so a second unbind fails fast with
    // IllegalStateException instead of clearing twice.
    CloudStoragePlayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All twenty-four activity fields are reset to null, releasing the view tree from the
    // activity's side; code running after unbind sees null in each.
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
    target.mRlContent = null;
    target.mGlSurface = null;
    target.mTvToast = null;

    // Each listener is detached before its holder is dropped, because the listener still
    // references the activity and a retained view could otherwise keep it alive and deliver clicks
    // to it.
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvDataTimeView.setOnClickListener(null);
    tvDataTimeView = null;
    ivDataPreView.setOnClickListener(null);
    ivDataPreView = null;
    ivDataNextView.setOnClickListener(null);
    ivDataNextView = null;
    ivCloudPlayStartView.setOnClickListener(null);
    ivCloudPlayStartView = null;
    ivCloudPlayScreenView.setOnClickListener(null);
    ivCloudPlayScreenView = null;
    ivCutView.setOnClickListener(null);
    ivCutView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
  }
}
