/*
 * Fills the fragment's four annotated view fields from the inflated layout, failing if an ID is
 * missing or has the wrong view type. unbind sets those fields and the stored fragment to null so
 * the views can be released. A second call throws IllegalStateException because the stored
 * fragment is already null.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.youth.banner.Banner;

public class AiStoreFragment_ViewBinding implements Unbinder {
  private AiStoreFragment target;

  @UiThread
  public AiStoreFragment_ViewBinding(AiStoreFragment target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.rvAiStore = Utils.findRequiredViewAsType(source, R.id.recycle_ai_store, "field 'rvAiStore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call is caught by the check above.
    this.target = null;

    target.mTextTitle = null;
    target.mBackImg = null;
    target.mBanner = null;
    target.rvAiStore = null;
  }
}
