/*
 * Butter Knife binding: the constructor finds the four @BindView views in source and assigns them
 * to the fragment's fields, throwing if any view is missing or has the wrong type. unbind clears
 * those fields and may run only once.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiPackageFragment_ViewBinding implements Unbinder {
  private AiPackageFragment target;

  @UiThread
  public AiPackageFragment_ViewBinding(AiPackageFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ai_package_layout, "field 'mLayout'", LinearLayout.class);
    target.notAlgorithm = Utils.findRequiredViewAsType(source, R.id.not_algorithm, "field 'notAlgorithm'", TextView.class);
    target.notSupport = Utils.findRequiredViewAsType(source, R.id.not_support, "field 'notSupport'", TextView.class);
    target.rvAllPackage = Utils.findRequiredViewAsType(source, R.id.rv_all_package, "field 'rvAllPackage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiPackageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.notAlgorithm = null;
    target.notSupport = null;
    target.rvAllPackage = null;
  }
}
