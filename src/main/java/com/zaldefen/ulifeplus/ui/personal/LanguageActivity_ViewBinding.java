/*
 * Connects LanguageActivity's three setting rows to their views and click handling. The
 * constructor looks up each required view by id in the source view, which is the window's decor
 * view when only the activity is given. It casts each view into the matching field and attaches a
 * DebouncingOnClickListener that forwards to LanguageActivity.onClick. unbind undoes this: it
 * clears the target reference and the fields and removes every listener.
 */
package com.zaldefen.ulifeplus.ui.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View itemSysView;
  private View itemCnView;
  private View itemEnView;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Searching the whole window finds the ids anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_sys, "field 'mItemSys' and method 'onClick'");
    target.mItemSys = Utils.castView(view, R.id.item_sys, "field 'mItemSys'", ItemViewForSetting.class);
    itemSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cn, "field 'mItemCn' and method 'onClick'");
    target.mItemCn = Utils.castView(view, R.id.item_cn, "field 'mItemCn'", ItemViewForSetting.class);
    itemCnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_en, "field 'mItemEn' and method 'onClick'");
    target.mItemEn = Utils.castView(view, R.id.item_en, "field 'mItemEn'", ItemViewForSetting.class);
    itemEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call fails here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSys = null;
    target.mItemCn = null;
    target.mItemEn = null;

    itemSysView.setOnClickListener(null);
    itemSysView = null;
    itemCnView.setOnClickListener(null);
    itemCnView = null;
    itemEnView.setOnClickListener(null);
    itemEnView = null;
  }
}
