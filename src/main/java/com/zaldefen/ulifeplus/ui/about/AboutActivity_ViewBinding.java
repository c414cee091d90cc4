/*
 * Connects AboutActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each id under the source view and assigns the fields. A missing view, or
 * one of the wrong type, fails with a message naming the field. Clicks on five views go to
 * onViewClicked through debounced listeners. unbind clears fields and listeners once, and a second
 * call throws because target is already null.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners.
   */
  private View backView;

  private View userAgreementView;

  private View updateView;

  private View evaluateView;

  private View clearCacheView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView checks for ImageView, naming the
    // field in either error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that come before the previous one has been posted
    // through, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mAboutTvAppName = Utils.findRequiredViewAsType(source, R.id.about_tv_appName, "field 'mAboutTvAppName'", TextView.class);
    target.mAboutTvVersition = Utils.findRequiredViewAsType(source, R.id.about_tv_versition, "field 'mAboutTvVersition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_siv_userAgreement, "field 'mAboutSivUserAgreement' and method 'onViewClicked'");
    target.mAboutSivUserAgreement = Utils.castView(view, R.id.about_siv_userAgreement, "field 'mAboutSivUserAgreement'", SettingItemView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_siv_update, "field 'mAboutSivUpdate' and method 'onViewClicked'");
    target.mAboutSivUpdate = Utils.castView(view, R.id.about_siv_update, "field 'mAboutSivUpdate'", SettingItemView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_siv_evaluate, "field 'mAboutSivEvaluate' and method 'onViewClicked'");
    target.mAboutSivEvaluate = Utils.castView(view, R.id.about_siv_evaluate, "field 'mAboutSivEvaluate'", SettingItemView.class);
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    // The clear-cache row has no field, only a click binding, so it is looked up without a type
    // check.
    view = Utils.findRequiredView(source, R.id.about_siv_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Taking target into a local and nulling the field first makes any later unbind fail
    // immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mAboutTvAppName = null;
    target.mAboutTvVersition = null;
    target.mAboutSivUserAgreement = null;
    target.mAboutSivUpdate = null;
    target.mAboutSivEvaluate = null;
    target.mTvContact = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
