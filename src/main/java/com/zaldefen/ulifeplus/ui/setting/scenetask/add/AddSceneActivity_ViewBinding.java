/*
 * Connects AddSceneActivity's bound fields and its click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each id under the source view and stores it in
 * the matching field; for the four clickable ids it also keeps the view and attaches a
 * DebouncingOnClickListener that calls target.onClick. unbind reverses both steps and may run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  private View rightTextClick;
  private View sceneNameClick;
  private View addSceneClick;
  private View addConditionClick;

  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    // The single-argument form searches the whole window through its decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    // The findRequired helpers fail with the quoted description when the id is missing or has the
    // wrong type, which names the field to check in the layout.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
    View view;
    // Each clickable view is looked up once, used both as the field and as the listener host, and
    // kept in a Click field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'textViewRight' and method 'onClick'");
    target.textViewRight = Utils.castView(view, R.id.right_text, "field 'textViewRight'", TextView.class);
    rightTextClick = view;
    // All four listeners call the same onClick, which tells them apart by view id; the debouncing
    // listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvSensorList = Utils.findRequiredViewAsType(source, R.id.lv_sensor_list, "field 'lvSensorList'", ListView.class);
    target.lvConditionList = Utils.findRequiredViewAsType(source, R.id.lv_condition_list, "field 'lvConditionList'", ListView.class);
    target.tvNoSensor = Utils.findRequiredViewAsType(source, R.id.tv_no_sensor, "field 'tvNoSensor'", TextView.class);
    target.tvNoCondition = Utils.findRequiredViewAsType(source, R.id.tv_no_condition, "field 'tvNoCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scene_name, "field 'tvSceneName' and method 'onClick'");
    target.tvSceneName = Utils.castView(view, R.id.scene_name, "field 'tvSceneName'", SettingItemView.class);
    sceneNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSceneTaskDelete = Utils.findRequiredViewAsType(source, R.id.tv_scene_task_delete, "field 'tvSceneTaskDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_scene, "field 'sivAddScene' and method 'onClick'");
    target.sivAddScene = Utils.castView(view, R.id.add_scene, "field 'sivAddScene'", SettingItemView.class);
    addSceneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_condition, "field 'sivAddCondition' and method 'onClick'");
    target.sivAddCondition = Utils.castView(view, R.id.add_condition, "field 'sivAddCondition'", SettingItemView.class);
    addConditionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    // A second unbind throws instead of running again on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbind.
    target.textViewTitle = null;
    target.textViewRight = null;
    target.lvSensorList = null;
    target.lvConditionList = null;
    target.tvNoSensor = null;
    target.tvNoCondition = null;
    target.tvSceneName = null;
    target.tvSceneTaskDelete = null;
    target.sivAddScene = null;
    target.sivAddCondition = null;

    // Listeners are removed as well, because each one holds a reference to the activity.
    rightTextClick.setOnClickListener(null);
    rightTextClick = null;
    sceneNameClick.setOnClickListener(null);
    sceneNameClick = null;
    addSceneClick.setOnClickListener(null);
    addSceneClick = null;
    addConditionClick.setOnClickListener(null);
    addConditionClick = null;
  }
}
