/*
 * Connects a FaceDetailActivity to its layout and routes its clicks to the activity's onClick
 * method, then undoes both on unbind. The constructor looks up each view by id under a root view,
 * using ButterKnife's Utils, which fails if a required view is missing or has the wrong type. It
 * stores the view in the matching target field. For clickable views it also installs a
 * DebouncingOnClickListener and keeps the view in one of the numerically named fields. unbind may
 * run once, after construction: it clears the target fields, detaches every stored listener and
 * drops those references.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class FaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private FaceDetailActivity target;

  /**
   * Each numerically named View field holds a view that was given a click listener, so unbind can
   * detach it later. Only views with an onClick binding get one; there are 15 in all.
   */
  private View view2131755359;

  private View view2131755403;

  private View view2131755404;

  private View view2131755413;

  private View view2131755415;

  private View view2131755416;

  private View view2131755417;

  private View view2131755418;

  private View view2131755419;

  private View view2131755420;

  private View view2131755421;

  private View view2131755422;

  private View view2131755424;

  private View view2131755425;

  private View view2131755408;

  /**
   * Uses the activity window's decor view as the root for every lookup, so the activity's content
   * views must already be in the window when this runs.
   */
  public FaceDetailActivity_ViewBinding(FaceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches under source. A missing id makes the lookup throw, and the description
   * string names the field or method in that error. If a lookup throws partway through, the target
   * fields assigned before it stay set.
   */
  public FaceDetailActivity_ViewBinding(final FaceDetailActivity target, View source) {
    this.target = target;

    // Reused for each lookup that both fills a field and needs a listener, before it is saved in
    // its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    view2131755359 = view;
    // Every listener forwards to the single target.onClick, so that method must tell views apart
    // by the View it is passed. DebouncingOnClickListener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face1, "field 'iv_face1' and method 'onClick'");
    target.iv_face1 = Utils.castView(view, R.id.iv_face1, "field 'iv_face1'", ImageView.class);
    view2131755403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face2, "field 'iv_face2' and method 'onClick'");
    target.iv_face2 = Utils.castView(view, R.id.iv_face2, "field 'iv_face2'", ImageView.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener, so unbind nulls them but has
    // nothing to detach.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rdg_sex = Utils.findRequiredViewAsType(source, R.id.rdg_sex, "field 'rdg_sex'", RadioGroup.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
    target.sb_push = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sb_push'", SwitchButton.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow_tag, "field 'iv_arrow_tag' and method 'onClick'");
    target.iv_arrow_tag = Utils.castView(view, R.id.iv_arrow_tag, "field 'iv_arrow_tag'", ImageView.class);
    view2131755413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The run from tv_family to tv_custom repeats the field-plus-listener pattern, and every
    // listener lands in the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_family, "field 'tv_family' and method 'onClick'");
    target.tv_family = Utils.castView(view, R.id.tv_family, "field 'tv_family'", TextView.class);
    view2131755415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tv_friend' and method 'onClick'");
    target.tv_friend = Utils.castView(view, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    view2131755416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relative, "field 'tv_relative' and method 'onClick'");
    target.tv_relative = Utils.castView(view, R.id.tv_relative, "field 'tv_relative'", TextView.class);
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_neighbor, "field 'tv_neighbor' and method 'onClick'");
    target.tv_neighbor = Utils.castView(view, R.id.tv_neighbor, "field 'tv_neighbor'", TextView.class);
    view2131755418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expressage, "field 'tv_expressage' and method 'onClick'");
    target.tv_expressage = Utils.castView(view, R.id.tv_expressage, "field 'tv_expressage'", TextView.class);
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_out, "field 'tv_take_out' and method 'onClick'");
    target.tv_take_out = Utils.castView(view, R.id.tv_take_out, "field 'tv_take_out'", TextView.class);
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tenement, "field 'tv_tenement' and method 'onClick'");
    target.tv_tenement = Utils.castView(view, R.id.tv_tenement, "field 'tv_tenement'", TextView.class);
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tv_custom' and method 'onClick'");
    target.tv_custom = Utils.castView(view, R.id.tv_custom, "field 'tv_custom'", TextView.class);
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only bindings, like the earlier run of EditText, RadioGroup and Spinner lookups.
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_merge, "field 'll_merge' and method 'onClick'");
    target.ll_merge = Utils.castView(view, R.id.ll_merge, "field 'll_merge'", LinearLayout.class);
    // ll_merge goes into view2131755425, although that field is declared after view2131755424.
    // unbind pairs each view field with its listener by name, so this order does not matter.
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_merge and ll_record get a listener only, and no target field is assigned for them here.
    // view2131755424 and view2131755408 are the only references this class keeps to them.
    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'onClick'");
    view2131755424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    view2131755408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call sets this.target to null
   * before doing anything else.
   */
  @Override
  public void unbind() {
    // Copies target into a local so the field can be cleared first; the remaining steps then work
    // through the local.
    FaceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every target field the constructor assigned. tv_merge and ll_record have no line here
    // because no field was assigned for them.
    target.right_text = null;
    target.iv_face1 = null;
    target.iv_face2 = null;
    target.et_name = null;
    target.rdg_sex = null;
    target.rb_male = null;
    target.rb_female = null;
    target.spi_type = null;
    target.tv_lasttime = null;
    target.tv_frequency = null;
    target.sb_push = null;
    target.ll_tag = null;
    target.iv_arrow_tag = null;
    target.tv_family = null;
    target.tv_friend = null;
    target.tv_relative = null;
    target.tv_neighbor = null;
    target.tv_expressage = null;
    target.tv_take_out = null;
    target.tv_tenement = null;
    target.tv_custom = null;
    target.et_tag = null;
    target.tv_device_name = null;
    target.ll_merge = null;

    // Removes each stored listener, since each anonymous listener captures target, and then drops
    // the view reference. All 15 fields are non-null here because unbind can only be reached on an
    // instance whose constructor finished.
    view2131755359.setOnClickListener(null);
    view2131755359 = null;
    view2131755403.setOnClickListener(null);
    view2131755403 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755413.setOnClickListener(null);
    view2131755413 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755417.setOnClickListener(null);
    view2131755417 = null;
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;
    view2131755424.setOnClickListener(null);
    view2131755424 = null;
    view2131755408.setOnClickListener(null);
    view2131755408 = null;
  }
}
