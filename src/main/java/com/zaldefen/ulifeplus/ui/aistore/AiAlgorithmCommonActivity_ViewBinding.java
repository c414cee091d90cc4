/*
 * Connects the common algorithm page's views to its fields and sends clicks on download, back and
 * tv_has_algo to its onClick. The one-argument constructor uses the window's decor view as the
 * root to search. Each lookup throws if the id is missing or the view has the wrong type. unbind
 * clears every field and listener and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiAlgorithmCommonActivity_ViewBinding implements Unbinder {
  private AiAlgorithmCommonActivity target;

  /**
   * References to the clickable views are kept so unbind can remove their listeners.
   */
  private View btnDownloadView;

  private View backImgView;

  private View tvHasAlgoView;

  public AiAlgorithmCommonActivity_ViewBinding(AiAlgorithmCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AiAlgorithmCommonActivity_ViewBinding(final AiAlgorithmCommonActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvTitle'", TextView.class);
    target.ivAlgo = Utils.findRequiredViewAsType(source, R.id.iv_algorithm_type, "field 'ivAlgo'", ImageView.class);
    target.tvAlgoName = Utils.findRequiredViewAsType(source, R.id.tv_alg_name, "field 'tvAlgoName'", TextView.class);
    target.tvAlgoDes = Utils.findRequiredViewAsType(source, R.id.tv_alg_des, "field 'tvAlgoDes'", TextView.class);
    target.tvFuncIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_func_introduce, "field 'tvFuncIntroduce'", TextView.class);
    // The description names both the field and the method so that a failed lookup reports what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one is handled,
    // so a double tap does not send two download requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDldCount = Utils.findRequiredViewAsType(source, R.id.tv_dld_count, "field 'tvDldCount'", TextView.class);
    // The back image and tv_has_algo have no field in the activity, so only their click listener
    // is set.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_algo, "method 'onClick'");
    tvHasAlgoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiAlgorithmCommonActivity target = this.target;
    // The target is nulled first, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAlgo = null;
    target.tvAlgoName = null;
    target.tvAlgoDes = null;
    target.tvFuncIntroduce = null;
    target.btnDownload = null;
    target.tvDldCount = null;

    // Removing the listeners releases the anonymous classes, which still hold the activity.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvHasAlgoView.setOnClickListener(null);
    tvHasAlgoView = null;
  }
}
