/*
 * Connects an AiPurifierActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id and stores it in the activity's field. Debounced click listeners on five
 * views all forward to the activity's single onClick, which tells the views apart by id. Those
 * five views are also kept here so that unbind can detach their listeners. unbind works once: it
 * clears the activity's view fields and listeners, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.play.purifier;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ColorRingView;
import com.zaldefen.ulifeplus.views.ColorShaderGattView;
import com.zaldefen.ulifeplus.views.ItemFunctionCard;

public class AiPurifierActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private AiPurifierActivity target;

  /**
   * Held only so unbind can remove this view's click listener without going through the activity's
   * field.
   */
  private View rightImgView;

  private View btnPurifyView;

  private View btnSleepView;

  /**
   * img_close and img_purifier_off have no activity field, so these two references are the only
   * handle on them for unbind.
   */
  private View imgCloseView;

  private View imgPurifierOffView;

  public AiPurifierActivity_ViewBinding(AiPurifierActivity target) {
    // Searches the window's decor view, so every id is looked up across the whole activity window;
    // the content view must already be set, or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  public AiPurifierActivity_ViewBinding(final AiPurifierActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names the field and method from this
    // description string when the id is absent, so a layout missing any of these ids fails at bind
    // time rather than with a later null.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mImgRight' and method 'onClick'");
    // castView throws if the view is not an ImageView; the same view object is stored in the field
    // and given the listener.
    target.mImgRight = Utils.castView(view, R.id.right_img, "field 'mImgRight'", ImageView.class);
    rightImgView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap normally reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so findRequiredViewAsType does the lookup and the cast in one
    // call.
    target.mTvUg = Utils.findRequiredViewAsType(source, R.id.tv_ug, "field 'mTvUg'", TextView.class);
    target.mTvMp = Utils.findRequiredViewAsType(source, R.id.tv_mp, "field 'mTvMp'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
    target.mSbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'mSbVolume'", SeekBar.class);
    target.mSbBrt = Utils.findRequiredViewAsType(source, R.id.sb_brt, "field 'mSbBrt'", SeekBar.class);
    target.mTvBrt = Utils.findRequiredViewAsType(source, R.id.tv_brt, "field 'mTvBrt'", TextView.class);
    target.mLcColor = Utils.findRequiredViewAsType(source, R.id.lc_light_color, "field 'mLcColor'", ColorShaderGattView.class);
    target.mIfLaser = Utils.findRequiredViewAsType(source, R.id.if_laser, "field 'mIfLaser'", ItemFunctionCard.class);
    target.mIfPurify = Utils.findRequiredViewAsType(source, R.id.if_purify, "field 'mIfPurify'", ItemFunctionCard.class);
    target.mIfNightLight = Utils.findRequiredViewAsType(source, R.id.if_night_light, "field 'mIfNightLight'", ItemFunctionCard.class);
    target.mIfNebula = Utils.findRequiredViewAsType(source, R.id.if_nebula, "field 'mIfNebula'", ItemFunctionCard.class);
    target.mIfUvc = Utils.findRequiredViewAsType(source, R.id.if_uvc, "field 'mIfUvc'", ItemFunctionCard.class);
    view = Utils.findRequiredView(source, R.id.btn_purify, "field 'mBtnPurify' and method 'onClick'");
    target.mBtnPurify = Utils.castView(view, R.id.btn_purify, "field 'mBtnPurify'", Button.class);
    btnPurifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep, "field 'mBtnSleep' and method 'onClick'");
    target.mBtnSleep = Utils.castView(view, R.id.btn_sleep, "field 'mBtnSleep'", Button.class);
    btnSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGlStatus = Utils.findRequiredViewAsType(source, R.id.gl_status, "field 'mGlStatus'", Group.class);
    target.mGlOff = Utils.findRequiredViewAsType(source, R.id.gl_dev_off, "field 'mGlOff'", Group.class);
    target.mCrvColor = Utils.findRequiredViewAsType(source, R.id.crv_color, "field 'mCrvColor'", ColorRingView.class);
    // Bound for its click only: the activity gets no field for this view, which is why the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_purifier_off, "method 'onClick'");
    imgPurifierOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiPurifierActivity target = this.target;
    // target is cleared before anything else, so a later call sees null and throws here instead of
    // touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the activity's view fields gives a NullPointerException.
    target.mImgRight = null;
    target.mTvUg = null;
    target.mTvMp = null;
    target.mTvVolume = null;
    target.mSbVolume = null;
    target.mSbBrt = null;
    target.mTvBrt = null;
    target.mLcColor = null;
    target.mIfLaser = null;
    target.mIfPurify = null;
    target.mIfNightLight = null;
    target.mIfNebula = null;
    target.mIfUvc = null;
    target.mBtnPurify = null;
    target.mBtnSleep = null;
    target.mGlStatus = null;
    target.mGlOff = null;
    target.mCrvColor = null;

    // Listeners are removed through the saved references, because the activity fields were nulled
    // just above.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    btnPurifyView.setOnClickListener(null);
    btnPurifyView = null;
    btnSleepView.setOnClickListener(null);
    btnSleepView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgPurifierOffView.setOnClickListener(null);
    imgPurifierOffView = null;
  }
}
