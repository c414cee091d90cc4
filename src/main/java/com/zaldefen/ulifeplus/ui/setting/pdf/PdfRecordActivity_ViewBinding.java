/*
 * Connects PdfRecordActivity's two items to its onClick. The constructor finds item_make and
 * item_history under the root, attaches debounced listeners that forward the clicked view, and
 * keeps both views so unbind() can detach them. Construction throws if either id is missing.
 */
package com.zaldefen.ulifeplus.ui.setting.pdf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PdfRecordActivity_ViewBinding implements Unbinder {
  private PdfRecordActivity target;

  private View itemMakeView;

  private View itemHistoryView;

  public PdfRecordActivity_ViewBinding(PdfRecordActivity target) {
    // Looks up ids under the decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public PdfRecordActivity_ViewBinding(final PdfRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException mentioning onClick if item_make is missing from the layout.
    view = Utils.findRequiredView(source, R.id.item_make, "method 'onClick'");
    itemMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_history, "method 'onClick'");
    itemHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PdfRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener releases the activity captured by its anonymous listener.
    itemMakeView.setOnClickListener(null);
    itemMakeView = null;
    itemHistoryView.setOnClickListener(null);
    itemHistoryView = null;
  }
}
