/*
 * Connects FaceSettingActivity's annotated fields and click handler to views in its layout, using
 * ButterKnife helpers. The constructors look up each view by id and assign the four fields. They
 * also route clicks from the seven preset buttons and btn_add to target.onClick. unbind undoes all
 * of this, so the views stop referring to the activity.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class FaceSettingActivity_ViewBinding implements Unbinder {

	private FaceSettingActivity target;

	private View view2131364011;
	private View view2131364207;
	private View view2131364481;
	private View view2131364231;
	private View view2131364485;
	private View view2131364262;
	private View view2131364119;
	private View view2131361954;

	@UiThread
	public FaceSettingActivity_ViewBinding(FaceSettingActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FaceSettingActivity_ViewBinding(final FaceSettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with a message naming the field or method when the id is absent
		// from the layout, so every id listed here must exist in activity_face_setting.
		target.mRl1 = Utils.findRequiredView(source, R.id.rl_1, "field 'mRl1'");
		target.mRlFlag = Utils.findRequiredViewAsType(source, R.id.rv_flag, "field 'mRlFlag'", RecyclerView.class);
		target.mRl2 = Utils.findRequiredView(source, R.id.rl_2, "field 'mRl2'");
		target.mEtFlag = Utils.findRequiredViewAsType(source, R.id.et_flag, "field 'mEtFlag'", EditText.class);
		// Each clickable view is kept in its own field so that unbind can detach its listener
		// later.
		view = Utils.findRequiredView(source, R.id.tv_ba_ba, "method 'onClick'");
		view2131364011 = view;
		// ButterKnife's DebouncingOnClickListener passes clicks to doClick and ignores repeats
		// that come too close together. Every button here ends in the same onClick, which tells
		// them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_ma_ma, "method 'onClick'");
		view2131364207 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_ye_ye, "method 'onClick'");
		view2131364481 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_nai_nai, "method 'onClick'");
		view2131364231 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_zi_ji, "method 'onClick'");
		view2131364485 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_nv_er, "method 'onClick'");
		view2131364262 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_er_zi, "method 'onClick'");
		view2131364119 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
		view2131361954 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FaceSettingActivity target = this.target;
		// A second call to unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first so the binding no longer holds the activity.
		this.target = null;

		target.mRl1 = null;
		target.mRlFlag = null;
		target.mRl2 = null;
		target.mEtFlag = null;

		// Each listener captured target, so it is removed before the view field is nulled.
		view2131364011.setOnClickListener(null);
		view2131364011 = null;
		view2131364207.setOnClickListener(null);
		view2131364207 = null;
		view2131364481.setOnClickListener(null);
		view2131364481 = null;
		view2131364231.setOnClickListener(null);
		view2131364231 = null;
		view2131364485.setOnClickListener(null);
		view2131364485 = null;
		view2131364262.setOnClickListener(null);
		view2131364262 = null;
		view2131364119.setOnClickListener(null);
		view2131364119 = null;
		view2131361954.setOnClickListener(null);
		view2131361954 = null;
	}
}
