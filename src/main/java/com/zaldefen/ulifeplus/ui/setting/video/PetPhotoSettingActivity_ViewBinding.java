/*
 * Butter Knife binding for PetPhotoSettingActivity. The constructors look up the push item and the
 * title-bar image in the given view, or in the window's decor view, and store them in the
 * activity's fields, failing if either is missing or has another type.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class PetPhotoSettingActivity_ViewBinding implements Unbinder {
  private PetPhotoSettingActivity target;

  public PetPhotoSettingActivity_ViewBinding(PetPhotoSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PetPhotoSettingActivity_ViewBinding(PetPhotoSettingActivity target, View source) {
    this.target = target;

    target.mPush = Utils.findRequiredViewAsType(source, R.id.item_push_set, "field 'mPush'", ItemViewForSetting.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.right_img_1, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PetPhotoSettingActivity target = this.target;
    // unbind clears target first, so a second call throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPush = null;
    target.imageView = null;
  }
}
