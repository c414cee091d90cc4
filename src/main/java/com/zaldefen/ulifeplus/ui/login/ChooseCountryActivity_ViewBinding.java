/*
 * Finds ChooseCountryActivity's search box, side bar, dialog text, recycler view and title in its
 * layout and stores them in the activity's fields; unbind clears them again. No click listeners
 * are set, so unbind has nothing but fields to undo.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.country.SideBar;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
  private ChooseCountryActivity target;

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCountryActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSideBar = null;
    target.mDialog = null;
    target.mRecyclerView = null;
    target.mTextTitle = null;
  }
}
