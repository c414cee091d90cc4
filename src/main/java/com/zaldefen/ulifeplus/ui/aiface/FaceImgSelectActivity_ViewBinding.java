/*
 * Looks up the picture grid under the given root, failing if the id is missing, and clears the
 * field again on unbind, which may run only once.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the picture grid.
 */
public class FaceImgSelectActivity_ViewBinding implements Unbinder {
  private FaceImgSelectActivity target;

  public FaceImgSelectActivity_ViewBinding(FaceImgSelectActivity target) {
    // Uses the activity's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FaceImgSelectActivity_ViewBinding(final FaceImgSelectActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaceImgSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
