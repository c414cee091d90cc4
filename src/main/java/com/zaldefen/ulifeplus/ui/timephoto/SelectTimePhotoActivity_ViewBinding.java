/*
 * Binds the five chooser buttons of the activity's layout to its onClick method and can undo that
 * binding. The two-argument constructor looks up each id under a root view, keeps the found view,
 * and sets a listener that forwards clicks. unbind clears those listeners and references, and it
 * may run only once, because target is nulled on the first call.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SelectTimePhotoActivity_ViewBinding implements Unbinder {
  private SelectTimePhotoActivity target;

  private View ibtn1View;
  private View ibtn2View;
  private View ibtn3View;
  private View ibtn4View;
  private View ibtn5View;

  public SelectTimePhotoActivity_ViewBinding(SelectTimePhotoActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTimePhotoActivity_ViewBinding(final SelectTimePhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.ibtn_1, "method 'onClick'");
    ibtn1View = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts only one
    // editor screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_2, "method 'onClick'");
    ibtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_3, "method 'onClick'");
    ibtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_4, "method 'onClick'");
    ibtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_5, "method 'onClick'");
    ibtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings that were already cleared, so a second unbind fails instead of
    // dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous classes that capture the activity, and then the
    // view reference itself is released.
    ibtn1View.setOnClickListener(null);
    ibtn1View = null;
    ibtn2View.setOnClickListener(null);
    ibtn2View = null;
    ibtn3View.setOnClickListener(null);
    ibtn3View = null;
    ibtn4View.setOnClickListener(null);
    ibtn4View = null;
    ibtn5View.setOnClickListener(null);
    ibtn5View = null;
  }
}
