/*
 * Looks up the scene list activity's title text, right-hand image and scene ListView under
 * text_title, right_img and lv_scene, and stores them in its fields. By default it searches the
 * window's decor view. unbind clears all three fields.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SceneTaskListActivity_ViewBinding implements Unbinder {
  private SceneTaskListActivity target;

  /**
   * Convenience constructor that searches the activity's whole window.
   */
  public SceneTaskListActivity_ViewBinding(SceneTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneTaskListActivity_ViewBinding(SceneTaskListActivity target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.lvSceneList = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'lvSceneList'", ListView.class);
  }

  @Override
  public void unbind() {
    SceneTaskListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.rightImg = null;
    target.lvSceneList = null;
  }
}
