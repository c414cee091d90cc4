/*
 * Binds the views of AlbumBabyFragment's layout into its fields and sends clicks on the download,
 * delete, share and back views to its onClick method. The constructor must run before those fields
 * are used. unbind reverses it once, clearing the fields and detaching every click listener it
 * set.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.youth.banner.Banner;

public class AlbumBabyFragment_ViewBinding implements Unbinder {
  private AlbumBabyFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners; share and back have no
   * fragment field.
   */
  private View mDownloadView;

  private View mDeleteView;

  private View mShareView;

  private View mBackView;

  public AlbumBabyFragment_ViewBinding(final AlbumBabyFragment target, View source) {
    this.target = target;

    // Each findRequired call throws if the layout lacks the id or the view has another type, so a
    // layout change fails at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mIvDownload' and method 'onClick'");
    target.mIvDownload = Utils.castView(view, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    mDownloadView = view;
    // The debouncing listener drops repeat clicks that come before the main thread re-enables it,
    // so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    mShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumBabyFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTextTitle = null;
    target.mIvDownload = null;
    target.mIvDelete = null;
    target.mBanner = null;

    mDownloadView.setOnClickListener(null);
    mDownloadView = null;
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
