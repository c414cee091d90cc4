/*
 * Assigns the face list, add button and empty text to the activity fields by id. No click
 * listeners are set here, so unbind only nulls the three fields and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the face list, its add button and the empty text.
 */
public class FacesActivity_ViewBinding implements Unbinder {
  private FacesActivity target;

  public FacesActivity_ViewBinding(FacesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacesActivity_ViewBinding(final FacesActivity target, View source) {
    this.target = target;

    // Each lookup fails right away if its id is absent from the layout or the view is not of the
    // stated type, so a layout change shows up as soon as the activity binds.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    FacesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mBtnAdd = null;
    target.mTvEmpty = null;
  }
}
