/*
 * Binds the alarm snapshot screen's views into its activity: thirteen views are looked up in the
 * source and assigned to the activity's fields. Six clickable ids get debounced listeners that all
 * call the activity's onClick, which tells them apart by view id. The unbind method clears the
 * fields and listeners once.
 */
package com.zaldefen.ulifeplus.ui.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.IntelligentImg;

public class IntelligentImgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private IntelligentImgActivity target;

  /**
   * Each of these six views is kept only so unbind can remove its listener.
   */
  private View ivBackClickView;

  private View rightTextClickView;

  private View ibtnPlayScreenClickView;

  private View backImgClickView;

  private View ivDownloadClickView;

  private View ibtnCameraClickView;

  public IntelligentImgActivity_ViewBinding(IntelligentImgActivity target) {
    // The decor view is the lookup root, so required ids can be anywhere in the window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public IntelligentImgActivity_ViewBinding(final IntelligentImgActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", IntelligentImg.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    // The view is looked up untyped so the same instance can be cast into its field and given a
    // listener. If the id is missing or the type is wrong, ButterKnife throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // Debounced listeners ignore a click that comes before the previous click's reset has run on
    // the main thread, so a quick double tap reaches onClick only once.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mFlDownload = Utils.findRequiredViewAsType(source, R.id.fl_download, "field 'mFlDownload'", FrameLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_type_info, "field 'mTvTypeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three views have no field in the activity; only their listeners are bound, so
    // their references exist just for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    ivDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_camera, "method 'onClick'");
    ibtnCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntelligentImgActivity target = this.target;
    // A second unbind fails fast rather than dereferencing listener views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvImg = null;
    target.mIvBack = null;
    target.mRlMain = null;
    target.mToolBar = null;
    target.mRightText = null;
    target.mRightImg = null;
    target.mFlDownload = null;
    target.mTvTime = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvTypeInfo = null;
    target.mIbtnPlayScreen = null;

    // Listeners are detached before the views are dropped, so the anonymous listeners no longer
    // keep the activity reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    ibtnPlayScreenClickView.setOnClickListener(null);
    ibtnPlayScreenClickView = null;
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    ivDownloadClickView.setOnClickListener(null);
    ivDownloadClickView = null;
    ibtnCameraClickView.setOnClickListener(null);
    ibtnCameraClickView = null;
  }
}
