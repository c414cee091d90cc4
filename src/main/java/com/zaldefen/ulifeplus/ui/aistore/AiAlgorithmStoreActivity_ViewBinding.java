/*
 * Connects the local algorithm page's title and recycler view to the activity's fields. A missing
 * view or a view of the wrong type throws during binding. unbind clears both fields and throws if
 * it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiAlgorithmStoreActivity_ViewBinding implements Unbinder {
  private AiAlgorithmStoreActivity target;

  /**
   * Searches the window's decor view for the bound ids.
   */
  public AiAlgorithmStoreActivity_ViewBinding(AiAlgorithmStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AiAlgorithmStoreActivity_ViewBinding(AiAlgorithmStoreActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvTitle'", TextView.class);
    target.rvAlgo = Utils.findRequiredViewAsType(source, R.id.rv_algo, "field 'rvAlgo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AiAlgorithmStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvAlgo = null;
  }
}
