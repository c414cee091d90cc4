/*
 * Binds WarnItemSettingActivity's fields to views in its layout by id and clears them again in
 * unbind. Every lookup is required, so a layout missing any of these ids throws during binding,
 * naming the field in the message. No click listeners are attached, so unbind only has to null
 * fields.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class WarnItemSettingActivity_ViewBinding implements Unbinder {
  private WarnItemSettingActivity target;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public WarnItemSettingActivity_ViewBinding(WarnItemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarnItemSettingActivity_ViewBinding(WarnItemSettingActivity target, View source) {
    this.target = target;

    // text_title is the same id the sound-light screen binds for its title.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    // mLlFreq container, followed by its three ItemViewForSetting rows item_freq_1 to item_freq_3.
    target.mLlFreq = Utils.findRequiredViewAsType(source, R.id.ll_freq, "field 'mLlFreq'", LinearLayout.class);
    target.mItemFreq1 = Utils.findRequiredViewAsType(source, R.id.item_freq_1, "field 'mItemFreq1'", ItemViewForSetting.class);
    target.mItemFreq2 = Utils.findRequiredViewAsType(source, R.id.item_freq_2, "field 'mItemFreq2'", ItemViewForSetting.class);
    target.mItemFreq3 = Utils.findRequiredViewAsType(source, R.id.item_freq_3, "field 'mItemFreq3'", ItemViewForSetting.class);
    // mLlVolumeType container and the RecyclerView rv_warn_audio; nothing here sets an adapter or
    // layout manager on it.
    target.mLlVolumeType = Utils.findRequiredViewAsType(source, R.id.ll_volume_type, "field 'mLlVolumeType'", LinearLayout.class);
    target.mRvWarnAudio = Utils.findRequiredViewAsType(source, R.id.rv_warn_audio, "field 'mRvWarnAudio'", RecyclerView.class);
    // mLlLightTime container and rows item_light_time_1 to item_light_time_3, the same
    // ItemViewForSetting type as the frequency rows.
    target.mLlLightTime = Utils.findRequiredViewAsType(source, R.id.ll_light_time, "field 'mLlLightTime'", LinearLayout.class);
    target.mItemLightTime1 = Utils.findRequiredViewAsType(source, R.id.item_light_time_1, "field 'mItemLightTime1'", ItemViewForSetting.class);
    target.mItemLightTime2 = Utils.findRequiredViewAsType(source, R.id.item_light_time_2, "field 'mItemLightTime2'", ItemViewForSetting.class);
    target.mItemLightTime3 = Utils.findRequiredViewAsType(source, R.id.item_light_time_3, "field 'mItemLightTime3'", ItemViewForSetting.class);
    // Bound as a plain View with no cast, so the layout may use any view type for ll_time_area.
    target.mLlTimeArea = Utils.findRequiredView(source, R.id.ll_time_area, "field 'mLlTimeArea'");
    // Four LinearLayout entries, mLlNotOpen, mLlDayTime, mLlNight and mLlCustomize, each matched
    // further down by an ImageView and a TextView of the same suffix.
    target.mLlNotOpen = Utils.findRequiredViewAsType(source, R.id.ll_not_open, "field 'mLlNotOpen'", LinearLayout.class);
    target.mLlDayTime = Utils.findRequiredViewAsType(source, R.id.ll_day_time, "field 'mLlDayTime'", LinearLayout.class);
    target.mLlNight = Utils.findRequiredViewAsType(source, R.id.ll_night, "field 'mLlNight'", LinearLayout.class);
    target.mLlCustomize = Utils.findRequiredViewAsType(source, R.id.ll_customize, "field 'mLlCustomize'", LinearLayout.class);
    target.mIvNotOpen = Utils.findRequiredViewAsType(source, R.id.iv_not_open, "field 'mIvNotOpen'", ImageView.class);
    target.mIvDayTime = Utils.findRequiredViewAsType(source, R.id.iv_day_time, "field 'mIvDayTime'", ImageView.class);
    target.mIvNight = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'mIvNight'", ImageView.class);
    target.mIvCustomize = Utils.findRequiredViewAsType(source, R.id.iv_customize, "field 'mIvCustomize'", ImageView.class);
    // mTvTimeDay and mTvTimeWeek are bound separately from the per-entry text views that follow.
    target.mTvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'mTvTimeDay'", TextView.class);
    target.mTvTimeWeek = Utils.findRequiredViewAsType(source, R.id.tv_time_week, "field 'mTvTimeWeek'", TextView.class);
    target.mTvNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_not_open, "field 'mTvNotOpen'", TextView.class);
    target.mTvDayTime = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'mTvDayTime'", TextView.class);
    // mTvDayTime2 and mTvNight2 are distinct views from mTvDayTime and mTvNight, with their own
    // ids.
    target.mTvDayTime2 = Utils.findRequiredViewAsType(source, R.id.tv_day_time2, "field 'mTvDayTime2'", TextView.class);
    target.mTvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'mTvNight'", TextView.class);
    target.mTvNight2 = Utils.findRequiredViewAsType(source, R.id.tv_night2, "field 'mTvNight2'", TextView.class);
  }

  @Override
  public void unbind() {
    WarnItemSettingActivity target = this.target;
    // A second unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, one for one, so the activity keeps no view
    // references after unbinding.
    target.mTvTitle = null;
    target.mLlFreq = null;
    target.mItemFreq1 = null;
    target.mItemFreq2 = null;
    target.mItemFreq3 = null;
    target.mLlVolumeType = null;
    target.mRvWarnAudio = null;
    target.mLlLightTime = null;
    target.mItemLightTime1 = null;
    target.mItemLightTime2 = null;
    target.mItemLightTime3 = null;
    target.mLlTimeArea = null;
    target.mLlNotOpen = null;
    target.mLlDayTime = null;
    target.mLlNight = null;
    target.mLlCustomize = null;
    target.mIvNotOpen = null;
    target.mIvDayTime = null;
    target.mIvNight = null;
    target.mIvCustomize = null;
    target.mTvTimeDay = null;
    target.mTvTimeWeek = null;
    target.mTvNotOpen = null;
    target.mTvDayTime = null;
    target.mTvDayTime2 = null;
    target.mTvNight = null;
    target.mTvNight2 = null;
  }
}
