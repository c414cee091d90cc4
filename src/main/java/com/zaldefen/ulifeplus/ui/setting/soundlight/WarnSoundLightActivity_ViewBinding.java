/*
 * Fills the activity's view fields from views found by id under a root view, and clears them again
 * in unbind. Each lookup requires the view to exist and to have the stated type, and the quoted
 * field name labels any failure.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class WarnSoundLightActivity_ViewBinding implements Unbinder {
  private WarnSoundLightActivity target;

  /**
   * With no root given, the activity window's decor view is searched, which covers the whole
   * content.
   */
  public WarnSoundLightActivity_ViewBinding(WarnSoundLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is kept so that unbind can later set the same fields to null.
   */
  public WarnSoundLightActivity_ViewBinding(WarnSoundLightActivity target, View source) {
    this.target = target;

    // These fields must be assigned before the activity's initEventAndData uses them, or the
    // listener setup would hit null views.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.mItemWarn = Utils.findRequiredViewAsType(source, R.id.item_warn, "field 'mItemWarn'", ItemViewForSetting.class);
    target.mItemWarnTime = Utils.findRequiredViewAsType(source, R.id.item_warn_time, "field 'mItemWarnTime'", ItemViewForSetting.class);
    target.mItemVolumeWarn = Utils.findRequiredViewAsType(source, R.id.item_volume_warn, "field 'mItemVolumeWarn'", ItemViewForSetting.class);
    target.mItemVolumeFrequency = Utils.findRequiredViewAsType(source, R.id.item_volume_frequency, "field 'mItemVolumeFrequency'", ItemViewForSetting.class);
    target.mSbAudioSet = Utils.findRequiredViewAsType(source, R.id.sb_audio_set, "field 'mSbAudioSet'", SeekBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mItemVolumeType = Utils.findRequiredViewAsType(source, R.id.item_volume_type, "field 'mItemVolumeType'", ItemViewForSetting.class);
    target.mItemWarnLight = Utils.findRequiredViewAsType(source, R.id.item_warn_light, "field 'mItemWarnLight'", ItemViewForSetting.class);
    target.mItemWarnLightTime = Utils.findRequiredViewAsType(source, R.id.item_warn_light_time, "field 'mItemWarnLightTime'", ItemViewForSetting.class);
  }

  /**
   * May run only once per binding, because the target is nulled before the fields are cleared.
   */
  @Override
  public void unbind() {
    WarnSoundLightActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mItemWarn = null;
    target.mItemWarnTime = null;
    target.mItemVolumeWarn = null;
    target.mItemVolumeFrequency = null;
    target.mSbAudioSet = null;
    target.mTvProgress = null;
    target.mItemVolumeType = null;
    target.mItemWarnLight = null;
    target.mItemWarnLightTime = null;
  }
}
