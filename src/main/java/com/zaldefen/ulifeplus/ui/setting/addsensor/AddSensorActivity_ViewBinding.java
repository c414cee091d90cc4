/*
 * Binds the views of AddSensorActivity to its fields and routes clicks on the door, infrared,
 * sound and SOS entries to the activity's single onClick method. The constructor must run after
 * the activity's layout is set, because every lookup here is required. unbind reverses the work:
 * it nulls the activity's view fields and detaches the four click listeners. unbind may be called
 * only once per binding.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddSensorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already cleared.
   */
  private AddSensorActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners and release
   * them.
   */
  private View view7f0a01b1;

  private View view7f0a0319;

  private View view7f0a07b1;

  private View view7f0a07b0;

  public AddSensorActivity_ViewBinding(AddSensorActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddSensorActivity_ViewBinding(final AddSensorActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws; the quoted text names
    // the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.listDoor = Utils.findRequiredViewAsType(source, R.id.list_door, "field 'listDoor'", ListView.class);
    target.listInfrared = Utils.findRequiredViewAsType(source, R.id.list_infrared, "field 'listInfrared'", ListView.class);
    target.listSound = Utils.findRequiredViewAsType(source, R.id.list_sound, "field 'listSound'", ListView.class);
    target.listSos = Utils.findRequiredViewAsType(source, R.id.list_sos, "field 'listSos'", ListView.class);
    target.tvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'tvAddStatus'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.door_sensor, "method 'onClick'");
    view7f0a01b1 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // double tap calls onClick once; all four entries share onClick, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infrared_sensor, "method 'onClick'");
    view7f0a0319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_sensor, "method 'onClick'");
    view7f0a07b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sos_sensor, "method 'onClick'");
    view7f0a07b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSensorActivity target = this.target;
    // Taking the target into a local variable and nulling the field first makes a second call fail
    // here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.listDoor = null;
    target.listInfrared = null;
    target.listSound = null;
    target.listSos = null;
    target.tvAddStatus = null;
    target.swipeRefreshLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view7f0a01b1.setOnClickListener(null);
    view7f0a01b1 = null;
    view7f0a0319.setOnClickListener(null);
    view7f0a0319 = null;
    view7f0a07b1.setOnClickListener(null);
    view7f0a07b1 = null;
    view7f0a07b0.setOnClickListener(null);
    view7f0a07b0 = null;
  }
}
