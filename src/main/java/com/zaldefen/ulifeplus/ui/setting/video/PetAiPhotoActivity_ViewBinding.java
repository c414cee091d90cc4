/*
 * Wires PetAiPhotoActivity's views the way ButterKnife bindings do. The constructor looks up each
 * required view by id under the given root, casts it and assigns the matching activity field. It
 * also attaches debouncing click listeners to the right text, download, delete and share views,
 * all of which forward to onClick. Those four views are kept so that unbind can detach their
 * listeners. unbind clears every field and listener and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class PetAiPhotoActivity_ViewBinding implements Unbinder {
  private PetAiPhotoActivity target;

  private View viewRightText;

  private View viewDownload;

  private View viewDelete;

  private View viewShare;

  public PetAiPhotoActivity_ViewBinding(PetAiPhotoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PetAiPhotoActivity_ViewBinding(final PetAiPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    // DebouncingOnClickListener ignores a rapid repeat click before forwarding, which comes on top
    // of onClick's own multipleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    target.mLlNoVideo = Utils.findRequiredViewAsType(source, R.id.ll_no_video, "field 'mLlNoVideo'", LinearLayout.class);
    target.mAssetGrid = Utils.findRequiredViewAsType(source, R.id.asset_grid, "field 'mAssetGrid'", StickyGridHeadersGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetAiPhotoActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mLlMain = null;
    target.mLlBottom = null;
    target.mLlNoDevice = null;
    target.mLlNoVideo = null;
    target.mAssetGrid = null;

    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
