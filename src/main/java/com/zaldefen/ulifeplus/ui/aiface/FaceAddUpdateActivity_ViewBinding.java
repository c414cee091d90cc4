/*
 * Wires the face editor's views into its activity fields and its clicks into one onClick, then
 * undoes all of it in unbind. Views are looked up under a root view, and each required id must be
 * present. Clickable views are also kept in private fields so their listeners can be cleared
 * later. unbind may run once; afterwards target is null.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * Binds the face editor's rows, pictures and buttons; the back icon, the role and note rows, the head picture, the add-picture icon and the bottom button route their clicks to onClick.
 */
public class FaceAddUpdateActivity_ViewBinding implements Unbinder {
  private FaceAddUpdateActivity target;

  private View backImgView;

  private View ivfsFlagView;

  private View ivfsBeizhuView;

  private View ivFaceView;

  private View ivAddPicView;

  private View btnAddView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public FaceAddUpdateActivity_ViewBinding(FaceAddUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceAddUpdateActivity_ViewBinding(final FaceAddUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mIvfsMotionAlarm = Utils.findRequiredViewAsType(source, R.id.ivfs_motion_alarm, "field 'mIvfsMotionAlarm'", ItemViewForSetting.class);
    target.mRvPics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'mRvPics'", RecyclerView.class);
    // The back icon has no activity field; backImgView is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    // Each click goes through a debouncing listener, so a tap arriving right after another is
    // dropped before onClick sees it. onClick must tell the source apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivfs_flag, "field 'mIvfsFlag' and method 'onClick'");
    // castView checks that the found view has the field's type and fails with the given
    // description if it does not.
    target.mIvfsFlag = Utils.castView(view, R.id.ivfs_flag, "field 'mIvfsFlag'", ItemViewForSetting.class);
    ivfsFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivfs_beizhu, "field 'mIvfsBeizhu' and method 'onClick'");
    target.mIvfsBeizhu = Utils.castView(view, R.id.ivfs_beizhu, "field 'mIvfsBeizhu'", ItemViewForSetting.class);
    ivfsBeizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id iv_face_ ends in an underscore, and the layout must use the same name.
    view = Utils.findRequiredView(source, R.id.iv_face_, "field 'mIvFace' and method 'onClick'");
    target.mIvFace = Utils.castView(view, R.id.iv_face_, "field 'mIvFace'", ImageView.class);
    ivFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onClick'");
    target.mIvAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceAddUpdateActivity target = this.target;
    // A second call to unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.mBtnAdd = null;
    target.mIvfsFlag = null;
    target.mIvfsBeizhu = null;
    target.mIvfsMotionAlarm = null;
    target.mIvAddPic = null;
    target.mIvFace = null;
    target.mRvPics = null;

    // Each listener captures target, so removing them drops the last link from the views back to
    // the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    ivfsFlagView.setOnClickListener(null);
    ivfsFlagView = null;
    ivfsBeizhuView.setOnClickListener(null);
    ivfsBeizhuView = null;
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
