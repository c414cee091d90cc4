/*
 * Attaches the four extra buttons of SelectDevTypeActivityCM to its onClick, on top of the base
 * class's bindings, and removes them again on unbind. The constructor first runs the base binding,
 * then finds each extra view in the given root and attaches a debouncing listener that calls
 * target.onClick. unbind reverses this by detaching the listeners and dropping the references
 * before delegating to the base unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SelectDevTypeActivityCM_ViewBinding extends SelectDevTypeActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private SelectDevTypeActivityCM target;

  /**
   * Each extra view is kept so unbind can remove its listener.
   */
  private View view5104;

  private View view5842;

  private View viewSolarEnergy4g;

  private View viewVphotoFrame;

  public SelectDevTypeActivityCM_ViewBinding(SelectDevTypeActivityCM target) {
    // For an activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDevTypeActivityCM_ViewBinding(final SelectDevTypeActivityCM target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The string names the bound method for the error raised if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_5104, "method 'onClick'");
    view5104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the subclass override, which handles the four extra ids itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5842, "method 'onClick'");
    view5842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_solar_energy_4g, "method 'onClick'");
    viewSolarEnergy4g = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vphoto_frame, "method 'onClick'");
    viewVphotoFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view5104.setOnClickListener(null);
    view5104 = null;
    view5842.setOnClickListener(null);
    view5842 = null;
    viewSolarEnergy4g.setOnClickListener(null);
    viewSolarEnergy4g = null;
    viewVphotoFrame.setOnClickListener(null);
    viewVphotoFrame = null;

    // The base bindings are released last, after this class's own listeners are detached.
    super.unbind();
  }
}
