/*
 * Binds an ImgConvertPdfActivity to its layout. The constructor looks up each required view under
 * a root view and stores a typed reference in the matching activity field. It also attaches a
 * debounced click listener to sixteen views: eight photo slots, four next buttons and four cancel
 * buttons. Every one of those listeners forwards to the activity's single onClick(View). The
 * clickable views are also kept in this object's own fields so that unbind() can detach their
 * listeners, and unbind() may run only once after construction.
 */
package com.zaldefen.ulifeplus.ui.setting.pdf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Holds the activity only between construction and unbind(); a null target means the binding has
 * been cleared.
 */
public class ImgConvertPdfActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private ImgConvertPdfActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the activity field mImgSelect1
   * points to the same view.
   */
  private View imgSelectPhoto1View;

  private View imgSelectPhoto2View;

  private View imgSelectPhoto3View;

  private View imgSelectPhoto4View;

  private View imgSelectPhoto5View;

  private View imgSelectPhoto6View;

  private View imgSelectPhoto7View;

  private View imgSelectPhoto8View;

  /**
   * The next and cancel views have no activity field, so these references are the only ones this
   * object holds for them.
   */
  private View next1View;

  private View next2View;

  private View next3View;

  private View next4View;

  private View tvCancel1View;

  private View tvCancel2View;

  private View tvCancel3View;

  private View tvCancel4View;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's layout
   * has been set, otherwise every required lookup fails.
   */
  public ImgConvertPdfActivity_ViewBinding(ImgConvertPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view is not
   * of the expected class. The exception includes the quoted description, so a layout change shows
   * up as a failure here rather than as a null field later.
   */
  public ImgConvertPdfActivity_ViewBinding(final ImgConvertPdfActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field when
    // there is one, saved for unbind, and then given a listener.
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.pdf_make_title, "field 'mToolBar'", Toolbar.class);
    target.mPdf = Utils.findRequiredViewAsType(source, R.id.rl_pdf, "field 'mPdf'", RelativeLayout.class);
    target.mIndicate1 = Utils.findRequiredViewAsType(source, R.id.rl_indicate_1, "field 'mIndicate1'", RelativeLayout.class);
    target.mIndicate2 = Utils.findRequiredViewAsType(source, R.id.rl_indicate_2, "field 'mIndicate2'", RelativeLayout.class);
    target.mIndicate3 = Utils.findRequiredViewAsType(source, R.id.rl_indicate_3, "field 'mIndicate3'", RelativeLayout.class);
    target.mIndicate4 = Utils.findRequiredViewAsType(source, R.id.rl_indicate_4, "field 'mIndicate4'", RelativeLayout.class);
    // Field names and ids differ here: mPdfTitle binds ll_pdf_type_data and mPdfImgSelect binds
    // ll_pdf_select_file, so match by id when editing the layout.
    target.mPdfTitle = Utils.findRequiredViewAsType(source, R.id.ll_pdf_type_data, "field 'mPdfTitle'", LinearLayout.class);
    target.mPdfImgSelect = Utils.findRequiredViewAsType(source, R.id.ll_pdf_select_file, "field 'mPdfImgSelect'", LinearLayout.class);
    target.mPdfExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mPdfExplain'", LinearLayout.class);
    target.mPdfBottom = Utils.findRequiredViewAsType(source, R.id.ll_pdf_bottom, "field 'mPdfBottom'", LinearLayout.class);
    // These EditText fields bind ids with a tv_ prefix; the layout must declare them as EditText
    // or the type check throws.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'mEtName'", EditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.tv_pdf_model, "field 'mEtModel'", EditText.class);
    target.mEtData = Utils.findRequiredViewAsType(source, R.id.tv_pdf_data, "field 'mEtData'", EditText.class);
    target.mEtExplain = Utils.findRequiredViewAsType(source, R.id.et_pdf_explain, "field 'mEtExplain'", EditText.class);
    target.mEtEngineer = Utils.findRequiredViewAsType(source, R.id.et_pdf_engineer, "field 'mEtEngineer'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // the exception.
    view = Utils.findRequiredView(source, R.id.img_select_photo_1, "field 'mImgSelect1' and method 'onClick'");
    // castView works on the view already found instead of searching again, so the field and the
    // listener always share one instance.
    target.mImgSelect1 = Utils.castView(view, R.id.img_select_photo_1, "field 'mImgSelect1'", ImageView.class);
    imgSelectPhoto1View = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, then
    // calls doClick. Each photo, next and cancel view forwards the clicked view to the same
    // target.onClick, which must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_2, "field 'mImgSelect2' and method 'onClick'");
    target.mImgSelect2 = Utils.castView(view, R.id.img_select_photo_2, "field 'mImgSelect2'", ImageView.class);
    imgSelectPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_3, "field 'mImgSelect3' and method 'onClick'");
    target.mImgSelect3 = Utils.castView(view, R.id.img_select_photo_3, "field 'mImgSelect3'", ImageView.class);
    imgSelectPhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_4, "field 'mImgSelect4' and method 'onClick'");
    target.mImgSelect4 = Utils.castView(view, R.id.img_select_photo_4, "field 'mImgSelect4'", ImageView.class);
    imgSelectPhoto4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_5, "field 'mImgSelect5' and method 'onClick'");
    target.mImgSelect5 = Utils.castView(view, R.id.img_select_photo_5, "field 'mImgSelect5'", ImageView.class);
    imgSelectPhoto5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_6, "field 'mImgSelect6' and method 'onClick'");
    target.mImgSelect6 = Utils.castView(view, R.id.img_select_photo_6, "field 'mImgSelect6'", ImageView.class);
    imgSelectPhoto6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_7, "field 'mImgSelect7' and method 'onClick'");
    target.mImgSelect7 = Utils.castView(view, R.id.img_select_photo_7, "field 'mImgSelect7'", ImageView.class);
    imgSelectPhoto7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_photo_8, "field 'mImgSelect8' and method 'onClick'");
    target.mImgSelect8 = Utils.castView(view, R.id.img_select_photo_8, "field 'mImgSelect8'", ImageView.class);
    imgSelectPhoto8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description mentions only the method because this button is not stored in the activity;
    // only the click handler needs it.
    view = Utils.findRequiredView(source, R.id.next_1, "method 'onClick'");
    next1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_2, "method 'onClick'");
    next2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_3, "method 'onClick'");
    next3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_4, "method 'onClick'");
    next4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel buttons follow the same pattern as the next buttons and also reach the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_cancel_1, "method 'onClick'");
    tvCancel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_2, "method 'onClick'");
    tvCancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_3, "method 'onClick'");
    tvCancel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_4, "method 'onClick'");
    tvCancel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below can still
    // reach the activity.
    ImgConvertPdfActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing, so callers
    // must pair each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding counts as cleared as soon as this check
    // passes.
    this.target = null;

    // Drops the activity's references to the bound views so they are no longer reachable through
    // the activity.
    target.mToolBar = null;
    target.mPdf = null;
    target.mIndicate1 = null;
    target.mIndicate2 = null;
    target.mIndicate3 = null;
    target.mIndicate4 = null;
    target.mPdfTitle = null;
    target.mPdfImgSelect = null;
    target.mPdfExplain = null;
    target.mPdfBottom = null;
    target.mEtName = null;
    target.mEtModel = null;
    target.mEtData = null;
    target.mEtExplain = null;
    target.mEtEngineer = null;
    target.mImgSelect1 = null;
    target.mImgSelect2 = null;
    target.mImgSelect3 = null;
    target.mImgSelect4 = null;
    target.mImgSelect5 = null;
    target.mImgSelect6 = null;
    target.mImgSelect7 = null;
    target.mImgSelect8 = null;

    // Removing each listener breaks the view-to-listener-to-activity chain, because each anonymous
    // listener captures target.
    imgSelectPhoto1View.setOnClickListener(null);
    imgSelectPhoto1View = null;
    imgSelectPhoto2View.setOnClickListener(null);
    imgSelectPhoto2View = null;
    imgSelectPhoto3View.setOnClickListener(null);
    imgSelectPhoto3View = null;
    imgSelectPhoto4View.setOnClickListener(null);
    imgSelectPhoto4View = null;
    imgSelectPhoto5View.setOnClickListener(null);
    imgSelectPhoto5View = null;
    imgSelectPhoto6View.setOnClickListener(null);
    imgSelectPhoto6View = null;
    imgSelectPhoto7View.setOnClickListener(null);
    imgSelectPhoto7View = null;
    imgSelectPhoto8View.setOnClickListener(null);
    imgSelectPhoto8View = null;
    next1View.setOnClickListener(null);
    next1View = null;
    next2View.setOnClickListener(null);
    next2View = null;
    next3View.setOnClickListener(null);
    next3View = null;
    next4View.setOnClickListener(null);
    next4View = null;
    tvCancel1View.setOnClickListener(null);
    tvCancel1View = null;
    tvCancel2View.setOnClickListener(null);
    tvCancel2View = null;
    tvCancel3View.setOnClickListener(null);
    tvCancel3View = null;
    tvCancel4View.setOnClickListener(null);
    tvCancel4View = null;
  }
}
