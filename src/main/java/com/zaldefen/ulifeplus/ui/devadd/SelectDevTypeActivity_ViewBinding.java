/*
 * Binds 16 view fields of the device-type screen and gives each id in a fixed list of 51 one
 * debounced click listener, all routed to target.onClick, which receives the clicked view. The
 * listener views are kept in clickViews in list order so unbind can detach each. Fields and
 * listeners are set up together in the constructor and torn down together in unbind, which may run
 * only once.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds SelectDevTypeActivity's fields and sends the clicks of its tabs and device types to
 * target.onClick.
 */
public class SelectDevTypeActivity_ViewBinding implements Unbinder {
  private SelectDevTypeActivity target;

  /**
   * Listener views in the order of ids; every entry is non-null after the constructor, because a
   * missing id throws during lookup.
   */
  private View[] clickViews;

  public SelectDevTypeActivity_ViewBinding(SelectDevTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDevTypeActivity_ViewBinding(final SelectDevTypeActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'mRlNotice'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTvDoorbell = Utils.findRequiredViewAsType(source, R.id.tv_doorbell, "field 'mTvDoorbell'", TextView.class);
    target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'mTvCamera'", TextView.class);
    target.mTvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mTvPackage'", TextView.class);
    target.mTvSmartDoor = Utils.findRequiredViewAsType(source, R.id.tv_smart_door, "field 'mTvSmartDoor'", TextView.class);
    target.mTvLampType = Utils.findRequiredViewAsType(source, R.id.tv_lamp_type, "field 'mTvLampType'", TextView.class);
    target.mTvVphoto = Utils.findRequiredViewAsType(source, R.id.tv_vphoto, "field 'mTvVphoto'", TextView.class);
    target.mLlDoorbell = Utils.findRequiredViewAsType(source, R.id.ll_doorbell, "field 'mLlDoorbell'", LinearLayout.class);
    target.mSlCamera = Utils.findRequiredViewAsType(source, R.id.sl_camera, "field 'mSlCamera'", ScrollView.class);
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    target.mLlSmartDoor = Utils.findRequiredViewAsType(source, R.id.ll_smart_door, "field 'mLlSmartDoor'", LinearLayout.class);
    target.mLlLamp = Utils.findRequiredViewAsType(source, R.id.ll_lamp, "field 'mLlLamp'", LinearLayout.class);
    target.mLlLVphoto = Utils.findRequiredViewAsType(source, R.id.ll_vphoto, "field 'mLlLVphoto'", LinearLayout.class);

    // Each id must exist in the layout. A view needs its id here to reach target.onClick. Some
    // ids, such as tv_doorbell, tv_camera and right_img, are also bound as fields above, so the
    // same view is both a field and a click source.
    int[] ids = {
        R.id.tv_doorbell, R.id.tv_5103_zc, R.id.tv_5103_zm, R.id.tv_5836, R.id.tv_t5842jdb,
        R.id.tv_vphoto_suit, R.id.tv_wifi, R.id.tv_s_wifi, R.id.tv_lan_, R.id.tv_battery_camera,
        R.id.tv_smart_door, R.id.tv_4g, R.id.tv_battery_camera_4g, R.id.tv_door_bt, R.id.tv_lamp_,
        R.id.tv_lamp_type, R.id.iv_notice, R.id.right_img, R.id.tv_camera, R.id.tv_5808,
        R.id.tv_new, R.id.tv_package, R.id.tv_5902, R.id.tv_solar_energy, R.id.tv_7131,
        R.id.tv_5910, R.id.tv_5900, R.id.tv_5880, R.id.tv_5703, R.id.tv_gun_camera,
        R.id.tv_GD8202, R.id.tv_T5910JEA, R.id.tv_5936, R.id.tv_5810, R.id.tv_5931gce,
        R.id.tv_5833, R.id.tv_5931gcb, R.id.tv_5931jca, R.id.tv_5886_no_temp, R.id.tv_5712,
        R.id.tv_5820, R.id.tv_5708, R.id.tv_5826, R.id.tv_5811, R.id.tv_5825,
        R.id.tv_5821, R.id.tv_5844, R.id.tv_vphoto, R.id.tv_5830, R.id.tv_5933,
        R.id.tv_5933gca,
    };
    // Sized from ids, so adding an id needs no other change here or in unbind.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The error text names only the method, because these views are not stored on the target.
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // A new listener per view; all call the same target.onClick, which tells them apart by p0.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SelectDevTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.mTextTitle = null;
    target.mRlNotice = null;
    target.mToolbar = null;
    target.mRightImg = null;
    target.mTvDoorbell = null;
    target.mTvCamera = null;
    target.mTvPackage = null;
    target.mTvSmartDoor = null;
    target.mTvLampType = null;
    target.mTvVphoto = null;
    target.mLlDoorbell = null;
    target.mSlCamera = null;
    target.mLlPackage = null;
    target.mLlSmartDoor = null;
    target.mLlLamp = null;
    target.mLlLVphoto = null;

    // Walks the same array the constructor filled, so every listener it added is removed before
    // the array is dropped.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
