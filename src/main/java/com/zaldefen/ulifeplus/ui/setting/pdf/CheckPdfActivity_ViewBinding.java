/*
 * Connects CheckPdfActivity's view fields to its layout and sends clicks on the select, delete and
 * share views to its onClick. The constructor looks up each required view in the source view and
 * stops with an error when one is missing. unbind nulls the fields and removes the listeners.
 * unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.pdf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CheckPdfActivity_ViewBinding implements Unbinder {
  private CheckPdfActivity target;

  private View viewRightText;

  private View viewPdfDelete;

  private View viewPdfShare;

  /**
   * Uses the window's decor view as the source, so the content view must already be set.
   */
  public CheckPdfActivity_ViewBinding(CheckPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckPdfActivity_ViewBinding(final CheckPdfActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPdfRecycler = Utils.findRequiredViewAsType(source, R.id.rv_pdf_list, "field 'mPdfRecycler'", RecyclerView.class);
    target.mPdfSetting = Utils.findRequiredViewAsType(source, R.id.ll_pdf_delete_share, "field 'mPdfSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pdf_delete, "method 'onClick'");
    viewPdfDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pdf_share, "method 'onClick'");
    viewPdfShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPdfActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mPdfRecycler = null;
    target.mPdfSetting = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewPdfDelete.setOnClickListener(null);
    viewPdfDelete = null;
    viewPdfShare.setOnClickListener(null);
    viewPdfShare = null;
  }
}
