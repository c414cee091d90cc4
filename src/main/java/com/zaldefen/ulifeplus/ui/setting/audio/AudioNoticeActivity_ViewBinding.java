/*
 * Connects AudioNoticeActivity to its layout. The two-argument constructor looks up each annotated
 * view by id inside the given root and stores it in the activity's field. It also hooks the save
 * text and the back image to the activity's onClick. The one-argument form searches the window's
 * decor view, so the content view must already be set. unbind clears those fields and listeners
 * once, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class AudioNoticeActivity_ViewBinding implements Unbinder {
  private AudioNoticeActivity target;

  private View rightTextView;

  private View backImgView;

  public AudioNoticeActivity_ViewBinding(AudioNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioNoticeActivity_ViewBinding(final AudioNoticeActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here with the quoted field name in the
    // message.
    target.sivAudioNotice = Utils.findRequiredViewAsType(source, R.id.siv_audio_notice, "field 'sivAudioNotice'", SettingItemView.class);
    target.mSbAudioSet = Utils.findRequiredViewAsType(source, R.id.sb_audio_set, "field 'mSbAudioSet'", SeekBar.class);
    target.mTvAudioSetProgress = Utils.findRequiredViewAsType(source, R.id.tv_audio_set, "field 'mTvAudioSetProgress'", TextView.class);
    target.mSbAudioSetWai = Utils.findRequiredViewAsType(source, R.id.sb_audio_set_wai, "field 'mSbAudioSetWai'", SeekBar.class);
    target.mTvWaiProgress = Utils.findRequiredViewAsType(source, R.id.tv_wai_progress, "field 'mTvWaiProgress'", TextView.class);
    target.mTvStateRing = Utils.findRequiredViewAsType(source, R.id.tv_state_ring, "field 'mTvStateRing'", TextView.class);
    View view;
    // The save text is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRrightText' and method 'onClick'");
    target.mRrightText = Utils.castView(view, R.id.right_text, "field 'mRrightText'", TextView.class);
    rightTextView = view;
    // Debounced, so a quick repeat tap is dropped instead of reaching onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlStationRing = Utils.findRequiredViewAsType(source, R.id.ll_station_ring, "field 'mLlStationRing'", LinearLayout.class);
    // The back image has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioNoticeActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivAudioNotice = null;
    target.mSbAudioSet = null;
    target.mTvAudioSetProgress = null;
    target.mSbAudioSetWai = null;
    target.mTvWaiProgress = null;
    target.mTvStateRing = null;
    target.mRrightText = null;
    target.mLlStationRing = null;

    // Removing the listeners stops the views from keeping the activity reachable through listeners
    // that call target.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
