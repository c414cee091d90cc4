/*
 * Wires a face-combine activity to its layout: each required view is looked up in a source view
 * and stored in the activity's fields, and three views get debounced click listeners that all call
 * the activity's single onClick. The views that carry listeners are also kept here, so unbind can
 * detach those listeners and clear the activity's fields. Construct once per activity and call
 * unbind exactly once; a second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class FaceCombineActivity_ViewBinding implements Unbinder {
  private FaceCombineActivity target;

  private View llRelationView;

  private View btnMergeView;

  private View btnCancelView;

  public FaceCombineActivity_ViewBinding(FaceCombineActivity target) {
    // With no explicit source, the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public FaceCombineActivity_ViewBinding(final FaceCombineActivity target, View source) {
    this.target = target;

    View view;
    target.lrv_ai_list = Utils.findRequiredViewAsType(source, R.id.lrv_ai_list, "field 'lrv_ai_list'", GosSwipeMenuRecyclerView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
    target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", LinearLayout.class);
    // ll_relation is both a field and a click target, so the view is fetched once, cast for the
    // field and reused for the listener; the description string only feeds the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation' and method 'onClick'");
    target.ll_relation =  Utils.castView(view, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
    llRelationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    // btn_merge and btn_cancel have no field on the activity; they are kept only here so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_merge, "method 'onClick'");
    btnMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceCombineActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv_ai_list = null;
    target.mSwipeRefreshLay = null;
    target.spi_type = null;
    target.ll_sure = null;
    target.ll_relation = null;
    target.tv_relation = null;

    // Removing listeners drops the anonymous classes' reference to the activity, which would
    // otherwise outlive it through the views.
    llRelationView.setOnClickListener(null);
    llRelationView = null;
    btnMergeView.setOnClickListener(null);
    btnMergeView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
