/*
 * Connects IpcAudioSettingActivity to its layout. The two-argument constructor stores the seek
 * bar, the label and the save text found under the given root into the activity's fields. It also
 * routes clicks on the save text and the back image to onClick. The one-argument form searches the
 * window's decor view, and unbind clears the fields and click listeners and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class IpcAudioSettingActivity_ViewBinding implements Unbinder {
  private IpcAudioSettingActivity target;

  private View rightTextView;

  private View backImgView;

  public IpcAudioSettingActivity_ViewBinding(IpcAudioSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IpcAudioSettingActivity_ViewBinding(final IpcAudioSettingActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is absent or the view is of another type.
    target.mSbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'mSbVolume'", SeekBar.class);
    target.mTvAudioSetProgress = Utils.findRequiredViewAsType(source, R.id.tv_audio_set, "field 'mTvAudioSetProgress'", TextView.class);
    View view;
    // Found once, then cast into the field and kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRrightText' and method 'onClick'");
    target.mRrightText = Utils.castView(view, R.id.right_text, "field 'mRrightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image gets only a listener and no field; the view is kept for unbind.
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
    IpcAudioSettingActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbVolume = null;
    target.mTvAudioSetProgress = null;
    target.mRrightText = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
