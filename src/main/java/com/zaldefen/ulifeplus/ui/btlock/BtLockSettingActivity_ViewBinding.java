/*
 * Butterknife binding for BtLockSettingActivity. The constructor looks up views in the given root,
 * assigns the three display fields and the three setting rows, and attaches a debouncing click
 * listener to five views that forwards each click to target.onClick. The five view7f0a fields keep
 * those views so that unbind can detach their listeners. unbind clears every field and listener,
 * and can run only once.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class BtLockSettingActivity_ViewBinding implements Unbinder {
  private BtLockSettingActivity target;

  private View view7f0a06e2;

  private View view7f0a00bf;

  private View view7f0a047f;

  private View view7f0a0484;

  private View view7f0a0483;

  public BtLockSettingActivity_ViewBinding(BtLockSettingActivity target) {
    // With no root given, views are searched from the activity window's decor view, so the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BtLockSettingActivity_ViewBinding(final BtLockSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mImgDevType = Utils.findRequiredViewAsType(source, R.id.img_dev_type, "field 'mImgDevType'", ImageView.class);
    target.mTvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'mTvDevName'", TextView.class);
    target.mTvDevType = Utils.findRequiredViewAsType(source, R.id.tv_dev_type, "field 'mTvDevType'", TextView.class);
    // The firmware, sound and reset rows are both fields and click sources, so each is found once,
    // cast to ItemViewForSetting and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivfs_firmware_update, "field 'mIvfsFirmwareUpdate' and method 'onClick'");
    target.mIvfsFirmwareUpdate = Utils.castView(view, R.id.ivfs_firmware_update, "field 'mIvfsFirmwareUpdate'", ItemViewForSetting.class);
    view7f0a047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivfs_sound_level, "field 'mIvfsSoundLevel' and method 'onClick'");
    target.mIvfsSoundLevel = Utils.castView(view, R.id.ivfs_sound_level, "field 'mIvfsSoundLevel'", ItemViewForSetting.class);
    view7f0a0484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivfs_reset_dev, "field 'mIvfsResetDev' and method 'onClick'");
    target.mIvfsResetDev = Utils.castView(view, R.id.ivfs_reset_dev, "field 'mIvfsResetDev'", ItemViewForSetting.class);
    view7f0a0483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_device and btn_delete_dev have no field on the activity and are held only here, so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.rl_device, "method 'onClick'");
    view7f0a06e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_dev, "method 'onClick'");
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BtLockSettingActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDevType = null;
    target.mTvDevName = null;
    target.mTvDevType = null;
    target.mIvfsFirmwareUpdate = null;
    target.mIvfsSoundLevel = null;
    target.mIvfsResetDev = null;

    // Clearing each listener drops the reference from that view back to the target's onClick.
    view7f0a047f.setOnClickListener(null);
    view7f0a047f = null;
    view7f0a0484.setOnClickListener(null);
    view7f0a0484 = null;
    view7f0a0483.setOnClickListener(null);
    view7f0a0483 = null;
    view7f0a06e2.setOnClickListener(null);
    view7f0a06e2 = null;
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
  }
}
